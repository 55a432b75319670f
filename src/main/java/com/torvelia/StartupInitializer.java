/*
 * Runs the app's startup step once per process and picks one of three paths from the AdConfig
 * flags. In skip mode it opens AppActivity directly. If showImage is set and ReportUploader finds
 * no known SDK, it starts the age check after one second. In every other case it does nothing.
 */
package com.torvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.telrorix.w.AppActivity;

import app.config.loader.AdConfig;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.idcard.ReportUploader;
import app.idcard.UpdateDialogManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 启动初始化器.
 */
public class StartupInitializer {

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 98);

    /**
     * Static, so the guard applies to all instances. It is set before any work runs, so a failed
     * launch is not retried.
     */
    public static boolean inited = false;

    public void init(final Context context) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 18) + inited);
        if (inited) {
            return;
        }
        inited = true;
        boolean skipAd = AdConfig.getInstance().isSkipEnabled();
        boolean showImage = AdConfig.getInstance().isShowImage();
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 85) + showImage + StringDecoder.decode(new byte[]{}, 58) + skipAd);
        if (skipAd) {
            try {
                Intent intent = new Intent();
                // An Activity context can start the activity in its own task, and passing 0 and 0
                // removes the transition animation. Any other context needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
                intent.setClassName(context, AppActivity.class.getName());
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (!ReportUploader.hasKnownSdk()
                        && showImage) {
            // The age check runs on the main thread after a 1000 ms delay. An InterruptedException
            // from it is only printed.
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        UpdateDialogManager.getInstance().initAgeCheck(context);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);

        }
    }
}
