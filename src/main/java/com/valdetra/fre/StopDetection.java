/*
 * Native function that stops detection by calling the engine's release and returns the SSResult
 * ordinal, or null if the FREObject cannot be created on this thread.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class StopDetection implements FREFunction {
	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		final SSResult result;
		final SyncController engine = ((ExtensionContext) context).getEngine();
		try {
			result = engine.release();
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
