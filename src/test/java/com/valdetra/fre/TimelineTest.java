/*
 * Checks the play clock of CivolutionExtension: playing fires eventStart and eventEnd status
 * events, pausing stops videoTime ticks, forceTimeTo jumps the clock, and reset clears the events
 * and stops the clock.
 */
package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdetra.fre.extentions.CivolutionExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
	@Rule
	public final AirHost host = new AirHost(new CivolutionExtension());

	/**
	 * Counts the videoTime events that arrive during the sleep.
	 */
	private int ticksIn(long millis) throws InterruptedException {
		int before = host.levels("videoTime").size();
		Thread.sleep(millis);
		return host.levels("videoTime").size() - before;
	}

	private static int count(List<String> levels, String prefix) {
		int n = 0;
		for (String level : levels)
			if (level.startsWith(prefix))
				n++;
		return n;
	}

	@Test
	public void playFiresStartsAndLongEndsThenPausesAndJumps() throws Exception {
		host.call("Ssw_createEventWithID", "long", "title", 0.2, 1.4);
		host.call("Ssw_createEventWithID", "short", "cue", 0.3, 0.6);
		assertEquals(1, host.callInt("Ssw_forcePlay"));
		// Levels read id#-#type#-#time; by the time long ends at 1.4, only one eventEnd has been
		// seen, and short's end at 0.6 has sent none.
		assertTrue(host.await("eventEnd").startsWith("long#-#title#-#1.4"));
		Thread.sleep(200);
		List<String> starts = host.levels("eventStart");
		assertEquals(1, count(starts, "long#-#title#-#0.2"));
		assertEquals(1, count(starts, "short#-#cue#-#0.3"));
		assertEquals(1, host.levels("eventEnd").size());

		assertEquals(1, host.callInt("Ssw_forcePause"));
		// The 150 ms pause lets a tick that was already scheduled land before counting starts.
		Thread.sleep(150);
		assertEquals(0, ticksIn(300));

		assertEquals(1, host.callInt("Ssw_forceTimeTo", 20.0));
		host.call("Ssw_forcePlay");
		Thread.sleep(300);
		List<String> times = host.levels("videoTime");
		// After jumping to 20 and playing, the latest tick must start with 20.
		assertTrue(times.get(times.size() - 1).startsWith("20."));
	}

	@Test
	public void resetClearsEventsAndStopsTheClock() throws Exception {
		host.call("Ssw_createEventWithID", "e", "cue", 5.0, 6.0);
		host.call("Ssw_forcePlay");
		assertTrue(ticksIn(300) > 0);

		assertEquals(1, host.callInt("Ssw_reset"));
		assertEquals("null", host.call("Ssw_ReadEventType", "e").toString());
		// As after a pause, a short wait comes before counting, so a tick already in flight does
		// not fail the check.
		Thread.sleep(150);
		assertEquals(0, ticksIn(300));
	}
}
