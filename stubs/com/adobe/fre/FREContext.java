// Stand-in for the AIR runtime's extension API (the runtime is a host program, not on any
// registry). It holds what the extension's code calls, plus what a host needs: it hands the
// context its Activity and sees each status event.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** Receives each status event a context sends, as the runtime would queue it. */
	public interface StatusEventListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventListener statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the activity the extension runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: where status events go. */
	public void setStatusEventListener(StatusEventListener listener) {
		statusEventListener = listener;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		StatusEventListener listener = statusEventListener;
		if (listener != null)
			listener.onStatusEvent(code, level);
	}
}
