/*
 * One shared scheduler owns a single daemon thread; start arms a repeating call to
 * EventQueue.uploadPending and stop cancels it, and the task field tells whether a run is armed,
 * so repeated start or stop calls do nothing.
 */
package app.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.config2.AppConfigStore;
import app.db.EventQueue;

/*
 * Uploads the queued events at the upload interval (AppConfigStore.getUploadInterval, in seconds) from start until
 * stop.
 */
public final class ReportScheduler {
    private static final ReportScheduler INSTANCE = new ReportScheduler();
    /**
     * A daemon thread doesn't keep the process alive, and a single thread means two uploads never
     * run at once.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ReportScheduler");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> task;

    private ReportScheduler() {
    }

    public static ReportScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (task == null) {
            // scheduleWithFixedDelay rejects a delay of zero or less, so an interval of 0 or -5
            // becomes 1 second; the interval is read only here, so a later change needs stop then
            // start.
            long interval = Math.max(1, AppConfigStore.getInstance().getUploadInterval());
            // Fixed delay counts from the end of one upload, so a slow upload pushes the next one
            // back instead of piling runs up.
            task = timer.scheduleWithFixedDelay(() -> EventQueue.getInstance().uploadPending(), interval, interval,
                    TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (task != null) {
            // false lets an upload already running finish; clearing task lets start arm it again.
            task.cancel(false);
            task = null;
        }
    }
}
