/*
 * Passes the resync time captured at construction to onResync on its own thread, then sets the
 * interrupt flag.
 */
package com.valdetra.syncos.binding;

final class ResyncNotifier implements Runnable
{
	private SyncController owner;
	private final double time;

	ResyncNotifier(SyncController owner, double time)
	{
		this.owner = owner;
		this.time = time;
	}

	@Override
	public final void run()
	{
		owner.listener.onResync(time);
		Thread.currentThread().interrupt();
	}
}
