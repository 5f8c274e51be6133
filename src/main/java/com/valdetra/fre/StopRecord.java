/*
 * Native function that stops recording on the engine and returns the SSResult ordinal, or null
 * when the result object cannot be created on the calling thread.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class StopRecord implements FREFunction{
	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		final SSResult result;
		final SyncController engine = ((ExtensionContext) context).getEngine();
		try {
			// Record stop maps to engine.stopRecording(). Returns its SSResult ordinal, or null on
			// FREWrongThreadException.
			result = engine.stopRecording();
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}
}
