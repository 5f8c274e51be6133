/*
 * Native function that removes the file or directory tree at the path in the first argument
 * through CryptoHelper.deleteRecursive, and returns null.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.files.CryptoHelper;

import java.io.File;

public final class Delete implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] arg1) {
		String currentPath = null;
		File sourceFile = null;
		try {
			currentPath = arg1[0].getAsString();
			sourceFile = new File(currentPath);
			// Errors are caught below, so the caller gets null whether or not the delete worked.
			CryptoHelper.deleteRecursive(sourceFile);
		} catch (Exception e) {
			String message = "delete " + e.getMessage();
		}
		return null;
	}
}
