package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's download target of an ad: the app's package. */
public class AdDownloadInfo {
    private final String packageName;

    public AdDownloadInfo(String packageName) {
        this.packageName = packageName;
    }

    /** The action of the app's button: open it when installed, else download it. */
    public String getButtonText() {
        return com.vivo.mobilead.util.BitUtil.isAppInstalled(com.vivo.mobilead.manager.AdManager.getInstance().getContext(), packageName)
                ? "Open" : "Download";
    }

    public String getPackageName() {
        return packageName;
    }
}
