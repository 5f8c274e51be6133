package com.valdetra.fre;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the AIR runtime for a test: loads an extension, hands its context the activity, calls
 * functions by name and keeps each status event; disposes the extension after the test.
 */
final class AirHost extends ExternalResource implements FREContext.StatusEventListener {
	final FREExtension extension;
	FREContext context;
	Activity activity;
	private final List<String[]> events = new ArrayList<>();

	AirHost(FREExtension extension) {
		this.extension = extension;
	}

	@Override
	protected void before() {
		extension.initialize();
		context = extension.createContext("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context.setActivity(activity);
		context.setStatusEventListener(this);
	}

	@Override
	protected void after() {
		extension.dispose();
	}

	@Override
	public synchronized void onStatusEvent(String code, String level) {
		events.add(new String[] {code, level});
	}

	/** The levels of the events sent so far with this code. */
	synchronized List<String> levels(String code) {
		List<String> levels = new ArrayList<>();
		for (String[] event : events)
			if (event[0].equals(code))
				levels.add(event[1]);
		return levels;
	}

	/** Waits up to five seconds, running the main looper, for an event with this code. */
	String await(String code) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			List<String> levels = levels(code);
			if (!levels.isEmpty())
				return levels.get(0);
			Thread.sleep(50);
		}
		fail("no " + code + " event");
		return null;
	}

	FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (arg instanceof Integer)
				objects[i] = FREObject.newObject((Integer) arg);
			else if (arg instanceof Double)
				objects[i] = FREObject.newObject((Double) arg);
			else
				objects[i] = FREObject.newObject((String) arg);
		}
		FREFunction function = (FREFunction) context.getFunctions().get(name);
		return function.call(context, objects);
	}

	int callInt(String name, Object... args) throws Exception {
		return call(name, args).getAsInt();
	}
}
