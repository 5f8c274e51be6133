/*
 * Native function that copies a file or directory tree from the path in args[0] to the path in
 * args[1] through CryptoHelper.copyRecursive, and returns null to ActionScript.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.files.CryptoHelper;

import java.io.File;

public final class Copy implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] args) {
		String currentPath = null;
		String newPath = null;
		File sourceFile = null;
		File destinationFile = null;
		try {
			
			currentPath = args[0].getAsString();
			newPath = args[1].getAsString();
				
			sourceFile = new File(currentPath);
			destinationFile = new File(newPath);

			// Any exception, whether from reading the arguments or from the copy, is caught below,
			// so the caller receives null either way.
			CryptoHelper.copyRecursive(sourceFile, destinationFile);
		} catch (Exception e) {
			String message = e.getMessage();
		}
		return null;
	}
}
