package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK entry, which this build does not hold: it names itself as the stand-in. */
public final class KsAdSDK {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
