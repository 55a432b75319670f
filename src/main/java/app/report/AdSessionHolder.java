/*
 * Collects fields from an ad info object one second after a call, packs them into a string map and
 * reports it twice: through an analytics module when the map has more than two entries and a
 * remote config flag is 1, and then through EventReporter. The static count is merged into the map
 * when nonzero and reset after reporting; sessionId and host are static state held here for other
 * code.
 */
package app.report;

import android.text.TextUtils;

import com.config.ConfigReader;
import com.vivo.ad.model.b;

import ads.sdk.runtime.AdSdkManager;

import app.ads.platform.nativead.VideoAdItem;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.EventReporter;
import app.ads.util.runtime.MainThreadPoster;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import app.sdk.common.base.module.ModuleRegistry;
import analytics.core.base.service.api.AnalyticsBridge;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSessionHolder {
    /**
     * Read by reportAdInfo at run time, added to the report only when nonzero and reset to zero
     * once both report calls return; nothing here increments it.
     */
    public static int count;
    // the session of the last ad shown, and the native ad item it came with
    public static String sessionId;
    public static VideoAdItem host;

    /**
     * Returns at once; the work is posted with a 1000 ms delay, so adInfo must stay usable until
     * then.
     */
    public static void reportAdInfo(final b adInfo) {
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 109));
                // Any exception, such as a JSON parse error, is caught and only traced, which
                // skips both reports and leaves count unchanged.
                try {
                    HashMap map = new HashMap<>();
                    // Numeric getters are turned into strings by appending an empty string.
                    map.put(StringDecoder2.decode(new byte[]{}, 84), adInfo.F());
                    map.put(StringDecoder2.decode(new byte[]{}, 21), adInfo.l() + "");
                    map.put(StringDecoder2.decode(new byte[]{}, 196), adInfo.j() + "");
                    String adNetType;
                    // The network-type entry uses the second constant only when C() is non-null
                    // and its a() returns 1; a null C() takes the first.
                    if (adInfo.C() == null || adInfo.C().a() != 1) {
                        adNetType = StringDecoder2.decode(new byte[]{}, 254);
                    } else {
                        adNetType = StringDecoder.decode(new byte[]{}, 87);
                    }
                    map.put(StringDecoder.decode(new byte[]{}, 127), adNetType);
                    // At most one branch adds extra fields: parsed JSON from T().e() when it
                    // contains the checked substring, else the text of f(), else the B() values.
                    if (adInfo.T() != null) {
                        if (adInfo.T().e().contains(StringDecoder.decode(new byte[]{}, 30))) {
                            // Throws if the text is not a JSON object despite containing the
                            // substring, and the catch below then drops the whole report.
                            JSONObject jsonObject = new JSONObject(adInfo.T().e());
                            map.put(StringDecoder2.decode(new byte[]{}, 213), jsonObject.optString(StringDecoder2.decode(new byte[]{}, 67)));
                        } else if (adInfo.f() != null) {
                            map.put(StringDecoder.decode(new byte[]{}, 165), adInfo.f().toString());
                        } else if (adInfo.B() != null && !TextUtils.isEmpty(adInfo.B().d())) {
                            map.put(StringDecoder.decode(new byte[]{}, 217), adInfo.B().d());
                            // The same B().d() value is stored under two keys.
                            map.put(StringDecoder2.decode(new byte[]{}, 7), adInfo.B().d());
                            if (!TextUtils.isEmpty(adInfo.B().r())) {
                                JSONObject jsonObject = new JSONObject(adInfo.B().r());
                                map.put(StringDecoder.decode(new byte[]{}, 204), jsonObject.optString(StringDecoder.decode(new byte[]{}, 252)));
                            }
                        }
                    }

                    if (adInfo.T() != null) {
                        // T().e() is also stored raw, in addition to anything parsed from it
                        // above.
                        map.put(StringDecoder.decode(new byte[]{}, 48), adInfo.T().e());
                    }
                    if(count != 0){
                        map.put(StringDecoder2.decode(new byte[]{}, 104),""+count);
                    }
                    // sendReport is reached only when the map holds more than two entries, and may
                    // still send nothing if the config flag is off.
                    if (map.size() > 2) {
                        sendReport(map);
                    }
                    // Sent regardless of the size check and the config flag.
                    EventReporter.report(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 212), map);
                    // A failure before this line keeps the old count for the next report.
                    count = 0;
                } catch (Exception e) {
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 181));
                }
            }
        }, 1000L);

    }

    /**
     * 配置开启时在新线程中上报参数
     */
    public static void sendReport(final HashMap params) {
        // The config check runs on the caller's thread, before any thread is started.
        if (!checkEnabled()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read inside the new thread; if no analytics module is registered, the event is
                // silently dropped.
                AnalyticsBridge processor = ModuleRegistry.analytics;
                if (processor != null) {
                    processor.event2(AdSdkManager.obtain().getApplication(), StringDecoder.decode(new byte[]{}, 85), params);
                }
            }
        }).start();
        // Traced right after starting the thread, whether or not the event is actually sent.
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 167) + params.toString());

    }

    /**
     * Returns true only when the fetched config is non-empty JSON containing the checked key and
     * the integer read equals 1; a value of 0 or 2 gives false.
     */
    private static boolean checkEnabled() {
        String config = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 107));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 222))) {
                    // getInt throws JSONException if this key is absent or not numeric, which the
                    // catch turns into false.
                    int value = jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 176));
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 219)+ value);
                    if (value == 1) {
                        return true;
                    }
                    return false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty config only logs and falls through to false.
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 196));
        }
        return false;
    }

}
