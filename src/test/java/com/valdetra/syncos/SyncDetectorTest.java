/*
 * Tests SyncDetector as a direct caller would use it. SyncScreenEventHandler calls are recorded by
 * method name through a dynamic proxy into a list that can be written from callback threads.
 * setAudioProcessingType chooses which binding singleton the detector uses. After each test, the
 * detector is set to G2, reset and stopped, and the KantarDetectorBinding singleton is disposed,
 * so state does not leak into the next test.
 */
package com.valdetra.syncos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valdetra.syncos.binding.SSEventData;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.kantar.KantarDetectorBinding;
import com.valdetra.syncos.technicolor.TechnicolorBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SyncDetectorTest {
	private final SyncDetector detector = new SyncDetector();
	/**
	 * A copy-on-write list, because callbacks are added from other threads while the test thread
	 * reads it.
	 */
	private final List<String> callbacks = new CopyOnWriteArrayList<>();
	private final SyncScreenEventHandler handler = (SyncScreenEventHandler) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {SyncScreenEventHandler.class},
			(proxy, method, args) -> {
				callbacks.add(method.getName());
				return null;
			});

	@After
	public void release() {
		detector.setAudioProcessingType(SyncDetector.AudioProcessingType.G2);
		detector.reset();
		detector.stopDetection();
		KantarDetectorBinding.getInstance().dispose();
	}

	@Test
	public void unityDrivesTheKantarEngineWithCallbacks() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The licence is refused, yet detection still starts below.
		assertEquals(SSResult.SSResult_InvalidLicense, detector.handShake(activity, "c2ln", "cmFu"));
		assertEquals(SSResult.SSResult_OK, detector.startDetection(8, 16, handler));
		// Loading events.xml from the activity's assets triggers onXMLLoaded on the handler.
		assertEquals(SSResult.SSResult_OK, detector.loadEventsFromFile("events.xml", activity.getAssets()));
		assertTrue(callbacks.contains("onXMLLoaded"));
		assertEquals("title", detector.readEvent("intro").Type);

		SSEventData event = new SSEventData();
		event.ID = "extra";
		event.Type = "aside";
		event.BeginTime = 0.4;
		event.EndTime = 0.6;
		assertEquals(SSResult.SSResult_OK, detector.createEvent(event));
		assertEquals("aside", detector.readEvent("extra").Type);
		assertEquals(0.6, detector.readEvent("extra").EndTime, 0);
		// Creating the same id a second time gives SSResult_EventAlreadyExists.
		assertEquals(SSResult.SSResult_EventAlreadyExists, detector.createEvent(event));

		detector.forceTime(0.3);
		// Forcing the time to 0.3 and waiting 400 ms lets the clock pass an event start, which
		// reaches onEventStart.
		Thread.sleep(400);
		assertTrue(callbacks.contains("onEventStart"));
	}

	@Test
	public void processingTypeSelectsTheBinding() {
		detector.setAudioProcessingType(SyncDetector.AudioProcessingType.G2);
		// With G2, the form without an id returns the numeric id 0 and stores the event only in
		// TechnicolorBinding; the other binding reads back a null type.
		assertEquals(0, detector.createEvent("g2", 1, 2));
		assertEquals("g2", TechnicolorBinding.getInstance().getEvent("0").Type);
		assertNull(KantarDetectorBinding.getInstance().getEvent("0").Type);

		detector.setAudioProcessingType(SyncDetector.AudioProcessingType.G1);
		// With G1, the form with an id stores the event only in KantarDetectorBinding.
		assertEquals(SSResult.SSResult_OK, detector.createEvent("k", "g1", 1, 2));
		assertEquals("g1", KantarDetectorBinding.getInstance().getEvent("k").Type);
		assertNull(TechnicolorBinding.getInstance().getEvent("k").Type);
	}
}
