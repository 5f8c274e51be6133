/*
 * Calls the owner's onFirstSync on its own thread, then sets that thread's interrupt flag.
 */
package com.valdetra.syncos.binding;

final class FirstSyncNotifier implements Runnable
{
	private SyncController owner;

	FirstSyncNotifier(SyncController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.listener.onFirstSync();
		Thread.currentThread().interrupt();
	}
}
