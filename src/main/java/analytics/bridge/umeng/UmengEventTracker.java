/*
 * Sends analytics events through the Umeng SDK with a shared set of fields attached. init()
 * configures the SDK once and records the start time. trackEvent, trackLevelEvent and
 * trackEventWithParams build a base map through buildEventParams, which adds elapsed time and a
 * capped duration to withBaseParams, then pass it to sendEvent. sendEvent lays the map over
 * withCommonParams and posts it through MobclickAgent, but only when the ad SDK manager holds a
 * context.
 */
package analytics.bridge.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import ads.sdk.runtime.EventCache;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.DeviceUtils;
import app.ads.util.runtime.AppLog;

import java.util.HashMap;
import java.util.Map;

public class UmengEventTracker {

    /**
     * Set by trackEvent when the event matches one particular name.
     */
    private static String lastSessionId = "";

    /**
     * Set once by init; buildEventParams measures elapsed time from it.
     */
    private static long startTimeMillis;

    /**
     * Guards init so that every call after the first returns at once.
     */
    private static boolean initialized;

    public static final String TAG = StringDecoder.decode(new byte[]{}, 134);

    /**
     * Builds a new map with up to four common entries, two of them added only when their source
     * value is non-empty, then copies the caller's entries over them, so a caller key equal to a
     * common key wins. A null map yields just the common entries.
     */
    public static HashMap<String, Object> withCommonParams(Map<String,Object> params) {
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put(TextDecoder.decode(new byte[]{}, 162), az.ohiXS());
        if (!TextUtils.isEmpty(az.KRYeKXVsByHptKZGgqlg())) {
            commonParams.put(TextDecoder.decode(new byte[]{}, 16), az.KRYeKXVsByHptKZGgqlg());
        }
        if (!TextUtils.isEmpty(az.HobICM())) {
            commonParams.put(TextDecoder.decode(new byte[]{}, 18), az.HobICM());
        }
        commonParams.put(TextDecoder.decode(new byte[]{}, 71), az.VyoTzdMrdCxOIbNJyt());
        if (params != null) {
            for (String key : params.keySet()) {
                commonParams.put(key, params.get(key));
            }
        }
        return commonParams;
    }



    /**
     * Same layout as withCommonParams, but it takes String-valued input and builds its keys from
     * different decode calls.
     */
    public static HashMap<String, Object> withBaseParams(Map<String,String> params) {
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringDecoder.decode(new byte[]{}, 48), az.ohiXS());
        if (!TextUtils.isEmpty(az.KRYeKXVsByHptKZGgqlg())) {
            commonParams.put(StringDecoder.decode(new byte[]{}, 230), az.KRYeKXVsByHptKZGgqlg());
        }
        if (!TextUtils.isEmpty(az.HobICM())) {
            commonParams.put(TextDecoder.decode(new byte[]{}, 167), az.HobICM());
        }
        commonParams.put(TextDecoder.decode(new byte[]{}, 47), az.VyoTzdMrdCxOIbNJyt());
        if (params != null) {
            for (String key : params.keySet()) {
                commonParams.put(key, params.get(key));
            }
        }
        return commonParams;
    }






    /**
     * Caller entries go in after the base fields, so they replace any base entry with the same
     * key.
     */
    public static void trackEventWithParams(String event, Map<String,Object> params){
        HashMap<String, Object> baseParams = buildEventParams(event, 0);
        if (params != null) {
            baseParams.putAll(params);
        }
        sendEvent(event,baseParams);
    }

    /**
     * An event is dropped when the ad SDK manager has no context. A non-null map is sent with
     * onEventObject after being laid over the common fields; a null map sends a bare onEvent with
     * no attributes.
     */
    public static void sendEvent(String event, Map<String,Object> params){
        Log.i(StringDecoder.decode(new byte[]{},232), TextDecoder.decode(new byte[]{},161)+event+StringDecoder.decode(new byte[]{},59)+params);
        Context context = AdSdkManager.obtain().getContext();
        if (context != null){
            if (params != null){
                MobclickAgent.onEventObject(context, event,withCommonParams(params));
            }else{
                MobclickAgent.onEvent(context,event);
            }
        }
    }

    /**
     * A nonzero duration is used as given; 0 makes buildEventParams derive it from the EventCache
     * start time.
     */
    public static void trackLevelEvent(String event, int duration) {
        Log.i(TextDecoder.decode(new byte[]{},66), StringDecoder.decode(new byte[]{},188)+event);
        sendEvent(event, buildEventParams(event,duration));
    }

    public static void trackEvent(String event) {
        // For this one event name a value is stored in lastSessionId before the event is sent.
        if (StringDecoder.decode(new byte[]{},135).equals(event)){
            lastSessionId = az.xoFUhkphfv();
        }
        sendEvent(event, buildEventParams(event,0));
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Recorded before any SDK call so that elapsed times are measured from initialisation.
        startTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The app key and push secret are read with DeviceUtils.getMetaDataString and passed
        // straight to UMConfigure.init.
        String appKey = DeviceUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{},135));
        String pushSecret = DeviceUtils.getMetaDataString(context, TextDecoder.decode(new byte[]{},55));
        String channel = az.jGkkNbiduIsvPTGbr();
        AppLog.debug(StringDecoder.decode(new byte[]{},156), StringDecoder.decode(new byte[]{},0) + channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Enables logging and process-event reporting, and sets page collection to manual mode so
        // that pages are recorded only when the app reports them.
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }


    /**
     * Starts from withBaseParams(null), then adds elapsed time since init and a duration in
     * seconds; sendEvent later merges the common fields as well.
     */
    private static HashMap<String, Object> buildEventParams(String event, int duration) {
        HashMap<String, Object> params = withBaseParams(null);
        // milliseconds since this tracker was initialised
        int elapsed = (int) (System.currentTimeMillis() - startTimeMillis);
        if (elapsed < 0) {
            elapsed = 0;
        }
        params.put(TextDecoder.decode(new byte[]{},11), elapsed);
        // Duration 0 means not supplied, so it is taken as whole seconds since the EventCache
        // start time; a gap of 95,500 ms gives 95.
        if (duration == 0) {
            duration = (int) (System.currentTimeMillis() - EventCache.getStartTime()) / 1000;
        }
        // durations above 40 seconds are reported as 40
        if (duration > 40) {
            // A value of 95 seconds is stored as 40 under two keys, one numeric and one string,
            // plus a third marker entry. A value of 25 takes the else branch and is stored as the
            // number 25 and the string "25" under other keys.
            params.put(StringDecoder.decode(new byte[]{},220), 40);
            params.put(StringDecoder.decode(new byte[]{},137), 40 + "");
            params.put(StringDecoder.decode(new byte[]{},50), TextDecoder.decode(new byte[]{},226));
        } else {
            params.put(StringDecoder.decode(new byte[]{},119), duration);
            params.put(TextDecoder.decode(new byte[]{},168), duration + "");
        }
        return params;
    }


}
