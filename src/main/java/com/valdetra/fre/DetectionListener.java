/*
 * Forwards sync engine callbacks to ActionScript as asynchronous status events on the FREContext
 * it was built with. Each callback maps to a fixed event code, and its payload becomes the level
 * string: numbers in their string form, event start and end as id, type and time joined by "#-#",
 * and first and lost sync with an empty level. StartDetection and ForcePlay give the engine a new
 * instance, and the engine then calls these methods.
 */
package com.valdetra.fre;

import com.adobe.fre.FREContext;
import com.valdetra.syncos.binding.SyncListener;

public final class DetectionListener implements SyncListener {
	/**
	 * These event codes are what ActionScript listens for, so the strings must match that side
	 * exactly.
	 */
	private static String confidenceEventName = "confidenceLevel";
	private static String syncLostEventName = "syncLost";
	private static String syncFirstEventName = "syncFirst";
	private static String resyncEventName = "resync";
	private static String videoTimeEventName = "videoTime";
	private static String eventStartEventName = "eventStart";
	private static String eventEndEventName = "eventEnd";
	private static String xmlLoadedEventName = "xmlLoaded";
	private static String contentFoundEventName = "contentFound";
	private static String audioMonitorEventName = "audioMonitorEvent";

	/**
	 * All events go out on this context. It is set by the constructor and otherwise only by
	 * setContext.
	 */
	private FREContext context;

	public DetectionListener(final FREContext context) {
		this.context = context;
	}

	@SuppressWarnings("unused")
	private void setContext(final FREContext context) {
		this.context = context;
	}

	private void dispatchEvent(final String event, final String message) {
		final String debugMessage = new StringBuilder(event).append(" ")
				.append(message).toString();
		context.dispatchStatusEventAsync(event, message);
	}

	/**
	 * Builds id#-#type#-#time; for example id "7", type "cue" and time 12.5 give "7#-#cue#-#12.5".
	 * A null id or type becomes the text "null" instead of throwing.
	 */
	private void dispatchEventParts(final String event, final String id,
			final String type, final String time) {
		final String eventpart1 = new StringBuilder(String.valueOf(id)).append("#-#")
				.append(type).append("#-#").toString();
		dispatchEvent(event, new StringBuilder(eventpart1).append(time)
				.toString());
	}

	@Override
	public final void onAudioMonitorEvent(final float level) {
		dispatchEvent(audioMonitorEventName, Float.toString(level));
	}

	/**
	 * Only the probability is sent; the time argument is dropped.
	 */
	@Override
	public final void onConfidence(float probability, double time) {
		dispatchEvent(confidenceEventName,
				new StringBuilder(String.valueOf(probability)).toString());
	}

	@Override
	public final void onContentFound(long contentID) {
		dispatchEvent(contentFoundEventName, Long.toString(contentID));
	}

	@Override
	public final void onEventEnd(String id, String type, double eventTime) {
		dispatchEventParts(eventEndEventName, id, type, Double.toString(eventTime));
	}

	@Override
	public final void onEventStart(String id, String type, double eventTime) {
		dispatchEventParts(eventStartEventName, id, type,
				Double.toString(eventTime));
	}

	@Override
	public final void onFirstSync() {
		// Sync state changes carry no data, so they are sent with an empty level.
		dispatchEvent(syncFirstEventName, "");
	}

	@Override
	public final void onLostSync() {
		dispatchEvent(syncLostEventName, "");
	}

	@Override
	public final void onResync(double resyncTime) {
		dispatchEvent(resyncEventName, new StringBuilder(String.valueOf(
				resyncTime)).toString());
	}

	@Override
	public final void onVideoTime(double time) {
		dispatchEvent(videoTimeEventName, Double.toString(time));
	}

	@Override
	public final void onXMLLoaded(String xml) {
		// The XML text is passed through whole as the level string.
		dispatchEvent(xmlLoadedEventName, xml);
	}
}
