package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public final class GetActiveResultFunction implements FREFunction
{
	@Override
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		//get sync operation result according sync state
		ExtensionContext cxt = (ExtensionContext) context;
		// Active maps to the engine's activate(). The result is returned as an SSResult ordinal, or
		// null if creating the FREObject throws.
		try {
			
			result = FREObject.newObject( cxt.getEngine().activate().ordinal() );
			
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
