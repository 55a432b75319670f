/*
 * Owns one process-wide config store and keeps it updated from the server. requestUpdate uses a
 * stored channel list and the last update time to decide whether to fetch. fetchConfig builds the
 * request, and ManagerDataListener stores the parsed map, records the update time and clears the
 * loading flag. Refreshes are posted to a main-thread Handler as RefreshTask. init must run first,
 * because storage, callbacks, handler and context stay null until it does.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.task.CookieSession;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChannelManager {
    /**
     * Converts the stored interval from minutes to milliseconds: the default of 60 minutes is
     * 3,600,000 ms.
     */
    private static long MINUTE_MILLIS = 60000L;
    private static long DEFAULT_CACHE_MINUTES = 60L;

    /**
     * Set to true when a fetch starts and cleared by ManagerDataListener on success or failure.
     * requestUpdate never checks it.
     */
    private boolean loading;
    private ConfigStorage storage;
    /**
     * Created as a Vector in init, whose methods are synchronized. Callbacks are added here but
     * never removed in this class.
     */
    private List callbacks;
    private Handler handler;
    private Context context;

    /**
     * Posting to the main-looper Handler runs RefreshTask later on the main thread, never inline
     * in the caller.
     */
    private void postRefresh() {
        handler.post(new RefreshTask(this));
    }

    /**
     * These static accessors let ManagerDataListener post a refresh and reach the storage and
     * context of the manager it was built with.
     */
    public static void requestRefresh(ChannelManager manager) {
        manager.postRefresh();
    }

    public static ConfigStorage getStorage(ChannelManager manager) {
        return manager.storage;
    }

    public static Context getContext(ChannelManager manager) {
        return manager.context;
    }

    private ChannelManager() {

    }

    /**
     * The instance is created when Holder is first loaded, so the JVM's class initialization makes
     * the creation lazy and thread-safe.
     */
    public static class Holder {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelManager getInstance() {
        return Holder.getInstance();
    }

    public static List getCallbacks(ChannelManager manager) {
        return manager.callbacks;
    }

    /**
     * Sets loading before building the request so the flag covers the whole round trip. The
     * response goes to ManagerDataListener and the parsed body to MapDataParser.
     */
    private void fetchConfig(String channel) {
        loading = true;
        Map<String, String> map = new HashMap();
        map.put(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 32));
        map.put(StringDecoder.decode(new byte[]{}, 202), channel);
        map.put(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 11));
        // Only on API 29 and above are the three stored identifiers added. Each one defaults to an
        // empty string, so its key is sent even if nothing was stored.
        if (Build.VERSION.SDK_INT >= 29) {
            ConfigStorage storage = new ConfigStorage(context);
            String token = storage.getString(StringDecoder2.decode(new byte[]{}, 110), "");
            map.put(StringDecoder2.decode(new byte[]{}, 79), token);
            String vaid = storage.getString(StringDecoder2.decode(new byte[]{}, 166), "");
            map.put(StringDecoder2.decode(new byte[]{}, 237), vaid);
            String aaid = storage.getString(StringDecoder.decode(new byte[]{}, 20), "");
            map.put(StringDecoder.decode(new byte[]{}, 26), aaid);
        }

        // The encoded device id is sent only when this default preference is true. A preference
        // that was never written counts as false.
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(StringDecoder2.decode(new byte[]{}, 41), false)) {
            String deviceId = ResourceUtils.encode(DeviceUtils.getDeviceId(context));
            map.put(StringDecoder.decode(new byte[]{}, 69), deviceId);
        }
        String sdkInfo = CookieSession.getInstance(context).getDeviceInfo();
        map.put(StringDecoder2.decode(new byte[]{}, 222), sdkInfo);
        HttpClient.request(ResourceUtils.configUrl, map,
                new ManagerDataListener(this),
                new MapDataParser(context));
    }

    /**
     * Returns the value it just set, so a caller can use the assignment inside an expression.
     */
    public static boolean setLoading(ChannelManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    public String getValue(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    /**
     * Keeps the application context so the singleton does not hold on to the caller's context.
     * Calling init again replaces the storage and drops all registered callbacks.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        storage = new ConfigStorage(this.context);
        callbacks = new Vector();
        handler = new Handler(Looper.getMainLooper());
    }

    public void requestUpdate(String channel, ResultCallback callback) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 243) + channel);
        if (callback != null) {
            callbacks.add(callback);
        }
        String cacheList = storage.getString(StringDecoder.decode(new byte[]{}, 63), "");
        boolean isFromCache = false;
        // contains is a substring match, so channel "12" counts as cached when the list holds
        // "123". An empty or null channel never counts as cached.
        if (!TextUtils.isEmpty(channel) && cacheList.contains(channel)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 76));
            isFromCache = true;
        }
        long lastUpdateTime = CacheTimeStore.getInstance(context).getLastUpdateTime();

        // Set when the last update is still within the configured cache interval
        boolean isTimeOut = false;
        try {
            int intervalMinutes = Integer.parseInt(storage.getString(StringDecoder.decode(new byte[]{}, 42), String.valueOf(
                    DEFAULT_CACHE_MINUTES)));
            long cacheInterval = MINUTE_MILLIS * intervalMinutes;
            Logger.info(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 48) + cacheInterval);
            Logger.info(StringDecoder2.decode(new byte[]{}, 152),
                    StringDecoder.decode(new byte[]{}, 51) + lastUpdateTime);
            Logger.info(StringDecoder2.decode(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 21) + System.currentTimeMillis());

            // Example: with a 60-minute interval and the last update at T, a call at T+1,000,000
            // ms finds the data fresh and skips the fetch, while a call at T+4,000,000 ms fetches.
            // A last update time of 0 always fetches.
            if ((lastUpdateTime + cacheInterval) > System.currentTimeMillis()) {
                isTimeOut = true;
            }
        } catch (Exception e) {
            // A stored interval that is not a number throws NumberFormatException. It is logged,
            // isTimeOut stays false and the config is fetched.
            Logger.error(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 101) + e);
        }

        if (!(isFromCache || isTimeOut)) {
            // A last update time of zero means no earlier data, so no refresh is posted before the
            // first fetch. Otherwise callbacks are refreshed now and again when the response
            // arrives.
            if (lastUpdateTime != 0L) {
                postRefresh();
            }
            fetchConfig(channel);
        } else {
            // Cached or fresh: no request is sent and only a refresh is posted.
            postRefresh();
        }
    }

    public interface ResultCallback {
        void onComplete();
    }
}
