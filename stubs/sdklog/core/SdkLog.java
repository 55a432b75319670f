package sdklog.core;

import android.util.Log;

/** Stand-in for the vivo ad SDK's log sink: writes to the Android log. */
public final class SdkLog {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
