/*
 * Defers the onContentFound callback for one content id until this Runnable is run.
 */
package com.valdetra.syncos.binding;

final class ContentFoundTask implements Runnable {
    private SyncController owner;
    private final long contentId;

	ContentFoundTask(SyncController syncController, long contentId) {
		this.owner = syncController;
		this.contentId = contentId;
	}

    @Override
    public final void run() {
        // The listener is read when run, not when constructed.
        owner.listener.onContentFound(contentId);
    }
}
