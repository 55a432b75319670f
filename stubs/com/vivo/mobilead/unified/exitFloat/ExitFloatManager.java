package com.vivo.mobilead.unified.exitFloat;

/** Stand-in for the vivo ad SDK's exit float ad switch: the ad server can turn it off. */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
