/*
 * Queues one-off WorkManager jobs that run DownloadWorker, one for each DownloadTask, and tracks
 * them in a map from URL to job id. enqueue adds an entry and onDownloadComplete removes it.
 * onVersionSelected cancels every job carrying this class's tag and empties the map. The singleton
 * keeps the application context, so it can outlive the activity that first asked for it.
 */
package app.ad.manager;

import android.content.Context;
import android.os.Environment;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/*
 * The app's downloader: hands each download to a DownloadWorker, with the input under the keys that the worker
 * reads, and keeps the downloads still open.
 */
public class UpdateCallback {
    private static final String WORK_TAG = "update";
    private static UpdateCallback instance;
    private final Context context;
    /**
     * Keyed by URL, so enqueueing the same URL twice keeps only the newer job's id while both jobs
     * stay queued.
     */
    public final HashMap<String, UUID> running = new HashMap<>();

    public static class DownloadTask {
        public final String url;
        public String title;
        /**
         * The id names the download's folder; when left null, String.valueOf turns it into the
         * folder name "null".
         */
        public String id;

        public DownloadTask(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private UpdateCallback(Context context) {
        // The application context is kept so that the long-lived singleton never holds an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateCallback getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateCallback(context);
        }
        return instance;
    }

    public void enqueue(DownloadTask task) {
        // Each task gets its own folder, named by its id, under the app's external Downloads
        // directory.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.valueOf(task.id));
        // These keys must match the ones DownloadWorker reads. The long value is the URL's
        // hashCode, so two different URLs can produce the same number.
        Data input = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 39), dir.getAbsolutePath())
                .putBoolean(StringDecoder.decode(new byte[]{}, 66), true)
                .putLong(StringDecoder2.decode(new byte[]{}, 122), task.url.hashCode())
                .putBoolean(StringDecoder2.decode(new byte[]{}, 54), true)
                .putString(StringDecoder.decode(new byte[]{}, 104), task.title)
                .putString(StringDecoder2.decode(new byte[]{}, 46), task.url)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input)
                .addTag(WORK_TAG)
                .build();
        // The id is recorded before enqueueing, so the map already holds it if the job starts at
        // once.
        running.put(task.url, request.getId());
        WorkManager.getInstance(context).enqueue(request);
    }

    public void onDownloadComplete(String url) {
        running.remove(url);
    }

    // The user settled on a version: the downloads still open are dropped.
    public void onVersionSelected(String version) {
        // Cancelling by tag drops every job this class queued, including any whose entry
        // onDownloadComplete already removed.
        WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG);
        running.clear();
    }
}
