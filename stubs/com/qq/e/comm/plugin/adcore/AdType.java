// Stand-in for the GDT ad SDK's AdType (vendor code not served by any registry).
package com.qq.e.comm.plugin.adcore;

public enum AdType {
    SPLASH(1), BANNER(2), INTERSTITIAL(3), NATIVE(4), REWARD_VIDEO(5);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
