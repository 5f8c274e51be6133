/*
 * Native function that returns the path of the app's internal files directory, taken from the
 * Android activity, or null if the string object cannot be created on this thread.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

public final class GetFilesPath implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		final File directory = context.getActivity().getFilesDir();

		try {
			result = FREObject.newObject(directory.getPath());
		} catch (FREWrongThreadException e) {
			// error
			final String message = e.getMessage();
		}

		return result;
	}

}
