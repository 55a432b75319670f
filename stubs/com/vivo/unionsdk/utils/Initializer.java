package com.vivo.unionsdk.utils;

import android.content.Context;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class Initializer {
    public static void init(Context context) {
        Logger.d("Initializer", "init " + context.getPackageName());
    }
}
