package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdetra.fre.extentions.CivolutionExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CivolutionExtensionTest {
	private static final String TWO_EVENTS = "<events>"
			+ "<event id=\"a\" type=\"cue\" begin=\"00:00:01:500\" end=\"00:00:03:000\"/>"
			+ "<event id=\"b\" type=\"quiz\" begin=\"00:01:00:000\" end=\"00:01:02:250\"/>"
			+ "</events>";

	private AirHost host;

	@Before
	public void load() {
		host = new AirHost(new CivolutionExtension());
	}

	@After
	public void unload() {
		ShadowAudioRecord.clearSource();
		host.extension.dispose();
	}

	@Test
	public void loadsEventsFromXmlAndReadsThemBack() throws Exception {
		host.call("Ssw_forcePlay"); // attaches the listener that sees xmlLoaded
		assertEquals(1, host.callInt("Ssw_loadEventsFromXML", TWO_EVENTS));
		assertTrue(host.levels("xmlLoaded").get(0).contains("id=\"b\""));
		assertEquals("cue", host.call("Ssw_ReadEventType", "a").getAsString());
		assertEquals(1.5, host.call("Ssw_ReadEventStartTime", "a").getAsDouble(), 1e-9);
		assertEquals(62.25, host.call("Ssw_ReadEventEndTime", "b").getAsDouble(), 1e-9);

		assertEquals(0, host.callInt("Ssw_loadEventsFromXML", "<events><event"));
	}

	@Test
	public void handshakeRefusesALicenceNotMadeForThisApp() throws Exception {
		assertEquals(8, host.callInt("Ssw_handshake", "c2lnbmF0dXJl", "cmFuZ2Vz"));
	}

	@Test
	public void loudMicrophoneSendsAudioMonitorEventsAndSilenceNone() throws Exception {
		byte[] loud = new byte[256];
		Arrays.fill(loud, (byte) 100);
		final boolean[] isLoud = {false};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, isLoud[0] ? (byte) 100 : 0);
				return size;
			}
		});
		host.call("Ssw_setAudioMonitorThreshold", 0.5);
		assertEquals(1, host.callInt("Ssw_startDetection", 8, 16));
		assertEquals(1, host.callInt("Ssw_startRecord"));
		Thread.sleep(300);
		assertTrue(host.levels("audioMonitorEvent").isEmpty());

		isLoud[0] = true;
		assertEquals("1.0", host.await("audioMonitorEvent"));
	}
}
