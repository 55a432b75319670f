/*
 * show stores the app's UpdateCallback downloader and posts an UpdateCheckTask to the main thread.
 * The static From methods and getTask take the owner as a parameter so that the task can reach
 * back into it: it reads the stored state, reruns itself after its delay and opens the layout. The
 * two bind methods share installOrDownload, which needs show to have run first, because downloader
 * is set only there.
 */
package app.net.config;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import java.io.File;

import app.ad.manager.UpdateCallback;
import app.ads.util.runtime.FileOpener;
import app.ads.util.runtime.MainThreadPoster;

/*
 * The update prompt's owner: holds the update answer (its state: "0" none, "1" forced, "2" optional; and its
 * description), opens the prompt (UpdateCheckTask: at once when forced, else after its delay), and behind the
 * prompt's buttons installs the new version's file when it is there, else downloads it with the app's downloader.
 */
public class UpdateDialog {
    public UpdateCallback downloader;
    private final UpdateState task;

    public static final class UpdateState {
        private final String state;
        private final String description;

        UpdateState(String state, String description) {
            this.state = state;
            this.description = description;
        }

        public String getState() {
            return state;
        }

        public String getDescription() {
            return description;
        }
    }

    public UpdateDialog(String state, String description) {
        task = new UpdateState(state, description);
    }

    public void show(Activity activity, ConfigParams config, boolean force) {
        downloader = UpdateCallback.getInstance(activity);
        MainThreadPoster.post(new UpdateCheckTask(this, force, activity, config));
    }

    public static UpdateState getTask(UpdateDialog owner) {
        return owner.task;
    }

    // the prompt that waited for its delay
    public static void startDownloadFrom(UpdateDialog owner, Activity activity, ConfigParams config, boolean force) {
        if (!activity.isFinishing()) {
            // The rerun passes true, so the delay is not waited for a second time; an activity
            // that is already finishing gets no prompt.
            new UpdateCheckTask(owner, true, activity, config).run();
        }
    }

    // the prompt in the app's own update layout
    public static void showUpdateDialogFrom(UpdateDialog owner, Activity activity, int layout, ConfigParams config,
                                            int status) {
        Dialog dialog = new Dialog(activity, R.style.sla);
        dialog.setContentView(layout);
        // Status 1 (forced) makes the dialog impossible to dismiss with back or a touch outside
        // it; any other status lets it be cancelled.
        dialog.setCancelable(status != 1);
        dialog.show();
    }

    // the forced prompt's download button
    public void bindOpenButton(Activity activity, String targetFile, ConfigParams config, TextView button,
                               TextView title, ProgressBar bar, int type) {
        // The forced prompt names the download after the text its title view shows at the time of
        // the click.
        installOrDownload(activity, targetFile, config, String.valueOf(title.getText()), button, bar);
    }

    // the optional prompt's install button
    public void bindDownloadState(Activity activity, String targetFile, ConfigParams config, TextView button,
                                  ProgressBar bar, int type) {
        // The optional prompt names the download after the config's channel instead.
        installOrDownload(activity, targetFile, config, config.getChannel(), button, bar);
    }

    private void installOrDownload(Activity activity, String targetFile, ConfigParams config, String title,
                                   TextView button, ProgressBar bar) {
        // An existing file is opened for install only when isChecked is true; otherwise the file
        // is downloaded again even if it is already there.
        if (config.isChecked() && new File(targetFile).exists()) {
            FileOpener.openFile(activity, new File(targetFile));
            return;
        }
        UpdateCallback.DownloadTask download = new UpdateCallback.DownloadTask(config.getVersion());
        download.setTitle(title);
        // The id comes from the version's hashCode, so the same version gives the same id each
        // time.
        download.setId(String.valueOf(config.getVersion().hashCode()));
        downloader.enqueue(download);
        // Disabling the button stops the same button from enqueueing the download twice.
        button.setEnabled(false);
        bar.setProgress(0);
    }
}
