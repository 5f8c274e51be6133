/*
 * Native function that resets the engine and returns the SSResult ordinal; any exception,
 * including a thread error, yields null.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class Reset implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		FREObject result = null;

		// The cast runs outside the try, so a context that is not an ExtensionContext throws to
		// the caller and is not turned into null.
		final ExtensionContext extensionContext = (ExtensionContext) context;
		SSResult ssResult;
		try {
			final SyncController engine = extensionContext.getEngine();
			ssResult = engine.reset();
			result = FREObject.newObject(ssResult.ordinal());
		} catch (final Exception e) {
			final String message = "err reset " + e.getMessage();
		}

		return result;
	}

}
