/*
 * Native function that pauses sync on the engine and returns the SSResult ordinal, or null when
 * the FREObject cannot be created on the calling thread.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class ForcePause implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		SyncController engine = ((ExtensionContext) context).getEngine();
		SSResult result = null;
		try {
			result = engine.pauseSync();
			return FREObject.newObject(result.ordinal());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
