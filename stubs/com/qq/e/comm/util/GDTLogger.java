// Stand-in for the GDT ad SDK's GDTLogger (vendor code not served by any registry).
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void w(String msg, Throwable t) {
        Log.w("GDT", msg, t);
    }
}
