package com.valdetra.syncos.kantar;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.kantarmedia.syncnow.AwmSyncDetector;
import com.valdetra.audio.AudioLevel;
import com.valdetra.syncos.binding.SyncListener;

/**
 * Reads the microphone while recording and hands each buffer to the detector. A buffer whose level
 * is above the threshold is reported to the listener as an audio monitor event. While not recording
 * it waits; once interrupted it releases the recorder and ends.
 */
final class DetectorThread extends Thread
{
	private static final int SAMPLE_RATE = 44100;
	
	private final AwmSyncDetector detector;
	private final SyncListener listener;
	private volatile float threshold;
	private boolean recording = false;
	
	DetectorThread(AwmSyncDetector detector, KantarDetectorBinding binding, SyncListener listener)
	{
		this.detector = detector;
		this.listener = listener;
	}
	
	void setThreshold(float threshold)
	{
		this.threshold = threshold;
	}
	
	synchronized void startRecording()
	{
		recording = true;
		notifyAll();
	}
	
	synchronized void stopRecording()
	{
		recording = false;
	}
	
	/**
	 * Stops the recorder and waits while recording is off, then starts it again.
	 */
	private synchronized void awaitRecording(AudioRecord recorder) throws InterruptedException
	{
		if (recording)
			return;
		recorder.stop();
		while (!recording)
			wait();
		recorder.startRecording();
	}
	
	@Override
	public void run()
	{
		int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		byte[] buffer = new byte[size];
		try
		{
			while (!isInterrupted())
			{
				awaitRecording(recorder);
				int read = recorder.read(buffer, 0, buffer.length);
				if (read <= 0)
					continue;
				detector.pushAudioBuffer(buffer, read);
				float level = AudioLevel.computeRms(buffer, read);
				if (level > threshold)
					listener.onAudioMonitorEvent(level);
			}
		}
		catch (InterruptedException e)
		{
			// stopDetectorThread ends the thread
		}
		finally
		{
			recorder.release();
		}
	}
}
