package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's pending landing-page report of an ad: whether it was handled. */
public class AdReportTask {
    private volatile boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }
}
