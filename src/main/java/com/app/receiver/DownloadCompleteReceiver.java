/*
 * Handles a download-finished broadcast on a background task. It finds the downloaded file by URL,
 * opens it if auto-install is set to 1, then clears its notification and notifies UpdateCallback.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.strings.TextDecoder;
import app.strings.StringDecoder;
import app.notification.NotificationHelper;
import app.ad.manager.UpdateCallback;
import app.ads.util.runtime.FileOpener;
import app.ads.sdk.util.concurrent.TaskExecutor;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // context and intent are captured by the runnable, so onReceive returns at once and the
        // work runs on TaskExecutor.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 197));
                // Defaults to -1 when the extra is absent, so only an explicit 1 opens the file.
                int autoInstall = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 32), -1);
                File file = NotificationHelper.getInstance(context).getFile(url);
                // Nothing happens unless a file exists for the URL and the action matches; action
                // must not be null, since equals is called on it.
                if (file != null && action.equals(StringDecoder.decode(new byte[]{}, 184))) {
                    // A missing id defaults to 0.
                    int downloadId = intent.getIntExtra(TextDecoder.decode(new byte[]{19, 119}, 122), 0);
                    if (autoInstall == 1) {
                        FileOpener.openFile(context, file);
                    }
                    // The notification is cancelled and the callback told whether or not the file
                    // was opened.
                    NotificationHelper.getInstance(context).cancelById(downloadId);
                    UpdateCallback.getInstance(context).onDownloadComplete(url);
                }
            }
        });
    }
}
