/*
 * Supplies TechnicolorBinding.getInstance() as the engine for the functions that cast their
 * context to ExtensionContext.
 */
package com.valdetra.fre.extentions;

import com.valdetra.fre.ExtensionContext;
import com.valdetra.syncos.binding.SyncController;
import com.valdetra.syncos.technicolor.TechnicolorBinding;

public final class TechnicolorContext extends ExtensionContext
{
	@Override
	public final SyncController getEngine()
	{
		return TechnicolorBinding.getInstance();
	}
}
