package com.vivo.mobilead.config.constant;

/** Stand-in for the vivo ad SDK's build constants: its version, as RequestParams sends it. */
public final class SdkConfig {
    public static final int sdkVersion = 3200 + 2652;
}
