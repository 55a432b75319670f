package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK entry, which this build does not hold: it names itself as the stand-in. */
public final class TTAdSdk {
    public static TTAdManager getAdManager() {
        return () -> "stand-in";
    }
}
