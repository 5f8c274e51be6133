/*
 * Calls the owner's onLostSync on its own thread, then sets that thread's interrupt flag.
 */
package com.valdetra.syncos.binding;

final class LostSyncNotifier implements Runnable
{
	private SyncController owner;

	LostSyncNotifier(SyncController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.listener.onLostSync();
		Thread.currentThread().interrupt();
	}
}
