/*
 * Timer task, scheduled 80 ms ahead by SyncController, that sets the controller's syncId back to
 * -1, meaning no content is followed.
 */
package com.valdetra.syncos.binding;

import java.util.TimerTask;

final class SyncResetTask extends TimerTask
{
	private SyncController owner;
	
	SyncResetTask(SyncController controller)
	{
		owner = controller;
	}
	
	@Override
	public final void run()
	{
		owner.syncId = -1;
	}
}
