/*
 * Native function that sets a new type, begin time and end time on the event with the given id,
 * and returns the engine's SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class UpdateEvent implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		double _beginTime = 0.0;
		double _endTime = 0.0;
		String _type = "";
		String id = "";

		// The arguments are id, type, begin time and end time, in the same order as
		// CreateEventWithID.
		try {
			id = args[0].getAsString();
			_type = args[1].getAsString();
			_beginTime = args[2].getAsDouble();
			_endTime = args[3].getAsDouble();
		} catch (Exception e) {
			String error = "updateevent failed to parse input value " + e.getMessage();

			try {
				// A missing or unreadable argument returns the SSResult_Error ordinal and does not
				// update the event.
				return FREObject.newObject(SSResult.SSResult_Error.ordinal());
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		final SyncController engine = ((ExtensionContext) context).getEngine();
		final SSResult result;

		try {
			result = engine.updateEvent(id, _type, _beginTime, _endTime);
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;

	}
}
