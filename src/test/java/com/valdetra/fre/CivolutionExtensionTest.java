/*
 * Tests CivolutionExtension through AirHost: its function table, loading events, the handshake,
 * and how the microphone and the detector thread produce audioMonitorEvent status events. Before
 * each test, the Robolectric microphone source is replaced with one that returns all zeros or all
 * bytes set to 100. The volatile loud flag chooses between them; the test thread writes it and the
 * recording thread reads it. The source is cleared after each test. Tests sleep for fixed times
 * because detection runs on its own thread.
 */
package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.kantarmedia.syncnow.AwmSyncDetectorListener;
import com.valdetra.fre.extentions.CivolutionExtension;
import com.valdetra.syncos.kantar.KantarDetectorBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CivolutionExtensionTest {
	/**
	 * The fourth time field is a fraction of a second, so 00:00:01:500 reads back as 1.5 and
	 * 00:01:02:250 as 60 + 2.25 = 62.25.
	 */
	private static final String TWO_EVENTS = "<events>"
			+ "<event id=\"a\" type=\"cue\" begin=\"00:00:01:500\" end=\"00:00:03:000\"/>"
			+ "<event id=\"b\" type=\"quiz\" begin=\"00:01:00:000\" end=\"00:01:02:250\"/>"
			+ "</events>";

	@Rule
	public final AirHost host = new AirHost(new CivolutionExtension());
	private volatile boolean loud;

	@Before
	public void feedMicrophone() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Bytes of 100 give a constant nonzero signal, and zeros give silence.
				Arrays.fill(data, offset, offset + size, loud ? (byte) 100 : 0);
				return size;
			}
		});
	}

	@After
	public void clearMicrophone() {
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void contextOffersTheFunctionsOverTheKantarSingletonUntilDisposed() throws Exception {
		// This count must follow the number of entries in the extension's function map.
		assertEquals(30, host.context.getFunctions().size());
		KantarDetectorBinding engine = KantarDetectorBinding.getInstance();
		assertEquals(1, host.callInt("Ssw_createEventWithID", "e", "cue", 1.0, 2.0));
		assertEquals("cue", engine.getEvent("e").Type);

		host.extension.dispose();
		// Disposing the extension drops the binding singleton, so getInstance then builds a new
		// one.
		assertNotSame(engine, KantarDetectorBinding.getInstance());
	}

	@Test
	public void loadsEventsFromXmlAndReadsThemBack() throws Exception {
		host.call("Ssw_forcePlay"); // attaches the listener that sees xmlLoaded
		assertEquals(1, host.callInt("Ssw_loadEventsFromXML", TWO_EVENTS));
		// The xmlLoaded level carries the loaded XML text.
		assertTrue(host.levels("xmlLoaded").get(0).contains("id=\"b\""));
		assertEquals("cue", host.call("Ssw_ReadEventType", "a").getAsString());
		assertEquals(1.5, host.call("Ssw_ReadEventStartTime", "a").getAsDouble(), 1e-9);
		assertEquals(62.25, host.call("Ssw_ReadEventEndTime", "b").getAsDouble(), 1e-9);

		// Truncated XML returns 0 instead of throwing.
		assertEquals(0, host.callInt("Ssw_loadEventsFromXML", "<events><event"));
	}

	@Test
	public void handshakeRefusesALicenceNotMadeForThisApp() throws Exception {
		// A refused licence returns 8, and a call with no arguments returns false.
		assertEquals(8, host.callInt("Ssw_handshake", "c2lnbmF0dXJl", "cmFuZ2Vz"));
		assertEquals("false", host.call("Ssw_handshake").toString());
	}

	@Test
	public void loudMicrophoneSendsAudioMonitorEventsAndSilenceNone() throws Exception {
		host.call("Ssw_setAudioMonitorThreshold", 0.5);
		assertEquals(1, host.callInt("Ssw_startDetection", 8, 16));
		assertEquals(1, host.callInt("Ssw_startRecord"));
		Thread.sleep(300);
		// With the threshold at 0.5 and a silent microphone, 300 ms of recording produce no event.
		assertTrue(host.levels("audioMonitorEvent").isEmpty());

		loud = true;
		// Once the microphone turns loud, an event with level 1.0 must arrive within
		// AirHost.await's five seconds.
		assertEquals("1.0", host.await("audioMonitorEvent"));
	}

	/** Waits for the detector thread to hear the loud microphone, or checks that nothing does. */
	private void hears(boolean heard) throws Exception {
		// The first sleep lets events from the previous state land before the baseline is taken,
		// so only the next 300 ms are judged.
		Thread.sleep(100);
		int before = host.levels("audioMonitorEvent").size();
		Thread.sleep(300);
		assertEquals(heard, host.levels("audioMonitorEvent").size() > before);
	}

	@Test
	public void inactiveStopsTheDetectorThreadAndActiveOrANewStartRebuildsIt() throws Exception {
		loud = true;
		host.call("Ssw_startDetection", 8, 16);
		host.call("Ssw_startRecord");
		hears(true);
		host.call("Ssw_stopRecord");
		hears(false);

		// After setInactive, startRecord alone does not bring events back; setActive followed by
		// startRecord does.
		assertEquals(1, host.callInt("Ssw_setInactive"));
		host.call("Ssw_startRecord");
		hears(false);
		assertEquals(1, host.callInt("Ssw_setActive"));
		host.call("Ssw_startRecord");
		hears(true);

		// stopDetection silences events, and a fresh startDetection and startRecord restore them.
		assertEquals(1, host.callInt("Ssw_stopDetection"));
		hears(false);
		host.call("Ssw_startDetection", 8, 16);
		host.call("Ssw_startRecord");
		hears(true);
	}

	@Test
	public void unlicensedEngineIgnoresPayloads() throws Exception {
		host.call("Ssw_startDetection", 8, 16);
		AwmSyncDetectorListener.PayloadEvent payload = new AwmSyncDetectorListener.PayloadEvent();
		payload.payloadType = AwmSyncDetectorListener.PayloadType.TYPE_IDENTIFIED;
		payload.contentID = 7;
		payload.confidence = 0.9f;
		// The payload is handed straight to the binding; without a valid licence, no content, sync
		// or confidence event is sent, even after the main looper is idled.
		KantarDetectorBinding.getInstance().onPayload(payload);
		Thread.sleep(200);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.levels("contentFound").isEmpty());
		assertTrue(host.levels("syncFirst").isEmpty());
		assertTrue(host.levels("confidenceLevel").isEmpty());
	}
}
