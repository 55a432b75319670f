package com.vivo.ic.dm;

/** Stand-in for the vivo ic download library's download record. */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();
    volatile long current;
    volatile long total;

    DownloadInfo(long id, String uri, String hint) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    /** The file that the download writes: its hint. */
    public String getFileName() {
        return hint;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }

    public long getCurrentBytes() {
        return current;
    }

    public long getTotalBytes() {
        return total;
    }
}
