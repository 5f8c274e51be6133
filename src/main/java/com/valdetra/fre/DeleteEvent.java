/*
 * Native function that removes the event whose string id is in the first argument and returns the
 * resulting SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class DeleteEvent implements FREFunction {
	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		String id = "";
		
		try {
			id = args[0].getAsString();
		} catch (Exception e) {
			String error = "DeleteEvent failed to parse input value "
					+ e.getMessage();

			try {
				// An unreadable id reports the SSResult_Error ordinal without touching the engine.
				return FREObject.newObject(SSResult.SSResult_Error.ordinal());
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		SyncController engine = ((ExtensionContext) context).getEngine();
		final SSResult result;
		
		try {
			result = engine.removeEvent(id);
			// Null is returned only when the FREObject cannot be created on the current thread.
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
