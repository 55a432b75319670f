/*
 * Runs one resumable HTTP download as a WorkManager job and reports on it through notifications,
 * EventBus events and the job's future. startWork reads the URL, target directory and option flags
 * from the input data and passes them to download. Along with those options, it passes a callback
 * whose success or failure completes the future. download resumes from the current length of an
 * existing file by sending that offset in a request header through OkHttp. It streams the body
 * into a RandomAccessFile and posts start, progress, complete or error events. The call field is
 * shared so that onStopped can cancel the request in flight.
 */
package app.ad.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.FileOpener;
import app.notification.NotificationHelper;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {
    /**
     * Highest percentage already reported; events and notification updates fire only when a read
     * raises it, so each whole percent is sent at most once.
     */
    public int lastProgress;
    /**
     * Bytes already in the target file before this request, or 0 when no file exists.
     */
    public long downloadedBytes;
    /**
     * Opened early when the file exists, otherwise created in onResponse, and closed in the
     * finally block after streaming.
     */
    public RandomAccessFile randomAccessFile;
    public Call call;
    public OkHttpClient client;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the inner callback is invoked; the lambda's return value
        // serves only as the adapter's debug tag.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }

            };
            Data inputData = getInputData();
            String url = inputData.getString(StringDecoder2.decode(new byte[]{}, 46));
            String parentPath = inputData.getString(StringDecoder.decode(new byte[]{}, 39));
            // Notification defaults to off when the key is missing.
            boolean isNotify = inputData.getBoolean(StringDecoder.decode(new byte[]{}, 66), false);
            int notificationIcon = inputData.getInt(StringDecoder2.decode(new byte[]{}, 67), 1);
            int notificationPriority = inputData.getInt(StringDecoder2.decode(new byte[]{}, 140), 1);
            // Defaults to -1 when no id was supplied.
            long downloadId = inputData.getLong(StringDecoder2.decode(new byte[]{}, 122), -1L);
            // Opening the file on completion defaults to on.
            boolean isOpenOnFinish = inputData.getBoolean(StringDecoder2.decode(new byte[]{}, 54), true);
            String fileName = inputData.getString(StringDecoder.decode(new byte[]{}, 104));
            String fileType = inputData.getString(StringDecoder2.decode(new byte[]{}, 179));
            // Returns right after enqueueing the request; the rest of the work finishes on
            // OkHttp's thread.
            download(url, parentPath, downloadId, fileName, fileType, isNotify, isOpenOnFinish, notificationIcon, notificationPriority, callback);
            return callback;
        });
    }

    public void download(String url, String parenPath, long downloadId, String fileName, String fileType,
                         boolean isNotify, boolean isOpenOnFinish, int smallIcon, int priority, final Callback callback) {
        // The target path is the parent path plus a fixed decoded suffix, so fileName is used only
        // for the notification.
        File file = new File(parenPath + StringDecoder2.decode(new byte[]{}, 87));
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 47) + file.getPath());

        // Resumes only when a regular file exists; its length becomes the offset sent to the
        // server.
        if (file.exists() && !file.isDirectory()) {
            try {
                //构建断点续传实体类
                randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 234));
                downloadedBytes = randomAccessFile.length();
            } catch (FileNotFoundException e) {
                // Fails the outer future here, though the code below still runs.
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            //第一次下载，从0开始
            downloadedBytes = 0L;
        }
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 57) + downloadedBytes);
        // Each download builds its own client.
        client = new OkHttpClient();
        // The header value embeds downloadedBytes between two decoded parts, so 5000 bytes on disk
        // puts 5000 in the header.
        Request request = new Request.Builder().url(url)
                .header(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 143) + downloadedBytes + StringDecoder.decode(new byte[]{}, 184))
                .build();
        call = client.newCall(request);
        // Runs asynchronously, with callbacks on OkHttp's dispatcher thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // state 3: error
                postEvent(new DownloadProgressEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 227) + code);
                // 206 means the server honoured the offset and 200 means it sent the whole body;
                // any other code goes to the else branch.
                if (code == 206 || code == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;

                    try {
                        // The length of this response body only, or -1 when the server doesn't
                        // send it.
                        long total = response.body().contentLength();
                        AppLog.verbose(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 61) + total);
                        //通知栏开始下载显示
                        saveToCache(isNotify, fileName, fileType, smallIcon, priority, url);
                        //开始回调
                        postEvent(new DownloadProgressEvent(downloadId, 0, 0, (int) (((1.0f * total) / total) * 100)));
                        is = response.body().byteStream();
                        // Null means no existing file was opened, so the file is created now.
                        if (randomAccessFile == null) {
                            //第一次下载
                            randomAccessFile = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 88));
                        }
                        // With 206, writing resumes at the old length and total grows by it. For
                        // example, 4000 bytes on disk plus a 6000-byte body gives a total of
                        // 10000, and after one 2048-byte read sum is 6048, so progress is 60. With
                        // 200, writing restarts at offset 0.
                        long sum = code == 206 ? downloadedBytes : 0L;
                        total += sum;
                        randomAccessFile.seek(sum);

                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            randomAccessFile.write(buf, 0, len);
                            //计算百分比并更新
                            int progress = (int) ((1.0f * sum / total) * 100);

                            if (progress > lastProgress) {
                                lastProgress = progress;
                                // The file pointer after the write, sent as the event's position.
                                long pos = randomAccessFile.getFilePointer();

                                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 21) + progress);
                                AppLog.verbose(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 70) + pos);
                                updateCacheProgress(progress, url, isNotify);

                                postEvent(new DownloadProgressEvent(downloadId, 1, progress, pos));
                            }
                        }
                        //记录下载成功的信息
                        completeDownload(file.getPath(), url, isNotify, isOpenOnFinish);
                        postEvent(new DownloadProgressEvent(downloadId, 2, file.getPath()));
                        // Completes the outer callback, which marks the work as successful.
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadProgressEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Close errors are swallowed so they can't change the outcome already
                        // reported.
                        try {
                            if (is != null) {
                                is.close();
                            }

                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    if (response.body() != null) {
                        AppLog.verbose(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 122) + response.body().toString());
                    }
                    // A status outside 200 and 206 becomes an IOException carrying the status
                    // message.
                    IOException cause = new IOException(response.message());
                    postEvent(new DownloadProgressEvent(downloadId, 3, (int) downloadId, cause.getMessage()));
                    callback.onFailure(call, cause);
                }
            }
        });
    }

    /**
     * Only shows the start notification, and only when isNotify is set.
     */
    public final void saveToCache(boolean isNotify, String fileName, String fileType, int smallIcon, int priority, String url) {
        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).show(fileName, fileType, url, smallIcon, priority);
        }
    }

    /**
     * Forwards the percentage to the notification keyed by url, only when notifying.
     */
    public final void updateCacheProgress(int progress, String url, boolean isNotify) {
        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    public void postEvent(DownloadProgressEvent event) {
        // Delivered on the default bus, so subscribers anywhere in the process receive it.
        EventBus.getDefault().post(event);
    }

    /**
     * Saves a url-to-path record under a fixed decoded key, then shows the finished notification
     * and opens the file if asked.
     */
    public final void completeDownload(String filePath, String url, boolean isNotify, boolean isOpenOnFinish) {
        File file = new File(filePath);

        if (isNotify) {
            NotificationHelper.getInstance(getApplicationContext()).showComplete(file, url);
        }
        AdConfigHelper.saveRecord(StringDecoder.decode(new byte[]{}, 172), url, filePath);
        //打开文件
        if (isOpenOnFinish) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 240));
        // call is null if the job stops before the request is enqueued; canceling makes OkHttp
        // fail the request with an IOException, which posts an error event and fails the future.
        if (call != null) {
            call.cancel();
        }
    }

}
