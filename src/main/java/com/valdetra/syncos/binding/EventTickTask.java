/*
 * Timer task, scheduled every 100 ms by SyncController.startTimer, that advances the controller's
 * clock by 0.1 s and fires event start and end callbacks. It runs only while the clock is
 * positive, not frozen and the followed id is allowed. It holds the eventsById lock while
 * scanning, and each event's StartFired and EndFired flags make start and end fire once per pass.
 */
package com.valdetra.syncos.binding;

import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

final class EventTickTask extends TimerTask
{
	private SyncController owner;

	EventTickTask(SyncController controller)
	{
		owner = controller;
	}
	
	@Override
	public final void run()
	{
		if (owner.videoTime > 0 && !owner.frozen && owner.isSyncActive(owner.syncId))
		{
			owner.videoTime += 0.1;
			owner.listener.onVideoTime(owner.videoTime);
			
			synchronized(owner.eventsById)
			{
				for(Map.Entry<String, SSEventData> e : (Set<Map.Entry<String, SSEventData>>)owner.eventsById.entrySet())
				{
					SSEventData event = e.getValue();
					
					if (owner.videoTime >= event.BeginTime && owner.videoTime <= event.EndTime && !event.StartFired)
					{
						owner.listener.onEventStart(event.ID, event.Type, owner.videoTime);
						event.StartFired = true;
						event.EndFired = false;
					}
					
					// Events lasting 1 s or less get a start callback but never an end callback,
					// and their StartFired stays set.
					if (owner.videoTime >= event.EndTime && event.EndTime - event.BeginTime > 1)
					{
						if (event.StartFired && !event.EndFired)
						{
							owner.listener.onEventEnd(event.ID, event.Type, owner.videoTime);
							event.StartFired = false;
							event.EndFired = true;
						}
					}
				}
			}
		}
	}
}
