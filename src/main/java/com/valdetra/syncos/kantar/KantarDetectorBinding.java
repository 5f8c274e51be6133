package com.valdetra.syncos.kantar;

import com.kantarmedia.syncnow.AwmSyncDetector;
import com.kantarmedia.syncnow.AwmSyncDetectorFactory;
import com.kantarmedia.syncnow.AwmSyncDetectorListener;
import com.valdetra.syncos.binding.SSResult;
import com.valdetra.syncos.binding.SyncController;
import com.valdetra.syncos.binding.SyncListener;

/**
 * Singleton Kantar adapter that configures the SyncNow detector, runs a DetectorThread in mode 2,
 * and forwards payloads to update().
 */
public final class KantarDetectorBinding extends SyncController implements AwmSyncDetectorListener
{
	private AwmSyncDetector detector = null;
	/**
	 * Only mode 2 makes configureDetector start a DetectorThread.
	 */
	private int mode = 2;
	private boolean processingFlag;
	private DetectorThread detectorThread = null;
	
	private KantarDetectorBinding()
	{
		// Stored as the TYPE_IDENTIFIED ordinal, the same form onPayload passes to update().
		syncFlag = AwmSyncDetectorListener.PayloadType.TYPE_IDENTIFIED.ordinal();
	}
	
	/**
	 * Confidence info events yield an empty string and license errors get fixed text. Everything
	 * else echoes the event message.
	 */
	private static String alarmMessage(AlarmEvent event)
	{
		String output = "";
		switch (event.type)
		{
			case TYPE_INFO:
				if (AlarmEventCode.INFO_CONFIDENCE_VALUE == event.code)
				{
					//confidence reports produce no message
					String confidence = "Confidence:" + event.message;
				}
				else
					output += "alert: " + event.message;
				break;
			case TYPE_ERROR:
				if (AlarmEventCode.ERROR_LICENSE == event.code)
					output += "error: license";
				else
					output += "alert: " + event.message;
				break;
			default:
				output += "alert: " + event.message;
		}
		return output;
	}

	/**
	 * Called from connect() and from activate() when no detector exists. An existing detector is
	 * reused, but the parameters are always applied again.
	 */
	private synchronized SSResult configureDetector(int identifierBits, int timeStampBits)
	{
		describe("log: detector");
		
		SSResult result = SSResult.SSResult_OK;

		//establish the detector
		if (null == detector) 
		{
			detector = AwmSyncDetectorFactory.createAwmSyncDetector(context);
			detector.setListener(this);
			detector.setLicense(licenseTag);
		}
		AwmSyncDetector.DetectorParameters parameters = new AwmSyncDetector.DetectorParameters();
		// The bit counts are kept in identifierBits and timeStampBits so activate() can rebuild the
		// detector with the same sizes.
		this.identifierBits = identifierBits;
		parameters.mNumIdentifierBits = identifierBits;
		this.timeStampBits = timeStampBits;
		parameters.mNumTimeStampBits = this.timeStampBits;
		parameters.mMode = mode;
		parameters.mTimeStampLoop = false;
		detector.setDetectorParameters(parameters);
		
		
		describe("log: audio");
		
		//start the detector thread, if necessary
		if (2 == mode) {
			// The current threshold is passed on, so one set before connect() still applies.
			detectorThread = new DetectorThread(detector, this, listener);
			detectorThread.setThreshold(threshold);
			detectorThread.setPriority(Thread.MAX_PRIORITY);
			detectorThread.start();
		}
		return result;
	}
	
	/**
	 * Only converts to a string; nothing is written anywhere.
	 */
	private static String describe(Object output) {
		return output.toString();
	}
	
	/**
	 * Lazily creates the shared instance held in the inherited instance field.
	 */
	public static KantarDetectorBinding getInstance()
	{
		if (instance == null)
		{
			instance = new KantarDetectorBinding();
		}
		return (KantarDetectorBinding) instance;
	}
	
	/**
	 * -1 marks an absent contentID or timeStamp. When both or neither are set, only the content ID
	 * is shown. Other payload types give null.
	 */
	private static String payloadMessage(PayloadEvent event)
	{
		String output = null;
		if (PayloadType.TYPE_IDENTIFIED == event.payloadType) {
			//Translate payload ID
			if (-1 != event.contentID && -1 == event.timeStamp)
				output = "StaticID detected: " + Long.toHexString(event.contentID) + " Confidence: " + event.confidence;
			else if (-1 != event.timeStamp && -1 == event.contentID)
				output = "Timestamp detected: " + event.timeStamp + " Confidence: " + event.confidence;
			else 
				output = "StaticID detected: " + Long.toHexString(event.contentID) ;
		}
		else if (PayloadType.TYPE_NOT_IDENTIFIED == event.payloadType)
			output = "Content not marked";
		else if (PayloadType.TYPE_MARKED_BUT_NOT_IDENTIFIED == event.payloadType)
			output = "Content marked but not identified";
		return output;
	}
	
	/**
	 * A detector that passes the license check is kept for configureDetector() to reuse. On
	 * DETECTOR_TYPE_ERROR it is destroyed and cleared.
	 */
	@Override
	protected final boolean isLicenseValid()
	{
		detector = AwmSyncDetectorFactory.createAwmSyncDetector(context);
		detector.setListener(this);
		String output = describe("version=" + detector.getVersion());//Get library version:
		AwmSyncDetector.SdkDetectorType type = detector.setLicense(licenseTag);
		boolean success = AwmSyncDetector.SdkDetectorType.DETECTOR_TYPE_ERROR != type;
		output = describe("CivolutionBinding.handshake Success = " + success);
		if (!success) {
			AwmSyncDetectorFactory.destroy(detector);
			detector = null;
		}
		return success;
	}
	
	
	
	
	@Override
	public final void onAlarm(AlarmEvent event)
	{
		describe("[OnAlarm] " + alarmMessage(event));
	}
	@Override
	public final void onDebug(String message)
	{
		describe("[OnDebug] " + message);
	}
	@Override
	public final void onPayload(PayloadEvent event)
	{
		update(event.confidence, event.contentID, event.timeStamp, event.payloadType.ordinal());
		describe("[OnPayload] " + payloadMessage(event));
	}
	

	/**
	 * Has no effect until connect() has created the detector thread.
	 */
	@Override
	public final SSResult startRecording()
	{
		//restart the detector thread, if available
		if (null != detectorThread)
			detectorThread.startRecording();
		return SSResult.SSResult_OK;
	}
	
	@Override
	public final SSResult setAudioMonitorThreshold(float _threshold)
	{
		//retain the passed variable
		threshold = _threshold;
		//pass the change to the detector thread, if available
		if (null != detectorThread)
			detectorThread.setThreshold(threshold);
		return SSResult.SSResult_OK;
	}
	
	/**
	 * Only a timestamp-only payload (identifier -1, timestamp set) can sync, and then only when
	 * the current syncId is active.
	 */
	@Override
	protected final boolean shouldSync(long contentEventIdentifier, double contentEventTimeStamp)
	{
		//for generic identifier = no, but specific sync id = maybe...
		return contentEventTimeStamp != -1 && contentEventIdentifier == -1 ? isSyncActive(syncId) : false;
	}
	
	@Override
	public final SSResult connect(int identifierBits, int timeStampBits, SyncListener _listener)
	{
		synchronized(this) 
		{
			SSResult result = SSResult.SSResult_OK;
			// Configures only once. Later calls return OK without changes until release() clears
			// ready.
			if (ready != true)
			{
				//Pass the listener to the interface
				synchronized (this)	{ listener = _listener; }
				
				//configure the detector
				result = configureDetector(identifierBits, timeStampBits);
				
				startTimer();
				ready = true;
			}
			return result; 
		}
	}
	
	@Override
	public final SSResult stopRecording()
	{
		//pause recording on the active thread, if available
		if (null != detectorThread)
			detectorThread.stopRecording();
		return SSResult.SSResult_OK;
	}
	
	/**
	 * Interrupts the thread, then waits for it to finish. The field is cleared, so this always
	 * returns null.
	 */
	private synchronized DetectorThread stopDetectorThread()
	{
		if (null != detectorThread) 
		{
			detectorThread.interrupt();
			if (null != detectorThread && detectorThread.isAlive()) {
				try {
					detectorThread.join();
				} catch (InterruptedException e) {
				}
			}
			detectorThread = null;
		}
		return detectorThread;
	}
	
	@Override
	public final SSResult deactivate()
	{
		SSResult result = SSResult.SSResult_OK;
		// Does nothing without a detector. Otherwise the thread is stopped and the detector
		// destroyed, so activate() must configure again.
		if (null != detector) 
		{
			detectorThread = stopDetectorThread();
			if (null != detectorThread)
				result = SSResult.SSResult_Error;

			//Cleanup 
			if (null != detector)
				AwmSyncDetectorFactory.destroy(detector);
			detector = null;
		}
		return result;
	}
	
	
	@Override
	
	public final SSResult activate()
	{
		// Rebuilds from the stored identifierBits and timeStampBits only after deactivate() has
		// destroyed the detector. Otherwise it is a no-op.
		return null == detector ? configureDetector(identifierBits, timeStampBits) : SSResult.SSResult_OK;
	}
	
	@Override
	public final SSResult release()
	{
		synchronized(this) 
		{
    		synchronized(this)
    		{
    			// Stops the timer before teardown, then clears ready so the next connect()
    			// configures again.
    			stopTimer();
        		deactivate();
        		ready = false;
        		lastConfidence = 0.0F;
        		// Resets confidence and marks sync as lost, so detection after a reconnect starts
        		// fresh.
        		lostSync = true;	
    		}
    		return SSResult.SSResult_OK;
		}
	}
}
