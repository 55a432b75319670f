/*
 * Handles the left button of the update dialog that UpdateCheckTask builds for status 2. It
 * dismisses the dialog at once and resolves the local file path for the configured version. It
 * then branches on the config's getMaxRetries value: 0 goes straight on, 1 and 2 first try an az
 * call and stop if it returns true, and other values end the click. If it does not stop, it hands
 * the button, progress bar and type to the owner's bindDownloadState.
 */
package app.net.config;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reyun.tracking.utils.az;

import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 安装点击监听器
 */
public class InstallClickListener implements View.OnClickListener {
    public final UpdateCheckTask task;
    public final Dialog dialog;
    public final TextView leftButton;
    public final ProgressBar bar;
    /**
     * Status the dialog was built with, which is 2 where UpdateCheckTask creates this listener.
     */
    public final int type;

    public InstallClickListener(UpdateCheckTask task, Dialog dialog, TextView leftButton, ProgressBar bar, int type) {
        this.task = task;
        this.dialog = dialog;
        this.leftButton = leftButton;
        this.bar = bar;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any branch, so the dialog is gone even when the click returns early;
        // dismissal also runs the task's listener that sets hasSplash to true.
        dialog.dismiss();
        String fullVer = task.config.getVersion();
        String targetFile = AdConfigHelper.resolveFilePath(StringDecoder2.decode(new byte[]{}, 85), fullVer, "");
        if (task.config.getMaxRetries() != 0) {
            if (task.config.getMaxRetries() == 1) {
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 252));
                az.VyhvpIKNQjl(task.activity);
                String packageName = task.activity.getPackageName();
                boolean launched = az.mluiBA(packageName);
                if (launched) {
                    return;
                }
            } else {
                // Values other than 0, 1 and 2 stop here after the dialog has already closed.
                if (task.config.getMaxRetries() != 2) {
                    return;
                }
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 236));
                boolean launched = az.iI1ii1Ii(task.config.getVersion());
                // A false result falls through to bindDownloadState.
                if (launched) {
                    return;
                }
            }
        }
        // Unlike the download listener, no title view is passed here.
        task.owner.bindDownloadState(task.activity, targetFile, task.config, leftButton, bar, type);
    }
}
