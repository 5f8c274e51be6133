/*
 * Bridges a native call to the engine's setOffset(). The first argument is read as a double and
 * passed to the context's engine, and the SSResult ordinal comes back to the caller.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public final class SetTimeOffsetFunction implements FREFunction
{
	@Override
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		//preprocess the passed value
		double offset = 0;
		try {
			// If args is empty or the value can't be read, offset stays 0 and setOffset(0) is
			// still called.
			offset = args[0].getAsDouble();
		} catch (Exception e) {
			String output = "setTime offset failed to parse input value " + e.getMessage();
		}
		//get sync operation result according sync state
		ExtensionContext cxt = (ExtensionContext) context;
		try {
			
			// Returns null when creating the FREObject throws FREWrongThreadException.
			result = FREObject.newObject( cxt.getEngine().setOffset(offset).ordinal() );
			
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
