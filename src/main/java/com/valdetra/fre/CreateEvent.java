/*
 * Native function that adds a sync event of the given type and time span to the engine and returns
 * the new numeric id as a string.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SyncController;

public final class CreateEvent implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		double _beginTime = 0.0;
		double _endTime = 0.0;
		String _type = "";

		try {
			// args[0] is not read; type, begin and end come from positions 1 to 3, the same layout
			// CreateEventWithID uses with its id first.
			_type = args[1].getAsString();
			_beginTime = args[2].getAsDouble();
			_endTime = args[3].getAsDouble();
		} catch (Exception e) {
			String error = "Createeevent failed to parse input value "
					+ e.getMessage();
			// A parse failure returns null, not an error code.
			return null;
		}
		
		SyncController engine = ((ExtensionContext) context).getEngine();
		int id = engine.addEvent(_type, _beginTime, _endTime);
		
		try {
			// The id is sent as text, so 12 becomes "12".
			return FREObject.newObject(Integer.toString(id));
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;

	}
}
