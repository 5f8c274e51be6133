/*
 * Native function that passes the zip file path and destination folder from ActionScript, with the
 * context, to a FileUnzipper and runs it, and returns null.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.files.FileUnzipper;

public final class Unzip implements FREFunction {
	public Unzip() {
	}

	@Override
	public final FREObject call(final FREContext context, final FREObject[] arg1) {
		String zipFilePath = null;
		String destinationFolder = null;
		// Failures while reading the arguments or starting extraction are reported as an
		// unzip_error status event that carries the exception message.
		try {
			zipFilePath = arg1[0].getAsString();
			destinationFolder = arg1[1].getAsString();
			final FileUnzipper unzipper = new FileUnzipper(zipFilePath,
					destinationFolder, context);
			unzipper.execute();
		} catch (final Exception e) {
			// error
			context.dispatchStatusEventAsync("unzip_error", e.getMessage());
		}
		return null;
	}
}
