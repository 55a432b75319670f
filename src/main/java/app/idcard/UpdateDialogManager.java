/*
 * load fetches the rules over the blocking client on a worker thread, replaces them only on a 200
 * reply that parses as JSON, and always calls apply afterwards; setForced calls apply too. apply
 * turns the two volatile fields into one unique WorkManager job, so only the latest schedule
 * stands. initAgeCheck blocks until the first fetch ends; fetchRemoteConfig returns at once.
 */
package app.idcard;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.reyun.tracking.utils.az;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import ads.sdk.runtime.AdSdkManager;
import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.main.tools.ExitDialogWorker;

/*
 * The age check (play time of minors): its rules come from the app's server (az's "agecheck" address): whether
 * the player may play now ("playable") and for how many minutes more ("minutes"). initAgeCheck waits for them at
 * the start, fetchRemoteConfig refreshes them (holidays). Once the game forces the check (setForced), the exit
 * dialog (ExitDialogWorker) comes when the play time is up, at once when the player may not play now. A failed
 * request leaves the rules as they were.
 */
public final class UpdateDialogManager {
    private static final UpdateDialogManager INSTANCE = new UpdateDialogManager();
    public static final String EXIT_WORK = "agecheck";

    private volatile JSONObject rules = new JSONObject();
    private volatile boolean forced;

    private UpdateDialogManager() {
    }

    public static UpdateDialogManager getInstance() {
        return INSTANCE;
    }

    public void initAgeCheck(Context context) throws InterruptedException {
        // The blocking request can't run on Android's main thread, so it gets a thread of its own;
        // join then holds the caller until the fetch ends, up to the client's timeouts.
        Thread fetch = new Thread(this::load);
        fetch.start();
        fetch.join();
    }

    public void fetchRemoteConfig() {
        new Thread(this::load).start();
    }

    public void setForced(boolean forced) {
        this.forced = forced;
        apply();
    }

    private void load() {
        String url = az.PWOoJJYTApWonjGsBtE("agecheck", "") + "agecheck?appid=" + az.VyoTzdMrdCxOIbNJyt();
        DownloadTask answer = HttpClientManager.getInstance().getUrl(url);
        // Any other status, including -1 for no answer, keeps the previous rules, but apply still
        // runs.
        if (answer.getStatusCode() == 200) {
            try {
                rules = new JSONObject(answer.getName());
            } catch (JSONException e) {
                // the rules stay as they were
            }
        }
        apply();
    }

    // Schedules the exit dialog at the end of the play time that the rules give; a check that is not forced, or
    // rules not yet had, schedule none.
    private synchronized void apply() {
        // Without a context there is no WorkManager; nothing is scheduled until a later call to
        // apply finds one.
        Context context = AdSdkManager.obtain().getContext();
        if (context == null) {
            return;
        }
        WorkManager work = WorkManager.getInstance(context);
        if (!forced || !rules.has("playable")) {
            work.cancelUniqueWork(EXIT_WORK);
            return;
        }
        // E.g. {"playable":true,"minutes":40} shows the dialog in 40 minutes, while
        // {"playable":false} gives a delay of 0, so it comes at once; a playable rule without
        // minutes also gives 0.
        long minutes = rules.optBoolean("playable") ? rules.optLong("minutes") : 0;
        // REPLACE drops any pending dialog job, so each call restarts the countdown from now
        // instead of adding a second dialog.
        work.enqueueUniqueWork(EXIT_WORK, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(ExitDialogWorker.class)
                        .setInitialDelay(minutes, TimeUnit.MINUTES).build());
    }
}
