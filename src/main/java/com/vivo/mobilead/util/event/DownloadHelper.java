/*
 * Each ad goes through three steps. register attaches a listener under the ad's uuid, handleEvent
 * advances a DownloadTask that is created on the ad's first matching event, and release detaches
 * the listeners and drops the task. All three key their state on the uuid, so register and release
 * skip an ad whose uuid is null or empty.
 */
package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins an ad's views to the download events of its app: listeners are kept by the ad's uuid in
 * ReceiverRegistry; an event for the ad moves the ad's DownloadTask on (start, pause, resume or install).
 */
public final class DownloadHelper {
    /**
     * Shared by every ad and thread; the task for a uuid stays here from its first handled event
     * until release.
     */
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static void register(AdInfo adInfo, DownloadListener2 listener) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getUuid())) {
            return;
        }
        ReceiverRegistry registry = ReceiverRegistry.getInstance();
        // The hasListener check stops a listener from being added twice when the same view
        // registers again; the registry itself is registered on every call.
        if (!registry.hasListener(adInfo.getUuid(), listener)) {
            registry.addListener(adInfo.getUuid(), listener);
        }
        registry.register(adInfo.getUuid());
    }

    public static void handleEvent(BroadcastEvent event, AdInfo adInfo, Activity activity) {
        if (event == null || adInfo == null || activity == null || activity.isFinishing()
                || !TextUtils.equals(event.getData(), adInfo.getUuid())) {
            return;
        }
        DownloadTask task = TASKS.get(adInfo.getUuid());
        if (task == null) {
            task = new DownloadTask(adInfo);
            TASKS.put(adInfo.getUuid(), task);
        }
        task.updateStatus();
    }

    public static void release(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getUuid())) {
            return;
        }
        ReceiverRegistry.getInstance().removeListeners(adInfo.getUuid());
        // Removing the task means that a later event for the same ad starts a fresh DownloadTask.
        DownloadTask task = TASKS.remove(adInfo.getUuid());
        if (task != null) {
            task.unregister();
        }
    }
}
