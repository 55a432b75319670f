package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's download target of an ad: the app's package. */
public class AdDownloadInfo {
    private final String packageName;

    public AdDownloadInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
