/*
 * Decides which update prompt to show from the owner's task state. When force is false, it posts a
 * ShowDialogTask to run after a delay. When force is true, a null task or state does nothing, and
 * status 0 only sets hasSplash. Other statuses are shown through the owner when a resource found
 * by name at runtime exists. If it does not, a non-cancelable dialog is built here for status 1
 * (download and exit buttons) or status 2 (install and later buttons). Each listener receives this
 * task as its shared source of owner, activity and config.
 */
package app.net.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tpmsim.EventReporter;
import com.zf.kxts.vivo.R;

import app.config.loader.AdConfig;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.MainThreadPoster;
import app.net.report.UpdateDialogs;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新检查任务类
 */
public class UpdateCheckTask implements Runnable {
    public final UpdateDialog owner;
    /**
     * Chooses the path in run: true checks state now, false defers to ShowDialogTask.
     */
    public final boolean force;
    public final Activity activity;
    public final ConfigParams config;

    public UpdateCheckTask(UpdateDialog owner, boolean force, Activity activity, ConfigParams config) {
        this.owner = owner;
        this.force = force;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if (force) {
            // getTask(owner) is read anew on each use; a null task or null state makes run return
            // without doing anything.
            if (UpdateDialog.getTask(owner) != null && UpdateDialog.getTask(owner).getState() != null) {
                // The state must be a numeric string; Integer.parseInt throws
                // NumberFormatException otherwise.
                int status = Integer.parseInt(UpdateDialog.getTask(owner).getState());
                // Status 0 shows no prompt and sets hasSplash directly, the same effect dismissing
                // the built dialog has.
                if (status == 0) {
                    AdConfig.getInstance().setHasSplash(true);
                    return;
                }
                // getIdentifier returns 0 when no resource with that name and type exists, so a
                // positive id means the owner shows its own dialog for this status.
                int resourceId = activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 216), activity.getPackageName());
                if (resourceId > 0) {
                    UpdateDialog.showUpdateDialogFrom(owner, activity, resourceId, config, status);
                } else {
                    LinearLayout rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nke, null);
                    ImageView mImgIcon = rootView.findViewById(R.id.xzo);
                    TextView mTvTittle = rootView.findViewById(R.id.tv_tittle);
                    TextView mTvDesc = rootView.findViewById(R.id.tv_desc);
                    TextView mTvLeftBtn = rootView.findViewById(R.id.tv_left_btn);
                    TextView mTvRightBtn = rootView.findViewById(R.id.tv_right_btn);
                    ProgressBar tvBar = rootView.findViewById(R.id.tv_bar);
                    final Dialog dialog = new Dialog(activity, R.style.sla);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back and outside taps do not close it; only the button
                    // listeners do.
                    dialog.setCancelable(false);
                    int dialogWidth = 300;
                    // Example: if 300 dp converts to 900 px on a 720 px wide display, width
                    // becomes 720 * 9 / 10 = 648.
                    int width = UpdateDialogs.dpToPx(activity, dialogWidth);
                    // Without a window, the dp-converted width is used as is, even if it is wider
                    // than the screen.
                    if (null != dialog.getWindow()) {
                        DisplayMetrics dm = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int activityW = dm.widthPixels;
                        if (width > activityW) {
                            width = activityW * 9 / 10;
                        }
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    dialog.setContentView(rootView, lp);
                    Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
                    mImgIcon.setImageDrawable(icon);
                    mTvTittle.setText(StringDecoder.decode(new byte[]{}, 15));
                    mTvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    mTvDesc.setText(UpdateDialog.getTask(owner).getDescription());
                    if (status == 1) {
                        String fullVer = config.getVersion();
                        String targetFile = AdConfigHelper.resolveFilePath(StringDecoder2.decode(new byte[]{}, 217), fullVer, "");
                        // The file must both have a non-empty path and exist; only then is the
                        // button marked checked, tagged with the path and shown at full progress.
                        if (!TextUtils.isEmpty(targetFile) && new File(targetFile).exists()) {
                            config.setChecked(true);
                            mTvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 67));
                            mTvLeftBtn.setTag(targetFile);
                            tvBar.setProgress(100);
                        } else {
                            // Without the file, checked is reset to false and the button label
                            // depends on the enabled flag.
                            if (config.isEnabled()) {
                                config.setChecked(false);
                                mTvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 131));
                            } else {
                                config.setChecked(false);
                                mTvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 200));
                            }
                        }
                        mTvLeftBtn.setOnClickListener(new DownloadClickListener(this, mTvLeftBtn, mTvTittle,
                                tvBar, status));
                        mTvRightBtn.setText(StringDecoder2.decode(new byte[]{}, 125));
                        mTvRightBtn.setOnClickListener(new ExitClickListener(this, status));
                    } else if (status == 2) {
                        String fullVer = config.getVersion();
                        String targetFile = AdConfigHelper.resolveFilePath(StringDecoder.decode(new byte[]{}, 154), fullVer, "");
                        if (!TextUtils.isEmpty(targetFile) && new File(targetFile).exists()) {
                            tvBar.setProgress(100);
                            mTvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 72));
                            config.setChecked(true);
                            mTvLeftBtn.setTag(targetFile);
                        } else {
                            if (config.isEnabled()) {
                                mTvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 91));
                                config.setChecked(false);
                            } else {
                                mTvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 216));
                                config.setChecked(false);
                            }
                        }
                        mTvLeftBtn.setOnClickListener(new InstallClickListener(this, dialog, mTvLeftBtn, tvBar, status));
                        mTvRightBtn.setText(StringDecoder2.decode(new byte[]{}, 192));
                        mTvRightBtn.setOnClickListener(new LaterClickListener(this, status, dialog));
                    } else {
                        // Any other status returns before the event is reported or the dialog is
                        // shown, and hasSplash is left unchanged.
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder2.decode(new byte[]{}, 132), status);
                    // Reported only once a dialog is about to appear, carrying its status.
                    EventReporter.reportEventMap(StringDecoder2.decode(new byte[]{}, 194), map);
                    dialog.show();
                    // Installed after show; it sets hasSplash whenever the dialog is dismissed,
                    // which the install and later listeners do.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AdConfig.getInstance().setHasSplash(true);
                        }
                    });
                }
            }
        } else {
            // Runs ShowDialogTask 2000 ms later, which passes this task's data back to
            // UpdateDialog.startDownloadFrom.
            MainThreadPoster.postDelayed(new ShowDialogTask(this), 2000);
        }
    }
}
