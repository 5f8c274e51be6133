/*
 * Native function that loads the engine's content with the activity, a folder path and a
 * sharedPref string passed from ActionScript, and returns the SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class Handshake implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] arg1) {
		FREObject result = null;

		try {
			// check
			String folderPath = arg1[0].getAsString();
			String sharedPref = arg1[1].getAsString();
			
			SyncController engine = ((ExtensionContext) context).getEngine();
			SSResult ssResult = engine.loadFromPackage(context.getActivity(), folderPath, sharedPref);
			result = FREObject.newObject(ssResult.ordinal());
		} catch (Exception e) {
		
			String message = e.getMessage();
			try {
				// On failure the result is the boolean false, not an SSResult ordinal, so callers
				// must handle both types.
				result = FREObject.newObject(false);
			} catch (FREWrongThreadException fe) {
			}
		}
		return result;
	}
}
