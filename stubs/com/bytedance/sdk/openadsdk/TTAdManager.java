package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's manager, which this build does not hold. */
public interface TTAdManager {
    String getSDKVersion();
}
