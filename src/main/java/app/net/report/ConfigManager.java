/*
 * Every getter reads the config afresh through ConfigReader or az, with no caching. The three open
 * methods share open, which builds a config key from a page name and the company index and starts
 * remmet with that config value as an extra.
 */
package app.net.report;

import android.app.Activity;
import android.content.Intent;

import com.belvelix.remmet;
import com.config.ConfigReader;
import com.reyun.tracking.utils.az;

import app.strings.StringDecoder2;

/**
 * The report side's settings, read from the app's config: the agreement's type, the channel and the pages of the
 * agreement's links (one url per company index), which open in the web page.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager obtain() {
        return INSTANCE;
    }

    public String getChannelId() {
        return az.jGkkNbiduIsvPTGbr();
    }

    public String extraData() {
        return ConfigReader.getConfigValue("extra");
    }

    public int getMaxRetry() {
        return ConfigReader.getValue("channel");
    }

    // the agreement's type; -1 when the config has none
    public int getResultCode() {
        // Checking the raw text first lets an absent or empty entry come back as -1 instead of
        // whatever getValue gives for it.
        return ConfigReader.getConfigValue("agreement").isEmpty() ? -1 : ConfigReader.getValue("agreement");
    }

    private void open(Activity activity, String page, int company) {
        Intent intent = new Intent(activity, remmet.class);
        // The key is the page name with the index appended, e.g. company 2 on privacy_url reads
        // the value of privacy_url2.
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 168), ConfigReader.getConfigValue(page + company));
        activity.startActivity(intent);
    }

    public void openCategory(Activity activity, int company) {
        open(activity, "user_agreement_url", company);
    }

    public void openHostPage(Activity activity, int company) {
        open(activity, "privacy_url", company);
    }

    public void openFallbackPage(Activity activity, int company) {
        open(activity, "child_privacy_url", company);
    }
}
