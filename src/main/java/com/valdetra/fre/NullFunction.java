/*
 * Placeholder native function that ignores its arguments and always returns null to ActionScript.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public final class NullFunction implements FREFunction{

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

}
