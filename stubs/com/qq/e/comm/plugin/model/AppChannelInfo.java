// Stand-in for the GDT ad SDK's AppChannelInfo (vendor code not served by any registry).
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {
    private String channelId;
    private String name;
    private long version;
    private String url;
    private String iconUrl;
    private String description;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
