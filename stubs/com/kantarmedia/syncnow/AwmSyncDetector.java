// Stand-in for the SyncNow SDK's watermark detector (a proprietary decoder, not on any registry).
// It takes its settings and the audio buffers and decodes nothing, so it sends no payload. Its
// licence check always refuses.
package com.kantarmedia.syncnow;

public class AwmSyncDetector {

	public enum SdkDetectorType {
		DETECTOR_TYPE_ERROR,
		DETECTOR_TYPE_SYNCNOW
	}

	public static class DetectorParameters {
		public int mNumIdentifierBits;
		public int mNumTimeStampBits;
		public int mMode;
		public boolean mTimeStampLoop;
	}

	private AwmSyncDetectorListener listener;

	AwmSyncDetector() {
	}

	public String getVersion() {
		return "stand-in";
	}

	public void setListener(AwmSyncDetectorListener listener) {
		this.listener = listener;
	}

	/** No licence is valid for the stand-in. */
	public SdkDetectorType setLicense(String license) {
		return SdkDetectorType.DETECTOR_TYPE_ERROR;
	}

	/** The stand-in decodes nothing, so the parameters change nothing. */
	public void setDetectorParameters(DetectorParameters parameters) {
	}

	/** Takes 16-bit PCM audio; the stand-in decodes nothing from it. */
	public void pushAudioBuffer(byte[] buffer, int length) {
	}
}
