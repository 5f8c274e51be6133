/*
 * Checks that TechnicolorExtension sends its functions to the TechnicolorBinding singleton and not
 * to KantarDetectorBinding. It also checks that, after startDetection, the binding's timer sends
 * videoTime from a forced time.
 */
package com.valdetra.fre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdetra.fre.extentions.TechnicolorExtension;
import com.valdetra.syncos.kantar.KantarDetectorBinding;
import com.valdetra.syncos.technicolor.TechnicolorBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TechnicolorExtensionTest {
	@Rule
	public final AirHost host = new AirHost(new TechnicolorExtension());

	@Test
	public void contextDrivesTheTechnicolorSingleton() throws Exception {
		host.call("Ssw_reset"); // the singleton outlives other tests' contexts
		assertEquals(30, host.context.getFunctions().size());
		assertEquals(1, host.callInt("Ssw_createEventWithID", "t", "cue", 1.0, 2.0));
		assertEquals("cue", TechnicolorBinding.getInstance().getEvent("t").Type);
		// The other binding's lookup returns an event whose ID is null.
		assertNull(KantarDetectorBinding.getInstance().getEvent("t").ID);

		assertEquals(1, host.callInt("Ssw_startDetection", 8, 16));
		host.call("Ssw_forceTimeTo", 5.0);
		// The first videoTime after forcing 5.0 reads 5.1.
		assertEquals("5.1", host.await("videoTime"));
	}
}
