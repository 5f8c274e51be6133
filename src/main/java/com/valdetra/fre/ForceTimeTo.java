/*
 * Native function that sets the engine's video time to the number in the first argument and
 * returns the SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class ForceTimeTo implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		FREObject result = null;

		// Any failure, from a missing argument to the engine call, leaves result null, so
		// ActionScript sees null and not an error code.
		try {
			final SyncController engine = ((ExtensionContext) context).getEngine();
			final double time = args[0].getAsDouble();
			final SSResult ssResult = engine.setVideoTime(time);
			try {
				result = FREObject.newObject(ssResult.ordinal());
			} catch (final Exception fe) {
				result = null;
			}

		} catch (final Exception e) {

		}
		return result;
	}

}
