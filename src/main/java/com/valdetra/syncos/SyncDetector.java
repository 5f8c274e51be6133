/*
 * Forwards each sync call to one of two bindings chosen by the audio processing type: G2 selects
 * TechnicolorBinding and G1, the default, selects KantarDetectorBinding. Every method looks up the
 * binding afresh, so setAudioProcessingType redirects later calls but leaves any state in the
 * previously used binding as it was. Several names differ from the binding calls they reach:
 * forcePlay sets the listener, handShake loads from the package and stopDetection releases.
 */
package com.valdetra.syncos;

import android.content.Context;
import android.content.res.AssetManager;

import com.valdetra.syncos.binding.SSEventData;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;
import com.valdetra.syncos.kantar.KantarDetectorBinding;
import com.valdetra.syncos.technicolor.TechnicolorBinding;

public class SyncDetector
{

	//syncscreen sync types
	public enum AudioProcessingType
	{
		G1,
		G2
	};
	
	private SyncController currentBinding()
	{
		SyncController shim = null;
		// If setAudioProcessingType was given null, shim stays null and every forwarding method
		// throws NullPointerException.
		if (audioProcessingType == AudioProcessingType.G2)
			shim = TechnicolorBinding.getInstance();
		else if (audioProcessingType == AudioProcessingType.G1)
			shim = KantarDetectorBinding.getInstance();
		return shim;
	}
	
	public void SetIsUnity()
	{		
		currentBinding().setOnMainThread();
	}
	
	public int createEvent(String eventType, double startTime, double endTime)
	{
		return currentBinding().addEvent(eventType, startTime, endTime);
	}
		
	public SSResult createEvent(SSEventData eventData)
	{
		return currentBinding().addEventData(eventData);
	}
	
	public SSResult createEvent(String eventId, String eventType, double startTime, double endTime)
	{
		return currentBinding().addEventWithId(eventId, eventType, startTime, endTime);
	}
	
	public SSResult deleteEvent(String eventId)
	{
		return currentBinding().removeEvent(eventId);
	}

	public SSResult forcePause()
	{
		return currentBinding().pauseSync();
	}
	
	/**
	 * forcePlay forwards the listener to setListener and does nothing else here.
	 */
	public SSResult forcePlay(SyncScreenEventHandler listener)
	{
		return currentBinding().setListener(listener);
	}
	
	public SSResult forceTime(double time)
	{
		return currentBinding().setVideoTime(time);
	}
	
	public SSResult handShake(Context context, String applicationId, String key)
	{
		return currentBinding().loadFromPackage(context, applicationId, key);
	}
	
	public SSResult loadEventsFromFile(String fileName, AssetManager mgr)
	{
		// The manager is kept in assetManager, then handed to loadAsset together with the file
		// name.
		assetManager = mgr;
		return currentBinding().loadAsset(assetManager, fileName);
	}
	
	public SSResult loadEventsFromXML(String strEvents)
	{
		return currentBinding().loadXmlString(strEvents);
	}
	
	public SSEventData readEvent(String eventId)
	{
		return currentBinding().getEvent(eventId);
	}

	public SSResult reset()
	{
		return currentBinding().reset();
	}
	
	/**
	 * Active maps to activate(), which in the Kantar binding rebuilds the detector if it was
	 * destroyed.
	 */
	public SSResult setActive()
	{
		return currentBinding().activate();
	}
	
	/**
	 * In the Kantar binding the level is stored, applied to any running detector thread and reused
	 * for threads started later.
	 */
	public SSResult setAudioMonitorThreshold(float level)
	{
		return currentBinding().setAudioMonitorThreshold(level);
	}
	
	public void setAudioProcessingType(AudioProcessingType provider)
	{
		audioProcessingType = provider;
	}
	
	/**
	 * Inactive maps to deactivate(), which in the Kantar binding stops the detector thread and
	 * destroys the detector.
	 */
	public SSResult setInactive()
	{
		return currentBinding().deactivate();
	}	

	public SSResult setTimeOffset(double timeOffset)
	{
		return currentBinding().setOffset(timeOffset);
	}
	
	/**
	 * In the Kantar binding, connect() configures the detector and starts its thread only while
	 * ready is false. Later calls return OK unchanged until release() clears ready.
	 */
	public SSResult startDetection(int identifierBits, int timeStampBits, SyncScreenEventHandler listener)
	{
		return currentBinding().connect(identifierBits, timeStampBits, listener);
	}
	
	/**
	 * startRecord maps to startRecording() and stopRecord maps to stopRecording(). In the Kantar
	 * binding these start and stop recording on the detector thread.
	 */
	public SSResult startRecord()
	{
		return currentBinding().startRecording();
	}
	
	/**
	 * In the Kantar binding, release() stops the timer, deactivates the detector and clears ready,
	 * so a later startDetection configures again.
	 */
	public SSResult stopDetection()
	{
		return currentBinding().release();
	}
	
	public SSResult stopRecord()
	{
		return currentBinding().stopRecording();
	}
	
	public SSResult updateEvent(String eventId, String eventType, double startTime, double endTime)
	{
		return currentBinding().updateEvent(eventId, eventType, startTime, endTime);
	}
	
	
	//private interface
	private AudioProcessingType audioProcessingType = AudioProcessingType.G1;
	private AssetManager assetManager;
	
}
