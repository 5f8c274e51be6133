package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.valdetra.syncos.binding.SyncController;

import java.util.HashMap;
import java.util.Map;

/**
 * Base context for the extension. Subclasses supply the SyncController through getEngine(), and
 * every registered function casts the context to this type to reach it.
 */
public abstract class ExtensionContext extends FREContext {

	public ExtensionContext() {
	}

	private static FREFunction noFunction() {
		return null;
	}

	/**
	 * Called when the extension context is no longer used. Dispose and release
	 * any resources here.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Returns the sync engine that the functions of this context operate on.
	 */
	public abstract SyncController getEngine();

	/**
	 * Return the collection of functions supported by this extension. These
	 * will be made available to ActionScript as methods of the ExtensionContext
	 * instance.
	 */
	@Override
	public Map getFunctions() {
		// A new map and new function instances are built on each call. The keys are the exact
		// names ActionScript calls, so renaming a key breaks that call.
		final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// initialize
		functions.put("Ssw_loadEventsFromFile", new LoadEventsFromFile());
		functions.put("Ssw_handshake", new Handshake());

		// Detection start and stop pair here. Record start and stop map to the engine's play and
		// prepare.
		functions.put("Ssw_startDetection", new StartDetection());
		functions.put("Ssw_stopDetection", new StopDetection());

		// starts and stops playing and sync
		functions.put("Ssw_startRecord", new StartRecord());
		functions.put("Ssw_stopRecord", new StopRecord());

		functions.put("Ssw_loadEventsFromXML", new LoadEventsFromXML());

		functions.put("Ssw_forceTimeTo", new ForceTimeTo());
		functions.put("Ssw_forcePlay", new ForcePlay());
		functions.put("Ssw_reset", new Reset());
		functions.put("Ssw_forcePause", new ForcePause());

		functions.put("Ssw_setActive", new GetActiveResultFunction());
		functions.put("Ssw_setInactive", new GetInactiveResultFunction());
		functions.put("Ssw_setTimeOffset", new SetTimeOffsetFunction());
		functions.put("Ssw_setAudioMonitorThreshold",
				new SetAudioMonitorThresholdFunction());

		functions.put("Ssw_createEventWithID", new CreateEventWithID());
		functions.put("Ssw_createEvent", new CreateEvent());
		functions.put("Ssw_updateEvent", new UpdateEvent());
		functions.put("Ssw_ReadEventType", new ReadEventType());
		functions.put("Ssw_ReadEventStartTime", new ReadEventStartTime());
		functions.put("Ssw_ReadEventEndTime", new ReadEventEndTime());
		functions.put("Ssw_deleteEvent", new DeleteEvent());
		functions.put("Ssw_deleteAllEvents", new DeleteAllEvents());

		// These file functions take plain path strings and do not use the sync engine.
		functions.put("Ssw_Delete", new Delete());
		functions.put("Ssw_Move", new Move());
		functions.put("Ssw_Copy", new Copy());
		functions.put("Ssw_Unzip", new Unzip());
		functions.put("Ssw_Download", new Download());
		functions.put("Ssw_GetFilesPath", new GetFilesPath());
		functions.put("Ssw_GetExternalStoragePath", new GetExternalStoragePath());

		return functions;
	}
}
