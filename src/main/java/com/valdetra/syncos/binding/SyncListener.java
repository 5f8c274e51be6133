package com.valdetra.syncos.binding;

/**
 * Callbacks for synchronisation events, with times and positions given as doubles.
 */
public interface SyncListener {
	public void onXMLLoaded(final String xmlDocument);

	public void onResync(final double resyncTime);

	public void onFirstSync();

	public void onLostSync();

	public void onEventStart(final String userdata, final String id,
                             final double position);

	public void onEventEnd(final String userdata, final String id, final double position);

	/**
	 * ContentFoundTask passes its contentId here as this argument.
	 */
	public void onContentFound(final long language);

	public void onConfidence(final float confidence, final double time);

	public void onVideoTime(final double time);

	public void onAudioMonitorEvent(final float duration);
}
