// Stand-in for the GDT SDK device-info helper: the model and OS release.
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

public class SdkUtil {
    private static volatile Pair<String, String> infoPair;

    public static void init(Context context) {
        infoPair = Pair.create(Build.MODEL, Build.VERSION.RELEASE);
    }

    public static void execute() {
    }

    public static Pair<String, String> getInfoPair() {
        return infoPair;
    }
}
