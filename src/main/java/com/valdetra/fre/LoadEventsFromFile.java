/*
 * Native function that has the engine load events, through loadAsset, from the app asset file
 * named by the first argument, and returns the SSResult ordinal.
 */
package com.valdetra.fre;

import android.content.res.AssetManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class LoadEventsFromFile implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		String _filename = null;
		FREObject result = null;
		
		try {
			_filename = args[0].getAsString();
		} catch (Exception e) {
			try {
				// An unreadable file name reports SSResult_Error without opening the assets; if
				// even that object cannot be created, null is returned.
				return FREObject.newObject(SSResult.SSResult_Error.ordinal());
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
				return result;
			}
		}

		// Initialize asset manager file
		final AssetManager assetManager = context.getActivity()
				.getApplicationContext().getAssets();

		// Load an XML file
		final SyncController engine = ((ExtensionContext) context).getEngine();
		final SSResult ssResult;

		try {
			ssResult = engine.loadAsset(assetManager, _filename);
			// A thread error while creating this object leaves result null, and that is what is
			// returned.
			result = FREObject.newObject(ssResult.ordinal());
		} catch (final FREWrongThreadException e) {
			e.printStackTrace();
		}

		return result;
	}
}
