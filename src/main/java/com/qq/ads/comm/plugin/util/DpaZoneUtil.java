/*
 * Helpers for an ad's floating zone: choosing its color and building its model from ad JSON.
 * getZoneColor starts from a built-in default color, then overrides it with an entry matching the
 * ad's type from a JSON array setting, or from a built-in array when that setting is empty.
 * parseFloatingZone returns null unless both title and description are present, the same condition
 * hasFloatingZone checks on an ad.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpaZoneUtil {

    public static int getZoneColor(BaseAdInfo baseAdInfo) {
        int color = Color.parseColor(StringDecoder.decode(new byte[]{}, 17));
        if (baseAdInfo != null) {
            String zoneColorStr = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 26));
            Logger.logWithTag(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 40) + zoneColorStr);
            if (TextUtils.isEmpty(zoneColorStr)) {
                zoneColorStr = StringDecoder2.decode(new byte[]{}, 164);
            }
            // Ads of type 25 use a fixed lookup key; every other type uses its own type key.
            String key = baseAdInfo.getType() != 25 ? baseAdInfo.getTypeKey() : StringDecoder.decode(new byte[]{}, 112);
            try {
                JSONArray colorArr = new JSONArray(zoneColorStr);
                int arrayLength = colorArr.length();
                // The loop never breaks, so when several elements hold the key the last non-empty
                // one wins; for example [{k:"#FF0000"},{k:"#00FF00"}] ends with green.
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject itemJson = colorArr.getJSONObject(i);
                    String colorItemStr = itemJson.optString(key);
                    if (!TextUtils.isEmpty(colorItemStr)) {
                        color = Color.parseColor(colorItemStr);
                    }
                }
            } catch (Exception ex) {
                // A malformed array or color string lands here; color keeps the value it had
                // before the failure, either the default or an earlier match.
                ex.printStackTrace();
            }


        }
        return color;
    }

    public static boolean hasFloatingZone(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().description)
                ;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject object) {
        DpaFloatingZone zone = new DpaFloatingZone();
        zone.title = object.optString(StringDecoder2.decode(new byte[]{}, 78));
        zone.description = object.optString(StringDecoder2.decode(new byte[]{}, 4));
        // Missing either required field discards the whole zone, so callers must handle a null
        // return.
        if (TextUtils.isEmpty(zone.title) || TextUtils.isEmpty(zone.description)) {
            zone = null;
        } else {
            JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, 149));
            // labels stays unset when the array is absent or empty.
            if (array != null && array.length() > 0) {
                zone.labels = new String[array.length()];
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    zone.labels[i] = array.optString(i);
                }
            }
            zone.subTitle = object.optString(StringDecoder.decode(new byte[]{}, 126));
            zone.detail = object.optString(StringDecoder.decode(new byte[]{}, 8));
            zone.buttonText = object.optString(StringDecoder2.decode(new byte[]{}, 14));
            // An empty button text falls back to one of two fixed labels, chosen by whether the ad
            // JSON is marked as a download ad.
            if (TextUtils.isEmpty(zone.buttonText)) {
                boolean isDownloadApp = AppInfoParser.isDownloadAd(object);
                zone.buttonText = isDownloadApp ? StringDecoder2.decode(new byte[]{}, 45) : StringDecoder2.decode(new byte[]{}, 209);
            }
            Logger.logWithTag(StringDecoder2.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 202) + zone.toString());
        }
        return zone;
    }
}
