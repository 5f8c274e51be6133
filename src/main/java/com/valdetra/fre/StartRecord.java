package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class StartRecord implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		// starts playing
		final SyncController engine = ((ExtensionContext) context).getEngine();
		SSResult result = null;
		try {
			// Record start maps to engine.startRecording(). Returns the SSResult ordinal, or null when
			// the FREObject cannot be created on this thread.
			result = engine.startRecording();
			return FREObject.newObject(result.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return null;
	}
}
