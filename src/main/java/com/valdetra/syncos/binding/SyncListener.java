/*
 * Callbacks for a sync session: a loaded XML document, first sync, lost sync and resync, timed
 * events starting and ending, found content ids, confidence readings, video time and audio monitor
 * levels.
 */
package com.valdetra.syncos.binding;

public interface SyncListener {
	public void onXMLLoaded(final String xmlDocument);

	public void onResync(final double resyncTime);

	public void onFirstSync();

	public void onLostSync();

	public void onEventStart(final String id, final String type,
                             final double position);

	public void onEventEnd(final String id, final String type, final double position);

	public void onContentFound(final long contentId);

	public void onConfidence(final float confidence, final double time);

	public void onVideoTime(final double time);

	public void onAudioMonitorEvent(final float level);
}
