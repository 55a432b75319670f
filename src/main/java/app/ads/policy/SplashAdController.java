package app.ads.policy;

import android.text.TextUtils;

import com.config.ConfigReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.model.AdConfig;
import app.ads.util.runtime.AppLog;

/*
 * Loads the ad exposure policy from the app's config for RateGate.
 */
public class SplashAdController {
    public static final String CONFIG_KEY = "ad_policy";

    public void start() {
        String policy = ConfigReader.fetchConfig(CONFIG_KEY);
        if (TextUtils.isEmpty(policy)) {
            AppLog.trace(StringTableB.logTag, "no ad policy");
            return;
        }
        try {
            StringTableB.config = AdConfig.parse(new JSONObject(policy));
        } catch (JSONException e) {
            AppLog.trace(StringTableB.logTag, "bad ad policy: " + e);
        }
    }
}
