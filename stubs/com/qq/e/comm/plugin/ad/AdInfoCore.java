// Stand-in for the GDT ad SDK's AdInfoCore (vendor code not served by any registry).
package com.qq.e.comm.plugin.ad;

public class AdInfoCore {
    // The SDK's ad configuration is not rebuilt: mode 0, no account.
    public int getMode() {
        return 0;
    }

    public String getAccountAppId() {
        return null;
    }

    public String getAccountType() {
        return null;
    }

    public String getAccountOpenId() {
        return null;
    }

    public String getAccountExtraInfo() {
        return null;
    }
}
