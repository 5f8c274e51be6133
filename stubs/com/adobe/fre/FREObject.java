// Stand-in for the AIR runtime's extension API: an ActionScript value (int, Number, Boolean or
// String). Reading it as another type, or reading a null value, throws.
package com.adobe.fre;

public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	private Object as(Class<?> type) {
		if (!type.isInstance(value))
			throw new IllegalStateException("not a " + type.getSimpleName() + ": " + value);
		return value;
	}

	public String getAsString() {
		return (String) as(String.class);
	}

	public int getAsInt() {
		return (Integer) as(Integer.class);
	}

	/** An int is a Number too. */
	public double getAsDouble() {
		return ((Number) as(Number.class)).doubleValue();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
