/*
 * A single shared logger. log sends each message to Android's log at the given priority and
 * appends the throwable's stack trace on a new line when one is passed; the logger also keeps a
 * cellular flag that is set from outside.
 */
package app.core.log;

import android.util.Log;

/*
 * The shared log sink under AppLog: writes each line to the Android log at its level.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(int level, String tag, String msg, Throwable throwable) {
        Log.println(level, tag, throwable == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(throwable));
    }

    // The report options' network choice: whether reports may go over a cellular network.
    private volatile boolean cellularAllowed;

    public void setCellularAllowed(boolean allowed) {
        cellularAllowed = allowed;
    }
}
