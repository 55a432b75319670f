/*
 * Carries one download's status from the worker to event subscribers: its id, a state code, and
 * either a percentage or a text message, depending on which constructor built it.
 */
package app.ad.manager;

public class DownloadProgressEvent {
    public long downloadId;
    // 0 start, 1 progress, 2 complete, 3 error
    public int state;
    /**
     * Whole percentage computed by the worker from bytes written over the expected total.
     */
    public int progress;
    public String message;

    /**
     * Used for the start event (state 0).
     */
    public DownloadProgressEvent(long downloadId, int state, int progress, int downloadedBytes) {
        this.downloadId = downloadId;
        this.state = state;
        this.progress = progress;
    }

    /**
     * Used for progress events (state 1).
     */
    public DownloadProgressEvent(long downloadId, int state, int progress, long downloadedBytes) {
        this.downloadId = downloadId;
        this.state = state;
        this.progress = progress;
    }

    /**
     * Used for error events (state 3).
     */
    public DownloadProgressEvent(long downloadId, int state, int code, String messsage) {
        this.downloadId = downloadId;
        this.state = state;
    }

    /**
     * Used for completion events (state 2), where the message is the saved file's path.
     */
    public DownloadProgressEvent(long downloadId, int state, String message) {
        this.downloadId = downloadId;
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public long getDownloadId() {
        return downloadId;
    }

}
