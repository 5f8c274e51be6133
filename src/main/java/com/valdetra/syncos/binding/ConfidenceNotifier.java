/*
 * Delivers one confidence value and its clock time to the owner's listener on a separate thread,
 * then sets that thread's interrupt flag.
 */
package com.valdetra.syncos.binding;

final class ConfidenceNotifier implements Runnable
{
	private final float confidence;
	private final double time;
	private SyncController owner;
	
	ConfidenceNotifier(SyncController owner, float confidence, double time)
	{
		this.owner = owner;
		this.confidence = confidence;
		this.time = time;
	}
	
	@Override
	public final void run()
	{
		owner.listener.onConfidence(confidence, time);
		Thread.currentThread().interrupt();
	}
}
