/*
 * Loads a remote ad configuration and a key list, keeping both in static fields shared by every
 * instance. start restores a config cached in MmkvStore, then posts a request whose JSON reply
 * holds an AES-encrypted field; that field is decrypted with the instance appKey, cached, parsed
 * into a ResponseBundle and hashed with MD5 to decide whether a change event goes to AnalyticsHub.
 * restoreAndSync reloads a cached key list through loadKeys, then fetches, decrypts, caches and
 * loads a fresh one. The constructor must set appKey before any reply arrives, because both
 * callbacks decrypt with it.
 */
package app.ad.service;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.lib.analytics.AnalyticsHub;

import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.download.HttpRequestHelper;
import app.ads.util.runtime.AesUtils;
import app.ad.core.base.util.AppInfoUtils;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.ChannelResolver;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.Md5Utils;
import app.ads.util.runtime.MmkvStore;
import ads.sdk.runtime.AdSdkManager;
import app.response.summary.ResponseBundle;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteConfigManager {

    /**
     * Static so the anonymous callbacks below can tag their AppLog.trace output without holding an
     * instance.
     */
    public static String logTag = StringDecoder2.decode(new byte[]{}, 243);
    /**
     * Stays null until start parses a cached config or a reply parses successfully; each success
     * replaces the whole bundle rather than merging into it.
     */
    public static ResponseBundle config = null;
    // Used as a set: only the keys matter, values are always empty.
    public static HashMap<String, String> keys = new HashMap<>();
    /**
     * Used as the key for AesUtils.decrypt in both response callbacks.
     */
    public String appKey;

    public RemoteConfigManager() {
        StringDecoder2.decode(new byte[]{}, 118);
        appKey = StringDecoder2.decode(new byte[]{}, 222);
    }

    /**
     * Adds each separator-delimited piece to keys and never removes any, so repeated calls build a
     * union and duplicates collapse into one entry. Null or empty input does nothing. String.split
     * drops trailing empty pieces, so a trailing separator adds nothing, while a leading one adds
     * an empty-string key.
     */
    public final void loadKeys(String jsonKeys) {
        if (!TextUtils.isEmpty(jsonKeys)) {
            byte[] bytes = new byte[1];
            bytes[0] = -32;

            String[] jsonArray = jsonKeys.split(StringDecoder.decode(bytes, 204));
            if (jsonArray != null && jsonArray.length > 0) {
                int length = jsonArray.length;

                for (int i = 0; i < length; ++i) {
                    String pk = jsonArray[i];
                    keys.put(pk, "");
                }
            }
        }
    }

    /**
     * Posts an empty body to the resolved host plus a query assembled from three az values.
     * Failures are reported through AnalyticsHub, not thrown.
     */
    public final void requestConfig(String appKey) {
        String host = ChannelResolver.resolve(AdSdkManager.obtain().getContext(), false, StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 186));
        String query = StringDecoder.decode(new byte[]{}, 219) + az.VyoTzdMrdCxOIbNJyt() + StringDecoder.decode(new byte[]{}, 45) + az.jGkkNbiduIsvPTGbr() + StringDecoder.decode(new byte[]{}, 224) + az.ohiXS() + StringDecoder2.decode(new byte[]{}, 27);
        String url = host + query;
        AppLog.trace(logTag, StringDecoder2.decode(new byte[]{}, 20) + url);
        HttpClientManager.getInstance().postStringAsync(url, "", new HttpRequestHelper.ResultCallback() {
            @Override
            public void onResult(DownloadTask response) {
                // getName carries the response body; null is treated as a failed request and sends
                // its own event in the else branch.
                if (response.getName() != null) {
                    try {
                        String jsonResult = response.getName();
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        String buffer = jsonObject.optString(StringDecoder.decode(new byte[]{}, 105));
                        AppLog.trace(RemoteConfigManager.logTag, StringDecoder2.decode(new byte[]{}, 110) + buffer);
                        // The decrypted text is cached before it is parsed, so a parse failure
                        // still leaves it stored; start later skips it inside its try block.
                        String decrypt = AesUtils.decrypt(buffer, RemoteConfigManager.this.appKey);
                        MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 25), decrypt);
                        jsonObject = new JSONObject(decrypt);
                        RemoteConfigManager.config = new ResponseBundle(jsonObject);
                        // A change event fires only when this MD5 differs from the stored value,
                        // so an unchanged config is reported once. The event carries both the
                        // encrypted buffer and the hash.
                        String decryptMd5 = Md5Utils.md5Hex(decrypt);
                        String saveVal = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 106), "");
                        if (!saveVal.equals(decryptMd5)) {
                            MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 126), decryptMd5);
                            HashMap<String, String> mm = new HashMap<>();
                            mm.put(StringDecoder.decode(new byte[]{}, 235), buffer);
                            mm.put(StringDecoder2.decode(new byte[]{}, 174), decryptMd5);
                            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder2.decode(new byte[]{}, 191), mm);
                        }

                        AppLog.trace(RemoteConfigManager.logTag, StringDecoder2.decode(new byte[]{}, 22) + decrypt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so it fires for every non-null body, even when
                    // decryption or parsing threw.
                    AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder2.decode(new byte[]{}, 127), new HashMap<String, String>());
                } else {
                    AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 182), new HashMap<String, String>());
                }
            }
        }, "");
    }

    /**
     * Unlike the config reply, this body is decrypted whole, with no JSON wrapper. Exceptions are
     * swallowed and a null body is ignored, leaving keys unchanged.
     */
    public final void requestKeyList(String url) {
        String requestUrl = ChannelResolver.resolve(AdSdkManager.obtain().getContext(), false, StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 60)) + url;
        HttpClientManager.getInstance().getAsync(requestUrl, null, new HttpRequestHelper.ResultCallback() {
            @Override
            public void onResult(DownloadTask response) {
                if (response.getName() != null) {
                    try {
                        String decrypt = AesUtils.decrypt(response.getName(), RemoteConfigManager.this.appKey);
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 88), decrypt);
                        RemoteConfigManager.this.loadKeys(decrypt);
                        AppLog.trace(RemoteConfigManager.logTag, StringDecoder2.decode(new byte[]{}, 159) + decrypt);
                    } catch (Exception e) {
                    }
                }
            }
        }, "");
    }

    /**
     * Restoring the cached config first lets config be read before the network reply arrives. A
     * corrupt cache is ignored and config keeps its previous value.
     */
    public void start() {
        String savedConfig = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 39), "");
        if (!TextUtils.isEmpty(savedConfig)) {
            try {
                JSONObject json = new JSONObject(savedConfig);
                config = new ResponseBundle(json);
            } catch (Exception e) {
            }
        }

        this.requestConfig(AppInfoUtils.getAppInfo(AdSdkManager.obtain()
                .getContext()) + StringDecoder.decode(new byte[]{}, 135));
        // Runs 1000 ms later whatever the request's outcome, since nothing here waits for the
        // callback.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 220), new HashMap<String, String>());
                AppLog.trace(RemoteConfigManager.logTag, StringDecoder2.decode(new byte[]{}, 243));
            }
        }, 1000L);
    }

    /**
     * Loads the cached list before requesting a new one, so keys is filled offline. The fresh list
     * is added on top of the cached entries rather than replacing them.
     */
    public void restoreAndSync() {
        String savedKeyList = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 140), "");
        if (!TextUtils.isEmpty(savedKeyList)) {
            try {
                this.loadKeys(savedKeyList);
            } catch (Exception e) {
            }
        }

        // This path is appended to the resolved host inside requestKeyList.
        String path = az.jGkkNbiduIsvPTGbr() + StringDecoder2.decode(new byte[]{}, 158);
        this.requestKeyList(path);
    }
}
