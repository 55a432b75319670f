/*
 * Tracks one ad app download, from an AdInfo through enqueueing, pause and resume, retries,
 * install and install confirmation, and mirrors each stage onto every registered InstallButton.
 * updateStatus is the tap entry point: it picks prepare, pause, resume or install from the stored
 * status. Progress, completion and failure arrive through onProgress, onComplete or applyStatus,
 * and onFailed. A failure schedules timeoutTask on the worker thread, which re-enqueues up to four
 * times before giving up. After installApk launches the installer, a receiver on the application
 * context waits for a matching broadcast, then unregisters, deletes the cached file and reports
 * the install.
 */
package com.vivo.mobilead.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.provider.AdFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.InstallButton;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {
    private String url;
    private String iconUrl;
    private String fileName;
    private String appName;
    private AdInfo adModel;
    private long downloadId;
    /**
     * Starts at 190, the value isInitial tests and that unregister, the receiver and timeoutTask
     * reset to; other values are classified only through the Downloads.Impl helpers.
     */
    private int status = 190;
    /**
     * Set once onFailed has posted a retry; while true, onPause cancels worker callbacks and
     * onResume posts timeoutTask again.
     */
    private boolean timeoutPending = false;
    /**
     * Set when onPause finds the download already paused, so the next onResume leaves it paused;
     * resumeDownload, pauseDownload and cancelDownload clear it.
     */
    private boolean pendingPause = false;
    /**
     * Host-pause flag: while set, onProgress re-issues a pause on every tick and onFailed
     * schedules no retry.
     */
    private boolean paused = false;

    private DownloadReceiver receiver;

    /**
     * 用于UI 的更新，保存需要同步下载状态的按钮
     */
    private final CopyOnWriteArrayList<InstallButton> listeners = new CopyOnWriteArrayList<>();    //缓存的按钮信息
    /**
     * Counts timeoutTask runs; cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCount  = new AtomicInteger(0);                    // 重试次数

    /**
     * Kept at 0 or 1 by the checks in registerReceiver2 and unregister, so at most one receiver is
     * registered between unregisters.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);                     //注册次数（只能注册1次）
    /**
     * These flags stop repeated updateStatus calls from re-triggering the same action;
     * setStatusAndNotify clears the pause, downloading and start flags, and successHandled is
     * cleared as soon as installApk returns.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);               //下载成功处理
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);                 //暂停处理
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);           //下载中处理
    private final AtomicBoolean startHandled = new AtomicBoolean(false);                 //开始处理

    public DownloadTask(AdInfo adInfo) {
        // With a null adInfo, or no extra info, every string field stays null.
        if (adInfo == null) return;
        this.adModel = adInfo;
        AdExtraInfo extraInfo = adInfo.getExtraInfo();
        if (extraInfo != null) {
            url = extraInfo.getDownloadUrl();
            iconUrl = extraInfo.getIconUrl();
            appName = extraInfo.getAppName();
            fileName = extraInfo.getFileName();
        }
    }

    public void unregister() {
        // Does nothing unless registerReceiver2 has run; otherwise it resets status to 190, drops
        // the receiver and has each button redraw its text from adModel.
        if (registerCount.get() == 0)
            return;
        registerCount.decrementAndGet();
        status = 190;
        try {
            if (AdManager.getInstance().getContext() != null && AdManager.getInstance().getContext().getApplicationContext() != null) {
                if (receiver != null) {
                    AdManager.getInstance().getContext().getApplicationContext().getApplicationContext().unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        } catch (Exception e) {
        }
        for (InstallButton listener : listeners) {
            listener.setText(adModel);
        }
    }


    /**
     * 开始下载--初始化状态
     */
    public void prepareDownload() {
        // Runs off the main thread: it trims cached tasks, reports the start, then looks up an
        // existing download by url and fileName. A result of -1 means none exists, so a new one is
        // enqueued and the error toast is shown; any other id is resumed and the status is set to
        // 192.
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadCacheUtil.trimDownloadTasks();
                    AdReportUtil.reportDownloadStart(adModel);
                    // downloadId is written here on a background thread and read later by the
                    // resume, pause and cancel tasks.
                    downloadId = DownloadCacheUtil.findDownloadIdByHint(url, fileName);
                    if (downloadId != -1) {
                        resumeDownload();
                        setStatusAndNotify(192);
                    } else {
                        enqueueDownload();
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                showErrorToast(appName);
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 更新状态并刷新按钮文字
     */
    public void setStatusAndNotify(final int newStatus) {
        // Clearing the three handled flags lets the next updateStatus act again under the new
        // status.
        startHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The first branch tests the captured argument; the second reads the field as it
                // stands when this runs on the main thread.
                if (newStatus == 192) {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 151));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 18));
                    }
                }
            }
        });
    }

    /**
     * 校验下载的文件，通过后安装，否则按失败处理
     */
    public void applyStatus(int newStatus) {
        // Before accepting a finished download, the cached file's size is checked against the
        // expected size from extra info. A mismatch goes through onFailed(495), which deletes the
        // file and schedules a retry. Without extra info the check is skipped.
        if (adModel != null) {
            AdExtraInfo extraInfo = adModel.getExtraInfo();
            if (extraInfo != null) {
                if (!DownloadCacheUtil.isCachedFileSizeMatch(AdManager.getInstance().getContext(), fileName, extraInfo.getFileSize())) {
                    onFailed(495);
                    return;
                }
            }
        }
        status = newStatus;
        // The installer is launched first, then cancelDownload removes the manager entry for
        // downloadId and the notification, and the result is reported with 1.
        installApk();
        cancelDownload();
        AdReportUtil.reportDownloadResult(adModel, 1, -1, "");
    }

    public void onPause() {
        paused = true;
        // Already paused before the host paused: remember it so onResume does not resume
        // automatically.
        if (Downloads.Impl.isStatusPause(status)) {
            pendingPause = true;
            return;
        }

        // An active download is marked 193 locally and paused through the manager.
        if (Downloads.Impl.isDownloading(status)) {
            status = 193;
            pauseDownload();
        } else if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            // In error, or while a retry is pending, pending worker callbacks are dropped;
            // onResume posts timeoutTask again.
            ThreadUtils.cancelWorkerCallbacks();
        }
    }

    public void onResume() {
        this.paused = false;

        // pendingPause is not cleared here; it stays set until resumeDownload, pauseDownload or
        // cancelDownload runs.
        if (pendingPause){
            return;
        }

        if (!timeoutPending && !Downloads.Impl.isStatusError(status)) {
            if (Downloads.Impl.isStatusPause(status)) {
                resumeDownload();
            }
        } else {
            // Error or pending retry: the retry runs 15 000 ms after resuming.
            ThreadUtils.postWorkerDelayed(timeoutTask, 15 * 1000);
        }
    }

    private void enqueueDownload() {
        // Keys and two values come from StringDecoder; the request carries the url, the encoded
        // and plain file names and the integer 3. If start throws, downloadId keeps its previous
        // value, for example -1 from the lookup in prepareDownload.
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 130), url);
            values.put(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 57));
            values.put(StringDecoder.decode(new byte[]{}, 199), DownloadCacheUtil.encodeFileName(fileName));
            values.put(StringDecoder2.decode(new byte[]{}, 243), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 149), fileName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    public boolean isIdle(){
        // Initial, paused or finished all count as idle.
        return status == 190
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isInitial(){
        return status == 190;
    }

    public boolean isInProgress(){
        // True for any state other than success or 190, which includes paused and error states.
        return !Downloads.Impl.isStatusSuccess(status)
                && status != 190;
    }


    public void updateStatus() {
        // Dispatch on the current status: success installs, paused resumes, downloading pauses,
        // error only relabels the buttons, and anything else, including 190, prepares a new
        // download.
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successHandled.get()) {
                successHandled.set(true);
                //实际的安装操作
                installApk();
                // Reset immediately, so a later call installs again.
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (!downloadingHandled.get()) {
                downloadingHandled.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            // An error state only changes the button text; retries are left to timeoutTask.
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 151));
                    }
                }
            });
        } else {
            // startHandled blocks repeated prepares until setStatusAndNotify clears it.
            if (!startHandled.get()) {
                startHandled.set(true);
                prepareDownload();
            }
        }
    }

    public void resumeDownload() {
        // Ignored once the download succeeded; the manager call runs off the main thread and its
        // exceptions are swallowed.
        if (Downloads.Impl.isStatusSuccess(status)) return;
        pendingPause = false;
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().resume(downloadId);
                } catch (Exception e) {
                }
            }
        });
    }

    public void pauseDownload() {
        // Same guards as resumeDownload, but the manager pauses instead.
        if (Downloads.Impl.isStatusSuccess(status)) return;
        pendingPause = false;
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().pause(downloadId);
                } catch (Exception e) {
                }
            }
        });
    }

    public void startDownload(){
        // Enqueues off the main thread; timeoutTask uses this for retries.
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                enqueueDownload();
            }
        });
    }

    public void cancelDownload() {
        // Resets all retry state before the background cancel, so a retry that is already posted
        // still runs but counts from zero.
        retryCount.set(0);
        timeoutPending = false;
        pendingPause =false;
        ThreadUtils.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NotificationHelper.getInstance().cancelNotification();
            }
        });
    }

    public void registerReceiver2() {
        // Registered already: skip, so the same action is not received twice.
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 134));
        filter.addDataScheme(StringDecoder2.decode(new byte[]{}, 26));
        receiver = new DownloadReceiver();
        try {
            if (AdManager.getInstance().getContext() != null && AdManager.getInstance().getContext().getApplicationContext() != null) {
                Context app = AdManager.getInstance().getContext().getApplicationContext();
                // From API 33 the exported flag is passed so broadcasts sent by other processes
                // reach the receiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    app.registerReceiver(receiver, filter);
                }
            }
        } catch (Exception e) {
        }
    }

    public void addListener(InstallButton listener) {
        // Null and duplicate buttons are ignored; the copy-on-write list lets main-thread loops
        // iterate while buttons are added or removed.
        if (listener == null) return;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(InstallButton listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }


    // 失败后延时重试，超过4次则放弃
    private final SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The count is incremented before the comparison: calls one to four re-enqueue, and
            // the fifth, which gets 5, gives up.
            if (retryCount.incrementAndGet() <= 4) {
                startDownload();
            } else {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallButton listener : listeners) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 119));
                        }
                        showToast(appName);
                    }
                });
                // Status returns to 190 so the next updateStatus prepares afresh, and the failure
                // is reported with 0 and that status.
                status = 190;
                cancelDownload();
                AdReportUtil.reportDownloadResult(adModel, 0, status, "");
            }
        }
    };


    /**
     * 完成后是安装操作
     */
    public void installApk() {
        try {

            // The path is resolved before anything else, so if this throws, neither the buttons
            // nor the report change.
            String cacheFilePath = DownloadCacheUtil.getCacheFilePath(AdManager.getInstance().getContext(), fileName);
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallButton listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 204));
                    }
                }
            });
            AdReportUtil.reportInstallStart(adModel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startInstallIntent(AdManager.getInstance().getContext(), cacheFilePath);
            } else {
                openApkFile(AdManager.getInstance().getContext(), cacheFilePath);
            }
            // The receiver is registered only after the installer is launched; any exception in
            // this method is swallowed and the status is left as it was.
            registerReceiver2();
        } catch (Exception e) {
        }
    }

    public void startInstallIntent(Context context, String path) {
        // The provider authority is the package name plus a suffix from StringDecoder.
        Uri uriForFile = AdFileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 139), new File(path));
        Intent install = new Intent(StringDecoder2.decode(new byte[]{}, 118));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uriForFile, StringDecoder.decode(new byte[]{}, 96));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        context.startActivity(install);

    }

    private void openApkFile(Context context, String path) {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 79));
        // Before API 24 the URI is built by prefixing the raw file path.
        intent.setDataAndType(Uri.parse(StringDecoder2.decode(new byte[]{}, 105) + path), StringDecoder.decode(new byte[]{}, 255));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void onComplete(final int retryCount) {
        // Despite its name, the argument becomes the new status; the retryCount field is
        // untouched.
        status = retryCount;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 52));
                }
            }
        });
    }

    public void onProgress(long progress, long max) {
        // While the host is paused, every progress tick re-issues a pause instead of updating the
        // UI.
        if (paused) {
            pauseDownload();
        } else {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (InstallButton listener : listeners) {
                        String text = listener.getText().toString();
                        // Buttons already showing one particular text are left as they are.
                        if (!StringDecoder2.decode(new byte[]{}, 129).equals(text)) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 62));
                        }
                    }
                    // A zero max would divide by zero. Example: progress 512 of 2048 gives
                    // 512*100/2048 = 25 in long arithmetic, then widened to float.
                    if (max == 0) return;
                    NotificationHelper.getInstance().updateProgress(progress * 100 / max, iconUrl);
                }
            });
        }

    }

    public void onFailed(final int retryCount) {
        // As in onComplete, the argument becomes the status; the cancel and the file delete below
        // run on the calling thread.
        status = retryCount;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 111));
                }
                NotificationHelper.getInstance().cancelNotification();
            }
        });
        //删除缓存文件
        DownloadManager.getInstance().cancel(downloadId);
        DownloadCacheUtil.deleteCacheFile(fileName);

        // While the host is paused no retry is posted and timeoutPending stays false; onResume
        // then retries only if the status is an error.
        if (paused) return;
        ThreadUtils.postWorkerDelayed(timeoutTask, 15 * 1000);
        timeoutPending = true;
    }


    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the matching action is handled. The receiver resets to 190, unregisters itself,
            // relabels the buttons, deletes the cached file off the main thread and reports the
            // install.
            if (intent.getAction() != null && intent.getAction().equals(StringDecoder2.decode(new byte[]{}, 69))) {
                status = 190;
                unregister();
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (InstallButton listener : listeners) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 131));
                        }
                    }
                });
                ThreadUtils.executeAsync(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadCacheUtil.deleteCacheFile(fileName);
                    }
                });
                AdReportUtil.reportInstalled(adModel);
            }
        }
    }

    public void showToast(String msg) {
        Context context = AdManager.getInstance().getContext();
        // Skipped when the name is empty or no context exists; the text is the app name plus a
        // suffix from StringDecoder.
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context, msg + StringDecoder.decode(new byte[]{}, 70), Toast.LENGTH_SHORT).show();
        }
    }

    public void showErrorToast(String msg) {
        Context context = AdManager.getInstance().getContext();
        // Same guards as showToast, with the decoded text placed before the name.
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 73) + msg, Toast.LENGTH_SHORT).show();
        }
    }
}
