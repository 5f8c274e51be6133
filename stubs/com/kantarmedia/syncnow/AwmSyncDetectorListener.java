// Stand-in for the SyncNow SDK's listener interface and the events it carries.
package com.kantarmedia.syncnow;

public interface AwmSyncDetectorListener {

	enum PayloadType {
		TYPE_IDENTIFIED,
		TYPE_NOT_IDENTIFIED,
		TYPE_MARKED_BUT_NOT_IDENTIFIED
	}

	enum AlarmEventType {
		TYPE_INFO,
		TYPE_ERROR
	}

	enum AlarmEventCode {
		INFO_CONFIDENCE_VALUE,
		ERROR_LICENSE
	}

	class AlarmEvent {
		public AlarmEventType type;
		public AlarmEventCode code;
		public String message;
	}

	class PayloadEvent {
		public PayloadType payloadType;
		public long contentID = -1;
		public double timeStamp = -1;
		public float confidence;
	}

	void onAlarm(AlarmEvent event);

	void onDebug(String message);

	void onPayload(PayloadEvent event);
}
