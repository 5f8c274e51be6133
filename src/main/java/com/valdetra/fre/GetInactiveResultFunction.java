package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public final class GetInactiveResultFunction implements FREFunction
{
	@Override
	public final FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		//get sync operation result according sync state
		ExtensionContext cxt = (ExtensionContext) context;
		try {
			
			// Inactive maps to the engine's deactivate(). The result is returned as an SSResult
			// ordinal, or null if creating the FREObject throws.
			result = FREObject.newObject( cxt.getEngine().deactivate().ordinal() );
			
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
