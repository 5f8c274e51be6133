/*
 * Native function that loads events from an XML string in the first argument into the engine and
 * returns the SSResult ordinal.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;

public final class LoadEventsFromXML implements FREFunction {

	@Override
	public final FREObject call(final FREContext context, final FREObject[] args) {
		FREObject result = null;

		try {
			final String xml = args[0].getAsString();

			// Load events from an XML string
			final SyncController engine = ((ExtensionContext) context).getEngine();
			final SSResult ssResult = engine.loadXmlString(xml);
			result = FREObject.newObject(ssResult.ordinal());

		} catch (final Exception e) {
			// Any failure, including a missing argument or an engine exception, becomes the
			// SSResult_Error ordinal; null comes back only when that object cannot be created
			// either.
			try {
				result = FREObject.newObject(SSResult.SSResult_Error.ordinal());
			} catch (final FREWrongThreadException fe) {
				result = null;
			}
		}

		return result;
	}
}
