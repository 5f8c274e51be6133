/*
 * Exercises the event table of CivolutionExtension through AirHost: loading from an app asset or
 * an XML string, creating, updating and deleting by id, and the values returned when arguments are
 * missing or of the wrong type. The tests pin the integer codes: 1 for success, 2 for a missing
 * file, 3 for an unknown id, 4 for a repeated id, and 0 for bad arguments.
 */
package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdetra.fre.extentions.CivolutionExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTableTest {
	@Rule
	public final AirHost host = new AirHost(new CivolutionExtension());

	private String type(String id) throws Exception {
		// toString is used so that a missing event reads as the string null instead of failing.
		return host.call("Ssw_ReadEventType", id).toString();
	}

	@Test
	public void loadsEventsFromAnAppAsset() throws Exception {
		assertEquals(1, host.callInt("Ssw_loadEventsFromFile", "events.xml"));
		assertEquals("question", type("quiz"));
		assertEquals(0.9, host.call("Ssw_ReadEventEndTime", "quiz").getAsDouble(), 1e-9);

		assertEquals(2, host.callInt("Ssw_loadEventsFromFile", "missing.xml"));
	}

	@Test
	public void xmlTimesDefaultsAndRepeatedIds() throws Exception {
		// Returns 4 because id a appears twice; the first a is kept, as its type first shows
		// below.
		assertEquals(4, host.callInt("Ssw_loadEventsFromXML", "<events>"
				+ "<event id='a' type='first' begin='01:02:03:5' end='01:02:04:05'/>"
				+ "<event begin='00:00:01:000' end='00:00:02:000'/>"
				+ "<event id='a' type='second' begin='00:00:00:000' end='00:00:01:000'/>"
				+ "<event begin='00:00:03:000' end='00:00:04:000'/>"
				+ "</events>"));
		// 01:02:03:5 is 3600 + 120 + 3 + 0.5 = 3723.5 seconds, and the end field :05 adds 0.05.
		assertEquals(3723.5, host.call("Ssw_ReadEventStartTime", "a").getAsDouble(), 1e-9);
		assertEquals(3724.05, host.call("Ssw_ReadEventEndTime", "a").getAsDouble(), 1e-9);
		assertEquals("first", type("a"));
		// Events without an id are numbered 0, 1 and so on, in document order, with type default;
		// the second one, which starts at 3.0, gets id 1.
		assertEquals("default", type("0"));
		assertEquals(3.0, host.call("Ssw_ReadEventStartTime", "1").getAsDouble(), 1e-9);
	}

	@Test
	public void createsReadsUpdatesAndDeletesEvents() throws Exception {
		// createEvent ignores its first argument and returns the new numeric id as a string; the
		// next call skips 1, which was taken by hand, and returns 2.
		assertEquals("0", host.call("Ssw_createEvent", "_", "cue", 1.0, 2.0).getAsString());
		assertEquals(1, host.callInt("Ssw_createEventWithID", "1", "taken", 1.0, 2.0));
		assertEquals("2", host.call("Ssw_createEvent", "_", "next", 3.0, 4.0).getAsString());
		// A taken id returns 4 and leaves the existing event unchanged.
		assertEquals(4, host.callInt("Ssw_createEventWithID", "1", "again", 5.0, 6.0));
		assertEquals("taken", type("1"));

		assertEquals(1, host.callInt("Ssw_updateEvent", "2", "moved", 7.0, 8.5));
		assertEquals("moved", type("2"));
		assertEquals(7.0, host.call("Ssw_ReadEventStartTime", "2").getAsDouble(), 1e-9);
		assertEquals(8.5, host.call("Ssw_ReadEventEndTime", "2").getAsDouble(), 1e-9);
		assertEquals(3, host.callInt("Ssw_updateEvent", "9", "none", 1.0, 2.0));

		assertEquals(1, host.callInt("Ssw_deleteEvent", "0"));
		// A second delete returns 3; reading a missing event gives the type null and an end time
		// of 0.0.
		assertEquals(3, host.callInt("Ssw_deleteEvent", "0"));
		assertEquals("null", type("0"));
		assertEquals(0.0, host.call("Ssw_ReadEventEndTime", "0").getAsDouble(), 0);
		assertEquals(1, host.callInt("Ssw_deleteAllEvents"));
		assertEquals("null", type("1"));
	}

	@Test
	public void functionsFallBackOnMissingOrWrongArguments() throws Exception {
		// Too few or wrong-typed arguments give null or 0, while startDetection and setTimeOffset
		// still return 1.
		assertNull(host.call("Ssw_createEvent", "_", "cue"));
		assertEquals(0, host.callInt("Ssw_createEventWithID", 5, "cue", 1.0, 2.0));
		assertEquals(0, host.callInt("Ssw_updateEvent"));
		assertEquals(0, host.callInt("Ssw_deleteEvent", 5));
		assertEquals(0, host.callInt("Ssw_ReadEventType"));
		assertEquals(0, host.callInt("Ssw_loadEventsFromFile"));
		assertNull(host.call("Ssw_forceTimeTo", "soon"));
		assertEquals(1, host.callInt("Ssw_startDetection", "many"));
		assertEquals(1, host.callInt("Ssw_setTimeOffset"));
	}
}
