/*
 * Opens the share Activity from anywhere in the app. launchShare, and shareText through it, wrap a
 * URL and account in ShareData and start the Activity on the main thread. openScreen passes title,
 * content and link as separate extras, but only from an Activity context. For any other context it
 * just logs a verbose message.
 */
package app.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvelix.remmet;

import app.base.Singleton;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ShareLauncher extends Singleton {
    public static ShareLauncher instance() {
        return (ShareLauncher) Singleton.getInstance(ShareLauncher.class);
    }


    public void launchShare(Context context, String detail, String account) {
        // Starting the Activity is posted to the main thread, so it runs later even when called
        // from the main thread.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, remmet.class);
                // Starting an Activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ShareData shareData = new ShareData();
                shareData.url = detail;
                shareData.account = account;
                String bundleName = StringDecoder.decode(new byte[]{}, 137);
                intent.putExtra(bundleName, shareData);
                context.startActivity(intent);
            }
        });
    }

    public void shareText(Context context, String share) {
        // Shares the text as the ShareData url with no account.
        launchShare(context, share, null);
    }


    public void openScreen(Context context, String title, String content ,String link ) {
        // Unlike launchShare, this runs on the caller's thread and never adds NEW_TASK, so other
        // contexts are only logged.
        if (context instanceof Activity) {
            Intent intent = new Intent(context,remmet.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 55), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 171), content);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 31), link);
            context.startActivity(intent);
        } else {
            String msg = StringDecoder2.decode(new byte[]{}, 209) + title ;
            String tag = StringDecoder2.decode(new byte[]{}, 102);
            AppLog.verbose(tag, msg);
        }
    }

}
