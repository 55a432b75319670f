package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's retain-dialog action of a reward video ad: how many it counts. */
public class ActionConfig {
    private final int count;

    public ActionConfig(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
