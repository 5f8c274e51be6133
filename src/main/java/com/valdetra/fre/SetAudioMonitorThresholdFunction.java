package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public final class SetAudioMonitorThresholdFunction implements FREFunction
{
	@Override
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		//preprocess the passed value
		double level = 0;
		// If parsing fails the level stays 0 and is still passed on to the engine.
		try {
			level = args[0].getAsDouble();
		} catch (Exception e) {
			String output = "set volume min value failed to parse input value " + e.getMessage();
		}
		//get sync operation result according sync state
		ExtensionContext cxt = (ExtensionContext) context;
		try {
			
			// The double is narrowed to float for setAudioMonitorThreshold.
			result = FREObject.newObject( cxt.getEngine().setAudioMonitorThreshold((float)level).ordinal() );
			
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
