// Stand-in for the SyncNow SDK's detector factory (see AwmSyncDetector).
package com.kantarmedia.syncnow;

import android.content.Context;

public final class AwmSyncDetectorFactory {

	private AwmSyncDetectorFactory() {
	}

	public static AwmSyncDetector createAwmSyncDetector(Context context) {
		return new AwmSyncDetector();
	}

	public static void destroy(AwmSyncDetector detector) {
		detector.setListener(null);
	}
}
