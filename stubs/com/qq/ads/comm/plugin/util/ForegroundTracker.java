// Stand-in for the GDT ad SDK's ForegroundTracker (vendor code not served by any registry).
package com.qq.ads.comm.plugin.util;

import android.content.Context;

public class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    // ActivityStateTracker already follows the activities; this vendor tracker adds nothing here.
    public void register(Context context) {
    }
}
