/*
 * Callback run by ChannelManager after an update request; it turns the fetched value into a yes/no
 * flag kept in CacheTimeStore.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.config.ChannelManager;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.strings.StringDecoder;

public class CookieSyncTask implements ChannelManager.ResultCallback {
    public final Context context;
    /**
     * Despite the name, SessionManager passes a store key here. It is both the key read from
     * ChannelManager and the key the flag is saved under.
     */
    public final String packageName;
    public final SessionManager session;

    public CookieSyncTask(SessionManager manager, String pkg, Context ctx) {
        this.session = manager;
        this.packageName = pkg;
        this.context = ctx;
    }

    @Override
    public void onComplete() {
        // With an empty default, a missing value stores false. The flag is true only when the
        // value contains one fixed marker or the keyword from DeviceUtils.
        String result = ChannelManager.getInstance().getValue(this.packageName, "");
        boolean hasCookie = false;
        if (!TextUtils.isEmpty(result) && (result.contains(StringDecoder.decode(new byte[0], 158)) || result.contains(DeviceUtils.getKeyword()))) {
            hasCookie = true;
        }
        CacheTimeStore.getInstance(this.context).putBoolean(this.packageName, hasCookie);
    }
}
