package app.net.report;

import com.reyun.tracking.utils.az;

/*
 * The app's channel settings, read from the tracking SDK's info store.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager obtain() {
        return INSTANCE;
    }

    public String getChannelId() {
        return az.jGkkNbiduIsvPTGbr();
    }
}
