/*
 * Runs a script of calls against the extension inside a Robolectric test, so the extension can be
 * driven from the command line. main hands its two arguments to the test through system properties
 * and runs it with JUnitCore. run builds an activity, installs a microphone source that reads from
 * the static mic stream, creates either an FREExtension context or a SyncDetector, and then
 * dispatches each script line. tokens turns a line into typed values, invoke and convert fit those
 * values to a reflected method's parameters, and print writes each result.
 */
package com.valdetra.example;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.syncos.SyncDetector;
import com.valdetra.syncos.SyncScreenEventHandler;
import com.valdetra.syncos.binding.SSEventData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the host for the extension under Robolectric: the AIR runtime (an extension's class name)
 * or Unity ("unity"), running a file of calls, one a line: a name and its arguments. Numbers are
 * passed as numbers, the rest (or a quoted number) as strings, and [a b c d] as an SSEventData.
 * "wait MS" lets time pass while the main looper runs; "mic FILE" feeds the microphone from raw
 * mono 16-bit PCM at its real rate (silence otherwise). A name with a dot is a static method.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	/**
	 * Three alternatives are tried at each position: group 1 is a bracketed list whose inside is
	 * tokenized again, group 2 is a double-quoted string without its quotes, and group 3 is any
	 * other run of non-space characters; brackets cannot nest, because group 1 stops at the first
	 * closing bracket.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[([^\\]]*)\\]|\"([^\"]*)\"|(\\S+)");

	/**
	 * Written by the script thread on a mic line and read on the audio thread, hence volatile; it
	 * is set to null at end of file, so later reads give silence.
	 */
	private static volatile InputStream mic;

	/**
	 * Exits with 2 on bad usage, 1 if the test fails and 0 otherwise.
	 */
	public static void main(String[] args) {
		if (args.length != 2) {
			System.out.println("usage: HostExample <extension class|unity> <calls file>");
			System.exit(2);
		}
		// JUnit builds its own instance of this class, so the arguments travel through system
		// properties rather than fields.
		System.setProperty("example.host", args[0]);
		System.setProperty("example.calls", args[1]);
		Result result = JUnitCore.runClasses(HostExample.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// The engine's timers are not daemons
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String host = System.getProperty("example.host");
		// The activity supplies the Context and AssetManager that invoke hands to methods, and it
		// is given to an FREContext.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each read first zeroes the requested range and then lets the file overwrite what it can,
		// so a short read leaves silence at the end of the buffer.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (byte) 0);
				try {
					InputStream in = mic;
					if (in != null && in.read(data, offset, size) < 0)
						mic = null;
					// Sleeps as long as the bytes would take to record, at two bytes per 16-bit
					// sample: 4410 bytes at 44100 Hz give 4410 * 1000 / 2 / 44100 = 50 ms.
					Thread.sleep(size * 1000L / 2 / record.getSampleRate());
				} catch (IOException | InterruptedException e) {
					// Both an I/O error and an interrupt set the interrupt flag, and the full size
					// is still reported as read.
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		FREExtension extension = null;
		FREContext context = null;
		Object unity = null;
		// The literal unity turns SyncDetector's public methods into the commands; any other value
		// is loaded as a class name that needs a no-argument constructor and must implement
		// FREExtension.
		if (host.equals("unity")) {
			unity = new SyncDetector();
		} else {
			extension = (FREExtension) Class.forName(host).getDeclaredConstructor().newInstance();
			extension.initialize();
			context = extension.createContext("");
			context.setActivity(activity);
			context.setStatusEventListener((code, level) -> System.out.println("  event " + code + " " + level));
		}
		for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")))) {
			List<Object> tokens = tokens(line);
			// The # check is made on the raw line, so a comment line must start in its first
			// column.
			if (tokens.isEmpty() || line.startsWith("#"))
				continue;
			// The first token must be a plain word; a line starting with a number, a quoted string
			// or a bracket fails this cast.
			String name = (String) tokens.remove(0);
			System.out.println(line);
			if (name.equals("wait")) {
				// The argument must be an integer token in milliseconds; idling the looper about
				// every 10 ms lets callbacks posted from other threads run during the wait.
				long end = System.currentTimeMillis() + (Integer) tokens.get(0);
				while (System.currentTimeMillis() < end) {
					Shadows.shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(10);
				}
			} else if (name.equals("mic")) {
				mic = new FileInputStream((String) tokens.get(0));
			} else if (name.contains(".")) {
				// The class name is everything before the last dot, so a.b.C.m calls the static
				// method m of a.b.C with a null target.
				int dot = name.lastIndexOf('.');
				print(invoke(Class.forName(name.substring(0, dot)), null, name.substring(dot + 1), tokens, activity));
			} else if (unity != null) {
				print(invoke(SyncDetector.class, unity, name, tokens, activity));
			} else {
				// Integers and decimals are wrapped as numbers and every other token is cast to
				// String, so a bracketed list fails here.
				FREFunction function = (FREFunction) context.getFunctions().get(name);
				FREObject[] args = new FREObject[tokens.size()];
				for (int i = 0; i < args.length; i++) {
					Object token = tokens.get(i);
					args[i] = token instanceof Integer ? FREObject.newObject((Integer) token)
							: token instanceof Double ? FREObject.newObject((Double) token)
							: FREObject.newObject((String) token);
				}
				print(function == null ? "no such function" : function.call(context, args));
			}
		}
		if (extension != null)
			extension.dispose();
	}

	/**
	 * For example, say -12 .5 "42" [x 1] gives the String say, Integer -12, Double 0.5, the String
	 * 42 and a two-element List; 1e3 and 5. stay Strings.
	 */
	private static List<Object> tokens(String text) {
		List<Object> tokens = new ArrayList<>();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			if (m.group(1) != null)
				tokens.add(tokens(m.group(1)));
			else if (m.group(2) != null)
				tokens.add(m.group(2));
			else if (m.group(3).matches("-?\\d+"))
				tokens.add(Integer.valueOf(m.group(3)));
			else if (m.group(3).matches("-?\\d*\\.\\d+"))
				tokens.add(Double.valueOf(m.group(3)));
			else
				tokens.add(m.group(3));
		}
		return tokens;
	}

	/** Calls the method of that name whose parameters the tokens fit; Unity's own values are handed in. */
	private static Object invoke(Class<?> type, Object target, String name, List<Object> tokens, Activity activity) throws Exception {
		// Overloads are tried in the order getMethods returns them, and the first one whose
		// parameters all fill wins.
		for (Method method : type.getMethods()) {
			if (!method.getName().equals(name))
				continue;
			List<Object> args = new ArrayList<>();
			int next = 0;
			for (Class<?> parameter : method.getParameterTypes()) {
				// Context, AssetManager and SyncScreenEventHandler parameters consume no token;
				// the handler is a proxy that prints each callback with its arguments and returns
				// null.
				if (parameter == Context.class)
					args.add(activity);
				else if (parameter == AssetManager.class)
					args.add(activity.getAssets());
				else if (parameter == SyncScreenEventHandler.class)
					args.add(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {parameter},
							(proxy, callback, values) -> {
								System.out.println("  callback " + callback.getName() + " " + Arrays.toString(values));
								return null;
							}));
				else if (next < tokens.size())
					args.add(convert(parameter, tokens.get(next++)));
			}
			// With tokens e 1 2, a method taking String, double, double matches, while one taking
			// String, int is skipped because a token is left over; a null from convert also
			// rejects the method.
			if (next == tokens.size() && args.size() == method.getParameterCount() && !args.contains(null))
				return method.invoke(target, args.toArray());
		}
		return "no such method";
	}

	/**
	 * Returns null when the token does not fit. Any non-list token fits a String, an int takes
	 * only an Integer, double and float take either number, and an enum takes the constant whose
	 * toString equals the word.
	 */
	private static Object convert(Class<?> parameter, Object token) {
		if (parameter == String.class && !(token instanceof List))
			return String.valueOf(token);
		if (parameter == int.class && token instanceof Integer)
			return token;
		if (parameter == double.class && token instanceof Number)
			return ((Number) token).doubleValue();
		if (parameter == float.class && token instanceof Number)
			return ((Number) token).floatValue();
		if (parameter.isEnum() && token instanceof String)
			for (Object constant : parameter.getEnumConstants())
				if (constant.toString().equals(token))
					return constant;
		// The id and type become strings; the times must be numbers, or the cast throws a
		// ClassCastException.
		if (parameter == SSEventData.class && token instanceof List && ((List<?>) token).size() == 4) {
			List<?> fields = (List<?>) token;
			SSEventData event = new SSEventData();
			event.ID = String.valueOf(fields.get(0));
			event.Type = String.valueOf(fields.get(1));
			event.BeginTime = ((Number) fields.get(2)).doubleValue();
			event.EndTime = ((Number) fields.get(3)).doubleValue();
			return event;
		}
		return null;
	}

	/**
	 * Prints null results as null; SSEventData is spelled out as id, type, begin and end.
	 */
	private static void print(Object result) {
		if (result instanceof SSEventData) {
			SSEventData event = (SSEventData) result;
			result = event.ID + " " + event.Type + " " + event.BeginTime + " " + event.EndTime;
		}
		System.out.println("  -> " + result);
	}
}
