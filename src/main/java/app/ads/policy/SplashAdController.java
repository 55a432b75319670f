/*
 * Sets StringTableB.config from policy text, trying the app config key first and the classpath
 * file second. start loads once, then registers a listener that loads again on each config change
 * from the primary source. A load that finds no text or bad JSON leaves the previous policy in
 * place, so the last good policy stays active.
 */
package app.ads.policy;

import android.text.TextUtils;

import com.config.ConfigReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import ads.sdk.runtime.ByteStringDecoderB;
import app.ad.model.AdConfig;
import app.ads.util.runtime.AppLog;

/*
 * Loads the ad exposure policy for RateGate: the app's config's policy, else the one that ships with the app
 * (ad_policy.json); it reads it again when the core's config changes, as RateGate.refreshEnabled does.
 */
public class SplashAdController {
    public static final String CONFIG_KEY = "ad_policy";
    public static final String SHIPPED = "ad_policy.json";

    public void start() {
        load();
        AdSdkManager.obtain().addActivityCallback((type, source) -> {
            if (type == ByteStringDecoderB.CONFIG && source == ByteStringDecoderA.PRIMARY) {
                load();
            }
        });
    }

    private static void load() {
        String policy = ConfigReader.fetchConfig(CONFIG_KEY);
        if (TextUtils.isEmpty(policy)) {
            policy = shipped();
        }
        // With both sources empty, the old policy stays and only a log line records it.
        if (TextUtils.isEmpty(policy)) {
            AppLog.trace(StringTableB.logTag, "no ad policy");
            return;
        }
        try {
            // Assigned only after a full parse, so a JSON syntax error keeps the previous policy.
            // A non-object value inside positions or types still throws out of AdConfig.parse.
            StringTableB.config = AdConfig.parse(new JSONObject(policy));
        } catch (JSONException e) {
            AppLog.trace(StringTableB.logTag, "bad ad policy: " + e);
        }
    }

    private static String shipped() {
        // Read through the class loader, so the file must be a Java resource on the classpath and
        // not an Android asset.
        InputStream in = SplashAdController.class.getClassLoader().getResourceAsStream(SHIPPED);
        if (in == null) return "";
        // The \A delimiter matches only at the start of input, so a single next() returns the
        // whole stream. Try-with-resources closes the scanner and the stream.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
