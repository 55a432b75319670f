/*
 * Decides whether an ad may be shown and, after showing, when a native ad is closed, using the
 * shared config in StringTableB.config, the enabled flag and integer counters kept in MmkvStore.
 * allow combines the flag with two counter-versus-config caps, and for non-special requests adds a
 * random percentage draw against a weight from getWeight. scheduleRun increments the counters,
 * derives a delay in seconds from a base plus a random offset, and posts a close on the main
 * thread. refreshEnabled sets the flag from remote config and registers a callback that updates it
 * on later config changes, while resetDailyIfNewDay clears a counter when the stored date string
 * differs from today's.
 */
package app.ads.policy;

import com.config.ConfigReader;
import com.lib.analytics.AnalyticsHub;

import app.ad.model.AdConfig;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;

import ad.nativeproxy.NativeAdProxy;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import ads.sdk.runtime.ByteStringDecoderB;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class RateGate {

    /**
     * Starts true, so allow can pass before refreshEnabled runs; refreshEnabled and the callback
     * it registers overwrite it.
     */
    public static boolean enabled = true;

    static {
        StringDecoder2.decode(new byte[]{}, 213);
        StringDecoder.decode(new byte[]{}, 56);
        StringDecoder2.decode(new byte[]{}, 124);
        StringDecoder.decode(new byte[]{}, 45);
        StringDecoder.decode(new byte[]{}, 97);
    }

    /**
     * Returns true only when enabled is set and both cap checks pass, with withinTotalLimit called
     * only after the daily check passes. Non-special requests also need p < x, so a weight of 30
     * passes about 30 of every 100 calls, a weight of 0 or less never passes and 100 or more
     * always passes. Note that adType is passed to getWeight as its key and page as its adType.
     */
    public static boolean allow(boolean isSpecial, String adType, String page) {
        boolean canShow = false;

        if (isSpecial) {
            if (enabled) {
                boolean day = withinDailyLimit();
                boolean total = day && withinTotalLimit();
                if (day && total) {
                    canShow = true;
                }
            }
        } else {
            // Uniform in 0 to 99, drawn even when enabled is false so the trace below always has a
            // value.
            int p = new Random().nextInt(100);

            int x = getWeight(adType, page);
            AppLog.trace(StringTableB.logTag, StringDecoder.decode(new byte[]{}, 18) + x + StringDecoder2.decode(new byte[]{}, 15) + p);

            if (enabled) {
                boolean day = withinDailyLimit();
                boolean total = day && withinTotalLimit();

                if (day && total) {
                    if (p < x) {
                        canShow = true;
                    }
                }
            }
        }
        return canShow;
    }


    /**
     * The flag becomes true only when the fetched value equals the decoded string; fetchConfig
     * must return non-null or equals throws NullPointerException.
     */
    public static boolean refreshEnabled() {
        String val = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 53));
        enabled = val.equals(StringDecoder2.decode(new byte[]{}, 228));

        AdSdkManager.obtain().addActivityCallback(new AdSdkManager.ConfigChangeCallback() {
            @Override
            public void onConfigChanged(ByteStringDecoderB configType, ByteStringDecoderA sourceType) {
                // Only CONFIG changes from the PRIMARY source re-read the flag; every other
                // combination leaves it unchanged.
                if (configType == ByteStringDecoderB.CONFIG) {
                    if (sourceType == ByteStringDecoderA.PRIMARY) {
                        String newVal = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 178));
                        enabled = newVal.equals(StringDecoder2.decode(new byte[]{}, 163));
                        AppLog.trace(StringTableB.logTag, enabled ? StringDecoder2.decode(new byte[]{}, 175) : StringDecoder2.decode(new byte[]{}, 193));
                    }
                }
            }
        });

        AppLog.trace(StringTableB.logTag, enabled ? StringDecoder.decode(new byte[]{}, 83) : StringDecoder2.decode(new byte[]{}, 247));
        return enabled;
    }

    /**
     * With no config loaded this returns false, which makes allow deny. Otherwise it is true while
     * the stored counter (default 0) is strictly below getCount: counter 4 with count 5 passes,
     * counter 5 fails, and a count of 0 always fails.
     */
    public static boolean withinDailyLimit() {
        if (StringTableB.config == null) {
            AppLog.trace(StringTableB.logTag, StringDecoder.decode(new byte[]{}, 192));
            return false;
        }

        AppLog.trace(StringTableB.logTag, StringDecoder.decode(new byte[]{}, 72) + MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 204), 0) + StringDecoder.decode(new byte[]{}, 200) + StringTableB.config.getCount());

        return MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 87), 0) < StringTableB.config.getCount();
    }

    /**
     * Picks the secondary range when it exists and key matches the first decoded string, else the
     * primary range on the second match; returns unit when type matches, limit otherwise, and 0
     * with no config or no matching range.
     */
    public static int getLimit(String key, String adType, String type) {
        if (StringTableB.config == null) return 0;
        AdConfig.Range range = null;
        if (StringTableB.config.getSecondary() != null && StringDecoder2.decode(new byte[]{}, 235).equals(key)) {
            range = StringTableB.config.getSecondary();
        } else if (StringTableB.config.getPrimary() != null && StringDecoder2.decode(new byte[]{}, 98).equals(key)) {
            range = StringTableB.config.getPrimary();
        }
        if (range == null) return 0;
        return type.equals(StringDecoder2.decode(new byte[]{}, 131)) ? range.unit : range.limit;
    }
    /**
     * Uses the named item for key, returning weight or rank by type; when namedItemMap is empty or
     * lacks key, falls back to getLocalLimit with adType as its key. namedItemMap must be
     * non-null.
     */
    public static int getConfigLimit(String key, String adType, String type) {
        if (StringTableB.config == null) return 0;

        if (StringTableB.config.namedItemMap.size() > 0) {
            if (StringTableB.config.namedItemMap.containsKey(key)) {
                AdConfig.NamedItem item = StringTableB.config.namedItemMap.get(key);
                return type.equals(StringDecoder2.decode(new byte[]{}, 181)) ? item.weight : item.rank;
            } else{
                return getLocalLimit(adType, type);
            }
        } else {
            return getLocalLimit(adType, type);
        }
    }
    /**
     * scheduleRun uses this to choose getLimit for the two matching keys and getConfigLimit for
     * all others.
     */
    public static boolean isSpecialKey(String key){
        return StringDecoder.decode(new byte[]{}, 150).equals(key) || StringDecoder.decode(new byte[]{}, 247).equals(key);
    }
    /**
     * Returns the extras item's weight or rank by type, or 0 when there are no extras, the map is
     * empty or key is absent.
     */
    public static int getLocalLimit(String key, String type) {
        if (StringTableB.config == null) return 0;

        if (StringTableB.config.getExtras() == null || StringTableB.config.getExtras().itemMap.size() <= 0)
            return 0;
        if (StringTableB.config.getExtras().itemMap.containsKey(key)) {
            AdConfig.Item item = StringTableB.config.getExtras().itemMap.get(key);
            return type.equals(StringDecoder2.decode(new byte[]{}, 186)) ? item.weight : item.rank;
        } else {
            return 0;
        }
    }

    /**
     * The stored date defaults to "", so the first run always resets. On a mismatch a counter is
     * set to 0 and the newly formatted date is saved, so later calls on the same day do nothing.
     */
    public static void resetDailyIfNewDay() {
        SimpleDateFormat f = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 227));

        if (!f.format(new Date()).equals(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 16), ""))) {
            AppLog.debug(StringTableB.logTag, StringTableB.logTag + StringDecoder.decode(new byte[]{}, 226) + MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 15), 0));
            MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 122), 0);
            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 193), f.format(new Date()));

            AppLog.debug(StringTableB.logTag, StringTableB.logTag + StringDecoder2.decode(new byte[]{}, 89));
        }
    }


    /**
     * Both counters default to 0 and are each written back one higher; withinDailyLimit and
     * withinTotalLimit compare stored counters against their caps.
     */
    public static void incrementCounter() {
        int today = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 255), 0);
        int total = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 124), 0);
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 83), ++today);
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 175), ++total);
        AppLog.trace(StringTableB.logTag, StringDecoder.decode(new byte[]{}, 133) + today);
    }

    /**
     * A named item's priority of -1, or a missing key, falls back to getDefaultWeight(adType).
     * Unlike getConfigLimit, an empty namedItemMap returns 0 with no fallback.
     */
    public static int getWeight(String key, String adType) {
        if (StringTableB.config == null) return 0;

        int v = -1;
        int result = 0;
        if (StringTableB.config.namedItemMap.size() > 0) {
            if (StringTableB.config.namedItemMap.containsKey(key)) {
                v = StringTableB.config.namedItemMap.get(key).priority;
                if (v == -1) {
                    result = getDefaultWeight(adType);
                } else {
                    result = v;
                }
            } else {
                result = getDefaultWeight(adType);
            }
        }

        return result;
    }

    /**
     * Returns the extras priority for adType, or 0 when extras are missing, empty or lack that
     * type.
     */
    public static int getDefaultWeight(String adType) {
        if (StringTableB.config == null) return 0;

        int v = 0;
        if (StringTableB.config.getExtras() == null || StringTableB.config.getExtras().itemMap.size() <= 0)
            return v;
        if (StringTableB.config.getExtras().itemMap.containsKey(adType)) {
            v = StringTableB.config.getExtras().itemMap.get(adType).priority;
        }
        return v;
    }
    /**
     * Same rule as withinDailyLimit, but against getTotal: a stored 9 with total 10 passes, 10
     * fails.
     */
    public static boolean withinTotalLimit() {
        if (StringTableB.config == null) {
            AppLog.trace(StringTableB.logTag, StringDecoder2.decode(new byte[]{}, 203));
            return false;
        }
        AppLog.trace(StringTableB.logTag, StringDecoder2.decode(new byte[]{}, 214) + MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 166), 0) + StringDecoder2.decode(new byte[]{}, 25) + StringTableB.config.getTotal());

        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 81), 0) < StringTableB.config.getTotal();
    }
    /**
     * The delay is base plus a random offset below per, where per is the difference of two limit
     * values. For values 10 and 4 with base 5, per is 6 and the delay falls between 5 and 10
     * seconds.
     */
    public static void scheduleRun(int adId, String adType, String key) {
        incrementCounter();
        int base = 0;
        Random r = new Random();
        int per =0;
        if(isSpecialKey(adType)){
            per = getLimit(adType, key, StringDecoder2.decode(new byte[]{}, 151)) - getLimit(adType, key, StringDecoder.decode(new byte[]{}, 193));
            base = getLimit(adType, key, StringDecoder2.decode(new byte[]{}, 224));
        }else{
            per = getConfigLimit(adType, key, StringDecoder.decode(new byte[]{}, 49)) - getConfigLimit(adType, key, StringDecoder2.decode(new byte[]{}, 233));
            base = getConfigLimit(adType, key, StringDecoder.decode(new byte[]{}, 27));
        }

        // Random.nextInt needs a positive bound; clamping to 1 keeps the call valid and makes the
        // offset 0 when the difference is zero or negative.
        if (per <= 0) {
            per = 1;
        }

        // Randomized delay in seconds before the native ad is closed
        base = base + r.nextInt(per);

        AppLog.trace(StringTableB.logTag, StringDecoder.decode(new byte[]{}, 12) + base);
        // The delay is converted to milliseconds; adId is captured so the close targets the ad
        // this call was made for.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdProxy.getInstance().closeNativeAdById(adId);
            }
        }, base * 1000);
    }


    /**
     * Sends one analytics event carrying the id as a string and the ad type, using the context
     * held by AdSdkManager.
     */
    public static void reportEvent(int adId, String adType) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 204), adId + "");
        map.put(StringDecoder.decode(new byte[]{}, 46), adType);

        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder2.decode(new byte[]{}, 22), map);
    }
}
