/*
 * Native function that starts detection by connecting the engine with identifier and timestamp bit
 * counts and a new DetectionListener for this context, and returns the SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class StartDetection implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		// Defaults of 6 identifier bits and 10 timestamp bits apply when either argument is
		// missing or unreadable.
		int identifierBits = 6;
		int timeStampBits = 10;

		// initialize input types
		try {
			// If the second read fails after the first succeeds, the catch resets both values, so
			// a caller value is never paired with a default.
			identifierBits = args[0].getAsInt();
			timeStampBits = args[1].getAsInt();
		} catch (final Exception e) {
			// use default values
			identifierBits = 6;
			timeStampBits = 10;
		}

		// starts detection
		final SyncController engine = ((ExtensionContext) context).getEngine();
		SSResult result = null;
		try {
			result = engine.connect(identifierBits, timeStampBits, new DetectionListener(context));
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
