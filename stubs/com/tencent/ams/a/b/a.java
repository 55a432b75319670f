// Stand-in for the Tencent AMS monitor SDK (its log): not served by any registry.
package com.tencent.ams.a.b;

import android.util.Log;

public class a {
    public static void a(String msg) {
        Log.d("AMSMonitor", String.valueOf(msg));
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.w("AMSMonitor", tag + " " + msg, t);
    }
}
