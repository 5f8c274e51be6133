/*
 * Native function that looks up an event by the string id in the first argument and returns its
 * begin time as a number.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class ReadEventStartTime implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		String id = "";

		try {
			id = args[0].getAsString();
		} catch (Exception e) {
			String error = "ReadEvent failed to parse input value "
					+ e.getMessage();

			try {
				// An unreadable id yields the SSResult_Error ordinal in place of a begin time.
				return FREObject.newObject(SSResult.SSResult_Error.ordinal());
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		SyncController engine = ((ExtensionContext) context).getEngine();
		try {
			// getEvent is called again on each request, so the value reflects the engine's current
			// state.
			return FREObject.newObject(engine.getEvent(id).BeginTime);

		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
