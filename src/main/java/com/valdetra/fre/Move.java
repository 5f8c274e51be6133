/*
 * Native function that moves a file or directory tree by copying it from the first path to the
 * second and then deleting the source, and returns null.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valdetra.files.CryptoHelper;

import java.io.File;

public final class Move implements FREFunction {

	@Override
	public final FREObject call(FREContext context, FREObject[] arg1) {
		String currentPath = null;
		String newPath = null;
		File sourceFile = null;
		File destinationFile = null;
		try {
			currentPath = arg1[0].getAsString();
			newPath = arg1[1].getAsString();
				
			sourceFile = new File(currentPath);
			destinationFile = new File(newPath);

			CryptoHelper.copyRecursive(sourceFile, destinationFile);
			// The source is deleted only after copyRecursive returns without throwing; an
			// exception there skips the delete and leaves the source in place.
			CryptoHelper.deleteRecursive(sourceFile);
		} catch (Exception e) {
			String message = e.getMessage();
		}
		return null;
	}
}
