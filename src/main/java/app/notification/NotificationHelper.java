/*
 * Shows and updates one status-bar notification per URL. show hashes the URL into an int
 * notification id, records it in idMap, builds a NotificationCompat.Builder in one of two styles
 * and posts it. updateProgress, showComplete and cancel take that same URL string, look the id up
 * in idMap and repost or cancel through the shared builder and remoteViews fields. Because those
 * fields hold only the most recent build, the updates always render whatever show built last.
 * Completed files are kept in fileMap for getFile.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.receiver.DownloadCompleteReceiver;
import com.zf.kxts.vivo.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    /**
     * Created lazily by getInstance; only the context from the first call is kept, and later
     * contexts are ignored.
     */
    public static NotificationHelper instance = null;
    public NotificationManager manager;
    public Context context;
    public Notification notification;
    public NotificationCompat.Builder builder;
    public RemoteViews remoteViews;
    /**
     * Maps a caller key, the URL in show, to its notification id written as a decimal string.
     */
    public HashMap<String, String> idMap;
    public int defaultIcon = R.drawable.ic_notification;
    /**
     * Filled by showComplete, read by getFile and emptied per key by cancel.
     */
    public HashMap<String, File> fileMap;

    public NotificationHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 58));
        this.context = context;
        this.idMap = new HashMap<>();
        this.fileMap = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Does nothing until show has created a builder. remoteViews is assigned only in
     * buildProgressNotification and is not reset, so once a progress-style notification exists the
     * layout branch is taken.
     */
    public void updateProgress(int progress, String id) {
        if (manager == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notification_content, View.GONE);
            remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false);
        } else {
            builder.setContentText(progress + StringDecoder.decode(new byte[]{}, 96));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(StringDecoder2.decode(new byte[]{}, 251));
            }
        }
        // An unknown id gives null, which TextUtils.isEmpty treats as empty, so no notification is
        // posted. Stored values come from String.valueOf(int), so parseInt reads them back
        // unchanged.
        String nid = idMap.get(id);
        if (TextUtils.isEmpty(nid) == false) {
            manager.notify(Integer.parseInt(nid), builder.build());
        }
    }

    public void showComplete(File file, String id) {
        if (manager == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
            remoteViews.setTextViewText(R.id.notification_title, StringDecoder2.decode(new byte[]{}, 0));
            remoteViews.setViewVisibility(R.id.notification_content, View.VISIBLE);
            remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
        } else {
            builder.setContentText(StringDecoder.decode(new byte[]{}, 20));
            builder.setProgress(100, 100, false);
        }
        // Falls back to this decoded default when id is empty or not mapped; Integer.parseInt
        // below then reads it as the notification id.
        String nid = StringDecoder2.decode(new byte[]{}, 106);
        if (this.idMap != null && TextUtils.isEmpty(id) == false && this.idMap.containsKey(id)) {
            nid = idMap.get(id);
        }
        if (TextUtils.isEmpty(nid) == false) {
            manager.notify(Integer.parseInt(nid), builder.build());
        }
        // The file is recorded whether or not a notification was posted.
        this.fileMap.put(id, file);
    }

    public void cancel(String id) {
        if (manager == null) {
            return;
        }
        String nId = idMap.get(id);
        if (TextUtils.isEmpty(nId) == false) {
            manager.cancel(Integer.parseInt(nId));
            // The idMap entry is removed only when a mapped id was found, while the fileMap entry
            // is removed unconditionally.
            idMap.remove(id);
        }
        this.fileMap.remove(id);
    }

    public void cancelById(int id) {
        if (manager == null) {
            return;
        }
        manager.cancel(id);
        idMap.remove(String.valueOf(id));
    }

    /**
     * Replaces the shared remoteViews with a fresh custom layout, which updateProgress and
     * showComplete then edit.
     */
    public final NotificationCompat.Builder buildProgressNotification(Context context, int id, String titleStr, String channelStr, String url, int iconResId, int progress) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        remoteViews.setImageViewResource(R.id.notification_icon, iconResId);
        remoteViews.setTextViewText(R.id.notification_title, titleStr);
        remoteViews.setTextViewText(R.id.notification_content, channelStr);
        Intent intent = new Intent(context, DownloadCompleteReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 65));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 24), progress);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 254), id);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 199), url);
        // Using the notification id as request code gives each id its own PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one with that code, and
        // FLAG_IMMUTABLE stops receivers from changing it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ each notification gets its own channel named by its id, at minimum
            // importance and with sound and vibration turned off.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), titleStr, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(channelStr);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            manager.createNotificationChannel(channel);
        }
        // Ongoing keeps the user from swiping it away, and auto-cancel dismisses it when tapped;
        // visibility 1 is the public lock-screen level.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(titleStr)
                .setContentText(channelStr)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)  /*设置该通知优先级*/
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(1)
                .setOngoing(true)
                .setAutoCancel(true);
        return builder;
    }

    public final NotificationCompat.Builder buildNotification(Context context, int id, String titleStr, String channelStr, String url, int iconResId, int progress) {
        Intent intent = new Intent(context, DownloadCompleteReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 41));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 124), progress);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 164), id);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 181), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), titleStr, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(channelStr);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            manager.createNotificationChannel(channel);
        }
        // setOnlyAlertOnce stops reposts under the same id, such as progress updates, from
        // alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id)).setContentTitle(titleStr).setContentText(channelStr).setSmallIcon(iconResId).setWhen(System.currentTimeMillis()).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId)).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_LOW).setDefaults(8).setVisibility(1).setOngoing(true).setOnlyAlertOnce(true).setAutoCancel(true);
        return builder;
    }

    public final int hashId(String id) {
        // The all-ones mask leaves the value unchanged. hash stays below 2^28, so the int cast is
        // never negative; for example, "ab" gives 97, then (97 << 4) + 98 = 1650.
        int newId = (int) (hash(id.getBytes()) & 0xFFFFFFFFFFFFFFFFL);
        return newId;
    }

    public File getFile(String id) {
        return fileMap.get(id);
    }

    // ELF-style hash; keeps the result below 2^28
    public long hash(byte[] key) {
        long h = 0;
        for (int i = 0; i < key.length; i++) {
            h = (h << 4) + (key[i] & 0xff);
            // g holds the bits at position 28 and above. XORing g shifted down 24 mixes them into
            // lower bits, and XORing g itself then clears them.
            long g = h & ~0xfffffffL;
            if (g != 0) {
                h ^= g >> 24;
                h ^= g;
            }
        }
        return h;
    }

    public void show(String titleStr, String contentStr, String url, int progress, int style) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int id = hashId(url);
        // Stores the id under the URL so that later calls keyed by the same URL reach this
        // notification.
        idMap.put(url, String.valueOf(id));
        // style 2 uses the custom progress layout, style 3 reuses the current builder
        if (style == 2) {
            builder = buildProgressNotification(context, id, titleStr, contentStr, url, defaultIcon, progress);
        } else if (style != 3) {
            builder = buildNotification(context, id, titleStr, contentStr, url, defaultIcon, progress);
        }
        // Built once here; later updates rebuild from the same builder field.
        notification = builder.build();
        //cancel第一；
        cancelById(id);
        // Posts under the hashed id, so a second show for the same URL replaces the earlier
        // notification.
        manager.notify(id, notification);
    }

}
