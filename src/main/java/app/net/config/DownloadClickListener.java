/*
 * Handles the left button of the update dialog that UpdateCheckTask builds for status 1, reading
 * all its data from that shared task. It resolves the local file path for the configured version,
 * then branches on the config's getMaxRetries value: 0 goes straight on, 1 and 2 first try an az
 * call and stop there if it returns true, and any other value ends the click. Otherwise the
 * buttons, progress bar and type go to the owner's bindOpenButton.
 */
package app.net.config;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reyun.tracking.utils.az;

import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 下载点击监听器
 */
public class DownloadClickListener implements View.OnClickListener {
    public final UpdateCheckTask task;
    public final TextView leftButton;
    public final TextView titleView;
    public final ProgressBar bar;
    /**
     * Status the dialog was built with, which is 1 where UpdateCheckTask creates this listener; it
     * is passed to bindOpenButton unchanged.
     */
    public final int type;

    public DownloadClickListener(UpdateCheckTask task, TextView leftButton, TextView titleView,
                                 ProgressBar bar, int type) {
        this.task = task;
        this.leftButton = leftButton;
        this.titleView = titleView;
        this.bar = bar;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String fullVer = task.config.getVersion();
        // Resolved before branching so the fall-through call has it; the third argument is always
        // an empty string here.
        String targetFile = AdConfigHelper.resolveFilePath(StringDecoder2.decode(new byte[]{}, 200), fullVer, "");
        if (task.config.getMaxRetries() != 0) {
            if (task.config.getMaxRetries() == 1) {
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 194));
                String packageName = task.activity.getPackageName();
                az.VyhvpIKNQjl(task.activity);
                // Only a true result ends the click; false falls through to bindOpenButton below.
                boolean launched = az.mluiBA(packageName);
                if (launched) {
                    return;
                }
            } else {
                // Values other than 0, 1 and 2 stop here, so such a click changes nothing.
                if (task.config.getMaxRetries() != 2) {
                    return;
                }
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 129));
                boolean launched = az.iI1ii1Ii(task.config.getVersion());
                if (launched) {
                    return;
                }
            }
        }
        // Reached when the mode is 0 or the az call for mode 1 or 2 returned false.
        task.owner.bindOpenButton(task.activity, targetFile, task.config, leftButton, titleView, bar, type);
    }
}
