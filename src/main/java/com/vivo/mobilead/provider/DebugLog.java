package com.vivo.mobilead.provider;

import titleView.log.StringTableA;

public class DebugLog {
    private static volatile boolean debugEnabled = false;

    public static void logInfo(String tag, String msg){
        if (debugEnabled)
            StringTableA.decode(tag, msg);
    }

    public static void logError(String tag, String msg){
        if (debugEnabled)
            StringTableA.logWarning(tag, msg);
    }
}
