/*
 * Keeps one shared registry of listeners keyed by id and one broadcast receiver for a single
 * decoded action, and routes each received event to the listeners whose id equals the event's data
 * string. Callers add listeners with addListener and then call register with the same id; register
 * does nothing for an id that has no listeners yet. While the app is reported as in the
 * background, events are held per id and replayed on the next foreground callback. Removing the
 * last id through removeListeners or unregisterListener calls release, which unregisters the
 * receiver, clears both maps and drops the singleton.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.AppStateMonitor;
import com.vivo.mobilead.manager.AdManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ReceiverRegistry {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built registry.
     */
    private static volatile ReceiverRegistry instance;

    /**
     * Counts receiver registrations; registerReceiver3 returns early at 1 and release returns
     * early at 0, so these two methods keep the value at 0 or 1.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Holds the latest background event per id and is created lazily in the receiver callback, so
     * it stays null until an event arrives in the background; a later background event for the
     * same id replaces the earlier one.
     */
    private Map<String, BroadcastEvent> cache;

    /**
     * Maps id to its listeners; the concurrent map and copy-on-write lists let broadcast dispatch
     * iterate while other threads add or remove entries.
     */
    private Map<String, List<DownloadListener2>> listeners;
    private ActionReceiver receiver;

    /**
     * Forwards only intents whose action equals a decoded action string, wrapped as a
     * BroadcastEvent read from the intent's extras, to its single listener.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private DownloadListener2 listener;

        public ActionReceiver(DownloadListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (StringDecoder.decode(new byte[]{}, 190).equals(action)) {
                if (listener != null) {
                    BroadcastEvent broadcastEvent = new BroadcastEvent(intent);

                    listener.onEvent(broadcastEvent);
                }
            }
        }
    }

    /**
     * The listener map is created once here; release clears it but keeps the same map object.
     */
    private ReceiverRegistry() {
        listeners = new ConcurrentHashMap<String, List<DownloadListener2>>();
    }

    /**
     * Double-checked lazy creation; after release sets instance to null, the next call builds a
     * new registry with an empty map and refCount 0.
     */
    public static ReceiverRegistry getInstance() {
        if (instance == null) {
            synchronized (ReceiverRegistry.class) {
                if (instance == null) {
                    instance = new ReceiverRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when refCount is above 0: it lowers it, unregisters the receiver when a context is
     * available, clears the cache and listener maps and nulls the singleton.
     */
    private void release() {
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager.getInstance().getContext() !=  null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (cache != null) {
            cache.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 注册监听事件
     */
    public void addListener(String uuid, DownloadListener2 listener) {
        // Empty ids and null listeners are ignored; the same listener added twice under one id is
        // stored twice and is called twice per event.
        if (!TextUtils.isEmpty(uuid) && listener != null && listeners != null) {
            if (!listeners.containsKey(uuid)) {
                List<DownloadListener2> downloadListeners = new CopyOnWriteArrayList<>();
                downloadListeners.add(listener);
                listeners.put(uuid, downloadListeners);
            } else {
                List<DownloadListener2> downloadListeners = listeners.get(uuid);
                if (downloadListeners != null) {
                    downloadListeners.add(listener);
                }
            }
        }
    }

    /**
     * Matches by reference, so a distinct but equal listener object returns false.
     */
    public boolean hasListener(String uuid, DownloadListener2 listener) {
        if (!TextUtils.isEmpty(uuid) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<DownloadListener2> downloadListeners = listeners.get(uuid);
            if (downloadListeners != null && downloadListeners.size() > 0) {
                for (DownloadListener2 downloadListener : downloadListeners) {
                    if (downloadListener == listener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 移除监听事件
     */
    public void removeListeners(String uuid) {
        // Removing an id that is not present does nothing; removing the last remaining id triggers
        // release.
        if (!TextUtils.isEmpty(uuid)) {
            if (listeners != null && listeners.containsKey(uuid)) {
                listeners.remove(uuid);
                if (listeners.size() == 0) {
                    release();
                }
            }
        }
    }

    /**
     * 注册广播
     */
    public void register(String uuid) {
        // Registration needs an earlier addListener with the same id; otherwise the receiver is
        // not registered.
        if (!TextUtils.isEmpty(uuid)) {
            if (listeners != null && listeners.containsKey(uuid)) {
                // 注册
                registerReceiver3();
            }
        }
    }

    /**
     * After the first call refCount is 1 and later calls return here without registering again;
     * the count is raised even when no context is available and no receiver gets registered.
     */
    private void registerReceiver3() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 76));
        if (receiver == null) {
            receiver = new ActionReceiver(new DownloadListener2() {
                @Override
                public void onEvent(BroadcastEvent broadcastEvent) {
                    // Events with empty data are dropped because data is the id used for matching;
                    // for example, data "abc" reaches only listeners added under "abc".
                    if (listeners != null && broadcastEvent != null &&
                            !TextUtils.isEmpty(broadcastEvent.getData())) {
                        Set<Map.Entry<String, List<DownloadListener2>>> entrySet
                                = listeners.entrySet();
                        for (Map.Entry<String, List<DownloadListener2>> entry : entrySet) {
                            if (entry != null && broadcastEvent.getData().equals(
                                    entry.getKey())) {
                                // In the foreground the event goes straight to every listener of
                                // that id; in the background it is stored in the cache under that
                                // id, replacing any earlier stored event.
                                if (!AppStateMonitor.getInstance().isBackground()) {
                                    if (entry.getValue() != null &&
                                            entry.getValue().size() > 0) {
                                        List<DownloadListener2> list = entry.getValue();
                                        for (DownloadListener2 listener : list) {
                                            if (listener != null) {
                                                listener.onEvent(broadcastEvent);
                                            }
                                        }
                                    }
                                } else {
                                    if (cache == null) {
                                        cache = new ConcurrentHashMap<>();
                                    }
                                    cache.put(broadcastEvent.getData(), broadcastEvent);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AdManager.getInstance().getContext() != null) {
            // On API 33 and above the three-argument form with RECEIVER_NOT_EXPORTED is used, so
            // only broadcasts from this app reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                AdManager.getInstance().getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AdManager.getInstance().getContext().registerReceiver(receiver, intentFilter);
            }
        }

        // Each call that gets past the refCount check adds one state listener whose onForeground
        // replays the cached events.
        AppStateMonitor.getInstance().addStateListener(new AppStateMonitor.StateListener() {

            @Override
            public void onForeground() {
                // 补发缓存中的事件
                if (cache != null) {
                    Set<Map.Entry<String, BroadcastEvent>> broadcastEvents = cache.entrySet();
                    for (Map.Entry<String, BroadcastEvent> broadcastEvent : broadcastEvents) {
                        // Cached ids that have no listeners are skipped here and stay in the cache
                        // until a later foreground callback finds listeners for them.
                        if (broadcastEvent != null && !TextUtils.isEmpty(broadcastEvent.getKey()) && listeners != null &&
                                listeners.get(broadcastEvent.getKey()) != null &&
                                listeners.get(broadcastEvent.getKey()).size() > 0) {
                            List<DownloadListener2> list =
                                    listeners.get(broadcastEvent.getKey());
                            for (DownloadListener2 downloadListener : list) {
                                BroadcastEvent eventItem = broadcastEvent.getValue();
                                String uuid = broadcastEvent.getKey();
                                if (downloadListener != null && eventItem != null && !TextUtils.isEmpty(uuid)) {
                                    // Replay expands the stored type into a sequence with the same
                                    // data: type 1 sends itself, type 2 sends a new type-1 event
                                    // and then itself, and type 3 sends types 1 and 2 and then
                                    // itself; any other type sends nothing but is still removed
                                    // below.
                                    switch (eventItem.getType()) {
                                        case 1:
                                            downloadListener.onEvent(eventItem);
                                            break;
                                        case 2:
                                            downloadListener.onEvent(new BroadcastEvent(1, eventItem.getData()));
                                            downloadListener.onEvent(eventItem);
                                            break;
                                        case 3:
                                            downloadListener.onEvent(new BroadcastEvent(1, eventItem.getData()));
                                            downloadListener.onEvent(new BroadcastEvent(2, eventItem.getData()));
                                            downloadListener.onEvent(eventItem);
                                            break;
                                    }
                                    // The id's entry is removed once a listener has been handled,
                                    // whatever the stored type was.
                                    if (cache != null) {
                                        cache.remove(uuid);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * 移除监听
     */
    public void unregisterListener(DownloadListener2 listener) {
        // Removes the listener from every id list that contains it, once per list because
        // List.remove drops the first match; an id whose list becomes empty is removed, and
        // emptying the whole map triggers release.
        if (listener != null && listeners != null && listeners.size() > 0) {
            Set<Map.Entry<String, List<DownloadListener2>>> entrySet = listeners.entrySet();
            for (Map.Entry<String, List<DownloadListener2>> entry : entrySet) {
                if (entry != null) {
                    List<DownloadListener2> list = entry.getValue();
                    if (list != null && list.size() > 0 && list.contains(listener)) {
                        list.remove(listener);
                        if (list.size() == 0) {
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0) {
                                // 全部移除完成
                                release();
                            }
                        }
                    }
                }

            }
        }
    }

}
