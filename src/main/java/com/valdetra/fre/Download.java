/*
 * Native function that creates a FileDownloader for the destination path in the second argument
 * and runs it on the URL in the first, and returns null.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.files.FileDownloader;

public final class Download implements FREFunction {
	public Download() {
	}

	@Override
	public final FREObject call(final FREContext context, final FREObject[] arg1) {
		String url = null;
		String destination = null;

		// Failures while reading the arguments or starting the download are reported as a
		// download_error status event that carries the exception message.
		try {
			url = arg1[0].getAsString();
			destination = arg1[1].getAsString();
			final FileDownloader downloader = new FileDownloader(context,
					destination);
			downloader.execute(url);
		} catch (final Exception e) {
			// error
			context.dispatchStatusEventAsync("download_error", e.getMessage());
		}
		return null;
	}
}
