package app.idcard;

import android.content.Context;

import com.reyun.tracking.utils.az;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.DownloadTask;
import app.download.HttpClientManager;

/*
 * The age check (play-time rules for minors): its rules come from the app's server (az's "agecheck" address);
 * initAgeCheck waits for them at the start, fetchRemoteConfig refreshes them (holidays); setForced makes the check
 * one that the player can't close. A failed request leaves the rules empty.
 */
public final class UpdateDialogManager {
    private static final UpdateDialogManager INSTANCE = new UpdateDialogManager();

    private volatile JSONObject rules = new JSONObject();
    private volatile boolean forced;

    private UpdateDialogManager() {
    }

    public static UpdateDialogManager getInstance() {
        return INSTANCE;
    }

    public void initAgeCheck(Context context) throws InterruptedException {
        Thread fetch = new Thread(this::load);
        fetch.start();
        fetch.join();
    }

    public void fetchRemoteConfig() {
        new Thread(this::load).start();
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    private void load() {
        String url = az.PWOoJJYTApWonjGsBtE("agecheck", "") + "agecheck?appid=" + az.VyoTzdMrdCxOIbNJyt();
        DownloadTask answer = HttpClientManager.getInstance().getUrl(url);
        if (answer.getBufferSize() == 200) {
            try {
                rules = new JSONObject(answer.getName());
            } catch (JSONException e) {
                // the rules stay as they were
            }
        }
    }
}
