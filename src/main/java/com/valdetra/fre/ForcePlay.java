package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class ForcePlay implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] arg1) {
		// play sync fail-safe
		final SyncController engine = ((ExtensionContext) context).getEngine();
		final SSResult result;
		try {
			// Attaches a new DetectionListener for this context through setListener, without the
			// bit counts that StartDetection passes. Returns the SSResult ordinal.
			result = engine.setListener(new DetectionListener(context));
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}
}
