/*
 * A single shared instance shows one download-progress notification with id 11 and removes it.
 * init must supply a context before updateProgress, which otherwise returns without doing
 * anything. On API 26 and later it creates the channel and the builder once, caches the large icon
 * by icon URL, and posts the percentage in both the title and the progress bar. Below API 26 the
 * builder is never created, so nothing is posted.
 */
package com.vivo.mobilead.cache2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.BitmapUtil;
import com.zf.kxts.vivo.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NotificationHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NotificationHelper instance;
    private Notification.Builder builder;
    private NotificationChannel channel;
    private NotificationManager notificationManager;
    private Context context;
    private Bitmap largeIcon;
    private String currentUrl;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 134));
        this.context = context;
    }

    /**
     * i is a percentage from 0 to 100, as computed in DownloadTask.onProgress.
     */
    public void updateProgress(float i, String iconUrl) {
        if (notificationManager == null || context == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 240), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decode(new byte[]{}, 36)); // 通知渠道描述
                channel.enableLights(false);    //不显示指示灯
                channel.enableVibration(false); //通知时不震动
            }
            // Called on every update; registering a channel id that already exists with the same
            // values changes nothing.
            notificationManager.createNotificationChannel(channel);
        }
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoder2.decode(new byte[]{}, 121))
                        .setAutoCancel(false)                  // 点击后不自动清除
                        .setOngoing(false)                     // true设置他为一个正在进行的通知。 他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,占用设备(如一个文件下载，同步操作，主动网络连接)
                        .setSmallIcon(R.drawable.vivo_module_ad_download)
                        .setPriority(Notification.PRIORITY_DEFAULT);
            }
        }
        //获取 缓存的 图片
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(currentUrl)) {
            // The bitmap is reloaded only when the icon URL changes.
            currentUrl = iconUrl;
            largeIcon = CacheManager.getInstance().decodeBitmap(currentUrl);
        }
        // Fallback order: cached bitmap for the current URL, then a bundled bitmap loaded by
        // BitmapUtil.
        if(largeIcon==null) {
            largeIcon = CacheManager.getInstance().decodeBitmap(currentUrl);
            if(largeIcon==null) {
                largeIcon = BitmapUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 152));
            }
        }

        if (builder != null && notificationManager != null) {
            builder.setLargeIcon(largeIcon);
            builder.setContentTitle(StringDecoder.decode(new byte[]{}, 202) + ((int) i) + StringDecoder.decode(new byte[]{}, 4));
            builder.setProgress(100,(int) i, false);
            // The fixed id 11 makes each update replace the previous notification, and
            // cancelNotification removes that same id.
            notificationManager.notify(11, builder.build());
        }

    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
    }

}
