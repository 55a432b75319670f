// Stand-in for the GDT ad SDK's AppInfo (vendor code not served by any registry).
package com.qq.e.comm.plugin.model;

public class AppInfo {
    private AppChannelInfo channelInfo;
    private String packageName;
    private int level;
    private long size;
    private double score;
    private String name;
    private String downloadUrl;
    private String iconUrl;
    private long versionCode;
    private int status;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
