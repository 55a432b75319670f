/*
 * Handles the right button of the status-2 update dialog. It reports an event with the dialog's
 * type and tells the owner's downloader, if set, which version was offered. It then dismisses the
 * dialog and leaves the app running, unlike the exit listener.
 */
package app.net.config;

import android.app.Dialog;
import android.view.View;

import com.tpmsim.EventReporter;

import app.ad.manager.UpdateCallback;

import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

/**
 * 稍后点击监听器
 */
public class LaterClickListener implements View.OnClickListener {
    public final UpdateCheckTask task;
    public final int type;
    public final Dialog dialog;

    public LaterClickListener(UpdateCheckTask task, int type, Dialog dialog) {
        this.task = task;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = new HashMap<>();
        String eventName;
        // The enabled flag picks one of two event-name and map-key pairs; the stored value is the
        // type either way.
        if (task.config.isEnabled()) {
            map.put(StringDecoder2.decode(new byte[]{}, 120), type);
            eventName = StringDecoder2.decode(new byte[]{}, 114);
        } else {
            map.put(StringDecoder2.decode(new byte[]{}, 113), type);
            eventName = StringDecoder2.decode(new byte[]{}, 0);
        }
        EventReporter.reportEventMap(eventName, map);
        UpdateCallback downloader = task.owner.downloader;
        if (downloader != null) {
            downloader.onVersionSelected(task.config.getVersion());
        }
        // Dismissal triggers the dismiss listener set in UpdateCheckTask, which sets hasSplash to
        // true.
        dialog.dismiss();
    }
}
