package logging.output;

import android.util.Log;

/** Stand-in for the vivo ad SDK's log sink: writes to the Android log. */
public final class LogPrinter {
    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
