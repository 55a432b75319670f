/*
 * Process-wide singleton that starts the SDK and decides whether it runs in domestic mode, which
 * in turn picks the login provider. startSdk must run on the main thread. It configures
 * StatsConfig and checks that it is in the configured process. It then initializes the supporting
 * components and calls initConfig to set the domestic flag before getProvider creates and
 * initializes the provider. init, called from StatsConfig.start, only registers a cached flag for
 * update. isThrottled and isDebounced are separate rate guards with their own timestamps.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ChannelManager;
import com.vivo.unionsdk.impl.LoginProvider;
import com.vivo.unionsdk.impl.OfflineProvider;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Initializer;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SessionManager {
    private static SessionManager instance;
    /**
     * Set by initConfig. getProvider reads it only when it creates the provider, so later changes
     * don't switch the provider.
     */
    private boolean domestic;
    private long lastDebounceTime = 0;
    private long lastThrottleTime = 0;
    private LoginProvider provider;
    /**
     * Set to true when startSdk is called outside the configured process; nothing here sets it
     * back to false.
     */
    private boolean wrongProcess;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        SessionManager sessionManager;
        synchronized (SessionManager.class) {
            if (instance == null) {
                instance = new SessionManager();
            }
            sessionManager = instance;
        }
        return sessionManager;
    }

    /**
     * On an inland device the cached flag is used as is; elsewhere its negation under a different
     * key is used. App type 2 forces false, and SdkStarter has the final say. For example, inland
     * with a cached true and app type 1 passes true to isEnabled, while app type 2 passes false.
     */
    private void initConfig(Context context, VivoConfigInfo configInfo) {
        String sKey;
        boolean defOverseas = false;
        boolean isCacheInland = DeviceUtils2.isInland();
        if (isCacheInland) {
            this.domestic = CacheTimeStore.getInstance(context).getBoolean(StringDecoder2.decode(new byte[0], 85));
            sKey = StringDecoder.decode(new byte[0], 21);
        } else {
            boolean domesticValue = !CacheTimeStore.getInstance(context).getBoolean(StringDecoder2.decode(new byte[0], 169));
            this.domestic = domesticValue;
            sKey = StringDecoder2.decode(new byte[0], 118);
        }
        // Asks ChannelManager for a fresh value so CookieSyncTask can update a cached flag; the
        // flag read above comes from data already stored.
        registerDataListener(context, sKey);
        Logger.i(StringDecoder2.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 58) + DeviceUtils2.isInland() + StringDecoder.decode(new byte[0], 134) + this.domestic);
        if (configInfo.getAppType() == 2) {
            this.domestic = false;
        }
        SdkStarter instance = SdkStarter.getInstance();
        if (this.domestic) {
            defOverseas = true;
        }
        this.domestic = instance.isEnabled(defOverseas);
    }

    private void registerDataListener(Context context, String inlandValue) {
        if (context != null) {
            ChannelManager.getInstance().requestUpdate(context.getPackageName(), new CookieSyncTask(this, inlandValue, context));
        }
    }

    public LoginProvider getProvider() {
        // Created lazily from the domestic flag, so it must follow initConfig, which is the order
        // startSdk uses.
        if (this.provider == null) {
            if (this.domestic) {
                this.provider = new UnionSdkImpl();
            } else {
                this.provider = new OfflineProvider();
            }
        }
        return this.provider;
    }

    /**
     * Returns true for calls within 1000 ms of the last accepted one, and only accepted calls move
     * the timestamp. With calls every 600 ms: accepted at 5000, throttled at 5600, accepted at
     * 6200. A clock that moved backwards counts as accepted and resets the mark.
     */
    public boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now > this.lastThrottleTime && now - this.lastThrottleTime < 1000) {
            return true;
        }
        this.lastThrottleTime = now;
        return false;
    }

    /**
     * Same rule with a 2000 ms window and its own timestamp: after an accepted call at 10000, a
     * call at 11999 is rejected and one at 12000 is accepted.
     */
    public boolean isDebounced() {
        long now = System.currentTimeMillis();
        if (now > this.lastDebounceTime && now - this.lastDebounceTime < 2000) {
            return true;
        }
        this.lastDebounceTime = now;
        return false;
    }

    public boolean isDomestic() {
        return this.domestic;
    }

    /**
     * Unlike getProvider, always replaces the provider with UnionSdkImpl, whatever the domestic
     * flag says.
     */
    public LoginProvider resetProvider() {
        this.provider = new UnionSdkImpl();
        return this.provider;
    }

    public boolean isWrongProcess() {
        return this.wrongProcess;
    }

    public void init(Context context) {
        if (context == null) {
            Logger.e(StringDecoder2.decode(new byte[0], 237), StringDecoder2.decode(new byte[0], 134));
            return;
        }
        String payKey;
        // Same inland split as initConfig, but only the update request is made; no flag is read
        // here.
        if (DeviceUtils2.isInland()) {
            payKey = StringDecoder2.decode(new byte[0], 136);
        } else {
            payKey = StringDecoder2.decode(new byte[0], 162);
        }
        registerDataListener(context, payKey);
        Logger.i(StringDecoder.decode(new byte[0], 211), StringDecoder2.decode(new byte[0], 136) + DeviceUtils2.isInland());
    }

    /**
     * Throws IllegalArgumentException when not on the main looper or when configInfo is null.
     */
    public void startSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 224));
        } else if (configInfo == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 250));
        } else {
            // Passes the app type before the -1 default is applied, so StatsConfig keeps its
            // previous mode in that case.
            StatsConfig.getInstance().setConfig(configInfo.isPassPrivacy(), configInfo.getAppType());
            String processName = configInfo.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            if (configInfo.getAppType() == -1) {
                configInfo.setAppType(1);
            }
            // In any other process nothing is initialized; the mismatch is logged and wrongProcess
            // is set instead of throwing.
            if (processName.equals(DeviceUtils2.getProcessName(context))) {
                if (TextUtils.isEmpty(appId)) {
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 207));
                } else if (context == null) {
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 163));
                } else {
                    Wave.init();
                    MiitHelper.initMiitLibrary();
                    // A failure here is logged and startup carries on.
                    try {
                        Initializer.init(context);
                    } catch (Exception e) {
                        Logger.d(StringDecoder.decode(new byte[0], 215), StringDecoder2.decode(new byte[0], 83));
                    }
                    Bootstrap.init(context);
                    ChannelInfoManager.getInstance().init(context);
                    // ChannelManager is initialized before initConfig, which sends it an update
                    // request. initConfig runs before getProvider so the provider matches the
                    // final domestic flag.
                    ChannelManager.getInstance().init(context);
                    initConfig(context, configInfo);
                    getProvider().init(context, appId, isDebug, configInfo);
                    return;
                }
            }
            // Initialization only runs in the configured process.
            Logger.i(StringDecoder.decode(new byte[0], 48), StringDecoder2.decode(new byte[0], 239) + processName + StringDecoder2.decode(new byte[0], 159) + DeviceUtils2.getProcessName(context));
            this.wrongProcess = true;
        }
    }
}
