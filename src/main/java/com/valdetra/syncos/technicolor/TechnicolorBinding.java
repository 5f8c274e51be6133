package com.valdetra.syncos.technicolor;

import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;
import com.valdetra.syncos.binding.SyncListener;

/**
 * Singleton Technicolor adapter. It drives no detector: connect() starts the event timer for the
 * listener, and the recording and activity calls have nothing to do.
 */
public final class TechnicolorBinding extends SyncController
{
	/**
	 * Held apart from the inherited instance, which KantarDetectorBinding casts to its own type.
	 */
	private static TechnicolorBinding technicolorInstance = null;
	
	private TechnicolorBinding()
	{
	}
	
	public static TechnicolorBinding getInstance()
	{
		if (technicolorInstance == null)
		{
			technicolorInstance = new TechnicolorBinding();
		}
		return technicolorInstance;
	}
	
	@Override
	public final SSResult connect(int identifierBits, int timeStampBits, SyncListener _listener)
	{
		synchronized(this)
		{
			// Only once, until release() clears ready.
			if (ready != true)
			{
				listener = _listener;
				startTimer();
				ready = true;
			}
			return SSResult.SSResult_OK;
		}
	}
	
	@Override
	public final SSResult release()
	{
		synchronized(this)
		{
			stopTimer();
			ready = false;
			return SSResult.SSResult_OK;
		}
	}
	
	@Override
	public final SSResult startRecording()
	{
		return SSResult.SSResult_OK;
	}
	
	@Override
	public final SSResult stopRecording()
	{
		return SSResult.SSResult_OK;
	}
	
	@Override
	public final SSResult activate()
	{
		return SSResult.SSResult_OK;
	}
	
	@Override
	public final SSResult deactivate()
	{
		return SSResult.SSResult_OK;
	}
}
