package titleView.log;

import android.util.Log;

/** Stand-in for the vivo ad SDK's debug log sink (a logger, not a decoder): writes to the Android log. */
public final class StringTableA {
    public static void decode(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
