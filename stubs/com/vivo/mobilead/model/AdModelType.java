package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's tracking event kinds. */
public final class AdModelType {
    public enum AdModelInfo {
        EXPOSURE, CLICK, VIDEO_START, VIDEO_END, DOWNLOAD_CLICK
    }
}
