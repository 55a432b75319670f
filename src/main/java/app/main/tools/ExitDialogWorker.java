/*
 * A WorkManager worker that, when run, writes a verbose log entry and posts to the main thread to
 * show a non-cancelable exit dialog over the ad SDK's current activity. doWork returns success
 * right after posting, so its result does not depend on whether the dialog appears. The dialog's
 * button ends the process with System.exit.
 */
package app.main.tools;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zf.kxts.vivo.R;

import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // the decoded value is not used
        StringDecoder2.decode(new byte[]{}, 123);
    }

    public static void launchExitDialog(ExitDialogWorker exitDialogWorker, Context context) {
        exitDialogWorker.showExitDialog(context);
    }

    @Override
    public Result doWork() {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 112));
        MainThreadPoster.post(new Runnable() {
            public void run() {
                // Dialog and view work must run on the main thread, which is why doWork posts this
                // rather than calling showExitDialog directly. The activity passed here supplies
                // the inflater and resources, while the dialog attaches to the current activity.
                ExitDialogWorker.launchExitDialog(ExitDialogWorker.this, AdSdkManager.obtain().getActivity());
            }
        });
        return Result.success();
    }

    public final void showExitDialog(Context context) {
        Activity currentActivity = AdSdkManager.obtain().getCurrentActivity();
        // Showing a dialog on a finishing or destroyed activity fails, so in those cases, or when
        // there is no current activity, nothing is shown.
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            Activity activity = currentActivity;
            Dialog dialog = new Dialog(activity, R.style.evl);
            View inflate = LayoutInflater.from(context).inflate(R.layout.mgt, null);
            ((TextView) inflate.findViewById(R.id.i95)).setText(context.getString(R.string.ked));
            inflate.findViewById(R.id.ftk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f, 300.0f}).start();
                    System.exit(0);
                }
            });
            dialog.setContentView(inflate);
            // Neither the back key nor a tap outside closes the dialog, so its button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 80% of the screen width, so a 1080 px screen gives 864 px. A height of
            // -2 is WRAP_CONTENT.
            layoutParams.width = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.8d);
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
        }
    }
}
