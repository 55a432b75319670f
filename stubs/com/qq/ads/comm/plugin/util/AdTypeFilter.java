// Stand-in for the GDT ad SDK's AdTypeFilter (vendor code not served by any registry).
package com.qq.ads.comm.plugin.util;

public class AdTypeFilter {
    // No ad type is filtered out for any placement here.
    public static int getFlags(String placementId) {
        return 0;
    }
}
