/*
 * Copies cookies for the current account into the WebView cookie store, and checks an account
 * token against an agreement version. A single shared instance is reached through
 * getInstance(Context). That call also stores the application context, which every other method
 * passes to TokenUtils, so it must come first. syncCookies picks a token from the stored SDK info,
 * falling back to the local token. It then fetches a cookie string, splits it with parseCookieMap
 * and writes each pair to CookieManager.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.TokenUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class CookieSession {
    /**
     * Static, so it is shared by all instances and overwritten by each getInstance(Context) call;
     * it stays null until the first such call.
     */
    private static Context appContext;

    public static final class Holder {
        private static final CookieSession instance = new CookieSession(null);

        public static CookieSession getInstance() {
            return instance;
        }
    }

    public CookieSession(Marker marker) {
        this();
    }

    public static CookieSession getInstance(Context context) {
        appContext = context.getApplicationContext();
        return Holder.getInstance();
    }

    private CookieSession() {
    }

    /**
     * Splits the raw string into pieces, then each piece into name and value. A piece that doesn't
     * split into exactly two parts is dropped, keys are trimmed but values are not, and a repeated
     * name keeps its last value. Empty or null input gives an empty map.
     */
    private static Map<String, String> parseCookieMap(String cookieResult) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(cookieResult)) {
            return result;
        }
        for (String token2 : cookieResult.split(StringDecoder2.decode(new byte[0], 94))) {
            if (!TextUtils.isEmpty(token2)) {
                String[] kv = token2.split(StringDecoder.decode(new byte[0], 195));
                if (kv.length == 2) {
                    result.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return result;
    }

    public String getDeviceInfo() {
        return TokenUtils.getLocalToken(appContext);
    }

    /**
     * Does nothing when callback is null. Otherwise onFinish runs exactly once: either when no
     * token can be found, or after the cookie attempt, whether it succeeded or threw.
     */
    public void syncCookies(SyncCallback callback) {
        String token = null;
        if (callback != null) {
            String packageName;
            PluginItem selectItem = CookieHelper.readSdkInfo(StringDecoder2.decode(new byte[0], 97));
            if (selectItem != null) {
                packageName = selectItem.getIdOrName();
                // An entry without an id falls back to the device's local token, which is also
                // shown through AccountManager.
                if (TextUtils.isEmpty(packageName)) {
                    token = TokenUtils.getLocalToken(appContext);
                    Logger.d(StringDecoder2.decode(new byte[0], 251), StringDecoder2.decode(new byte[0], 89) + token);
                    AccountManager.getInstance().showMessage(token);
                } else {
                    token = packageName;
                }
            }
            // Also reached when no SDK info was stored, since token stays null in that case.
            if (TextUtils.isEmpty(token)) {
                Logger.d(StringDecoder.decode(new byte[0], 159), StringDecoder2.decode(new byte[0], 249));
                callback.onFinish();
                return;
            }
            // The callback always runs once the cookies have been handled, whatever the outcome.
            try {
                packageName = TokenUtils.getCookies(appContext, token);
                if (!TextUtils.isEmpty(packageName)) {
                    // Each pair is written as name, separator and value against one fixed URL.
                    CookieManager.getInstance().setAcceptCookie(true);
                    for (Map.Entry<String, String> entry : parseCookieMap(packageName).entrySet()) {
                        String url = StringDecoder.decode(new byte[0], 76);
                        CookieManager.getInstance().setCookie(url, entry.getKey() + StringDecoder.decode(new byte[0], 78) + entry.getValue());
                    }
                    // flush exists only from API 21 on; it writes the new cookies to persistent
                    // storage now instead of waiting for a later sync.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[0], 157), StringDecoder2.decode(new byte[0], 122) + e.toString());
            } finally {
                callback.onFinish();
            }
        }
    }

    /**
     * Returns true only when the entry has a non-empty id, the version is non-empty and TokenUtils
     * accepts both. updateToken stores the token whenever verification didn't throw, even when the
     * token failed. Any exception yields false.
     */
    public boolean verifyToken(PluginItem selectItem, String userAgreementVer) {
        String token;
        if (selectItem != null) {
            token = selectItem.getIdOrName();
        } else {
            token = null;
        }
        boolean tokenValid = false;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userAgreementVer)) {
            try {
                boolean valid = TokenUtils.verifyToken(appContext, token, userAgreementVer);
                TokenUtils.updateToken(appContext, token);
                tokenValid = valid;
            } catch (Exception e) {
                Logger.d(StringDecoder.decode(new byte[0], 108), StringDecoder.decode(new byte[0], 135) + e.toString());
            }
        }
        return tokenValid;
    }
}
