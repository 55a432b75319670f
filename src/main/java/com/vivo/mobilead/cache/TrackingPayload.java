/*
 * Collects four identifying strings for an ad and turns them into a flat JSON object through
 * toJson. The setters may be called in any order before serializing. The constructor gives appName
 * and version empty-string defaults, while adId and packageName stay null until they are set.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class TrackingPayload {

    private String adId;
    private String packageName;
    private String appName;
    private String version;

    public TrackingPayload() {
        this.appName = "";
        this.version = "";
    }

    /**
     * The keys are decoded again on each call. With org.json, putting a null value drops that key,
     * so an unset adId or packageName is simply missing from the result. Any exception is logged
     * and returns null, which callers must check for.
     */
    public JSONObject toJson() {
        try {
            JSONObject pairJson = new JSONObject();
            String adIdKey = StringDecoder.decode(new byte[]{}, 1);
            pairJson.put(adIdKey, adId);
            String packageNameKey = StringDecoder.decode(new byte[]{}, 193);
            pairJson.put(packageNameKey, packageName);
            String appNameKey = StringDecoder.decode(new byte[]{}, 176);
            pairJson.put(appNameKey, appName);
            String versionKey = StringDecoder2.decode(new byte[]{}, 74);
            pairJson.put(versionKey, version);
            return pairJson;
        } catch (Exception e) {
            String s = StringDecoder2.decode(new byte[]{}, 72) + e;
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 211), s);
            return null;
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
