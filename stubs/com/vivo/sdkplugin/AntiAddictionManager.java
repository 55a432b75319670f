package com.vivo.sdkplugin;

import android.content.Context;
import android.util.Log;

/* Stand-in for the vivo SDK plug-in's anti-addiction manager (not in the project): it records the page's request. */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private String lastData;

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String data, boolean operateRealName) {
        lastData = data;
        Log.i("AntiAddiction", "request " + data + " realName=" + operateRealName);
    }
}
