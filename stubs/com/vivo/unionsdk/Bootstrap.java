package com.vivo.unionsdk;

import android.content.Context;

/* Stand-in for the vivo union SDK's bootstrap: keeps the application context for the SDK's helpers. */
public class Bootstrap {
    public static void init(Context context) {
        ResourceUtils.appContext = context.getApplicationContext();
    }
}
