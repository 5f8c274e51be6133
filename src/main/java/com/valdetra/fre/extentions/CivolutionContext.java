/*
 * Supplies the shared KantarDetectorBinding singleton as the engine, so every context of this type
 * drives the same detector.
 */
package com.valdetra.fre.extentions;

import com.valdetra.fre.ExtensionContext;
import com.valdetra.syncos.binding.SyncController;
import com.valdetra.syncos.kantar.KantarDetectorBinding;

public final class CivolutionContext extends ExtensionContext
{
	@Override
	public final SyncController getEngine()
	{
		return KantarDetectorBinding.getInstance();
	}
}
