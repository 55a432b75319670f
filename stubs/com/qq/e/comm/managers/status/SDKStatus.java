// Stand-in for the GDT ad SDK's SDKStatus (vendor code not served by any registry).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static final String SDK_VERSION = "1.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
