/*
 * Handles the right button of the status-1 update dialog. It reports an event carrying the
 * dialog's type and tells the owner's downloader, if one is set, which version was offered. It
 * then finishes the activity and ends the whole process.
 */
package app.net.config;

import android.view.View;

import com.tpmsim.EventReporter;

import app.ad.manager.UpdateCallback;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出点击监听器
 */
public class ExitClickListener implements View.OnClickListener {
    public final UpdateCheckTask task;
    public final int type;

    public ExitClickListener(UpdateCheckTask task, int type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = new HashMap<>();
        String eventName;
        // The enabled flag picks one of two event-name and map-key pairs; the stored value is the
        // type either way.
        if (task.config.isEnabled()) {
            map.put(StringDecoder2.decode(new byte[]{}, 131), type);
            eventName = StringDecoder2.decode(new byte[]{}, 240);
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 248), type);
            eventName = StringDecoder.decode(new byte[]{}, 108);
        }
        EventReporter.reportEventMap(eventName, map);
        UpdateCallback downloader = task.owner.downloader;
        // The callback is skipped when the owner has no downloader set.
        if (downloader != null) {
            downloader.onVersionSelected(task.config.getVersion());
        }
        task.activity.finish();
        // Terminates the process, so nothing that was queued after finish gets a chance to run.
        System.exit(0);
    }
}
