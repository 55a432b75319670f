/*
 * Initialises the vivo union SDK through a holder-class singleton and passes the privacy state
 * from AdSdkManager into the SDK config. initSdk ignores an empty appId and every call after the
 * first accepted one. The flags that initSdk sets are what isPrivacyPassed, isInitialized and
 * isMissOrderEnabled return.
 */
package app.vivo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;

public class VivoSdk {
    public boolean privacyPassed;
    public boolean initialized = false;

    public static VivoSdk getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Missed orders are asked of the union SDK once it is initialised.
    public boolean isMissOrderEnabled() {
        return initialized;
    }

    public void initSdk(Context context, String appId) {
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        // The flag is set before the SDK call, so repeat calls return early even if the first call
        // then fails.
        initialized = true;
        privacyPassed = AdSdkManager.obtain().isRestored();
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 115) + privacyPassed);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(privacyPassed);
        VivoUnionSDK.initSdk(context, appId, false, configInfo);
    }

    /**
     * INSTANCE is built when the holder class is first loaded, and class initialisation runs only
     * once, so every getInstance caller gets the same object.
     */
    public static final class InstanceHolder {
        public static VivoSdk INSTANCE = new VivoSdk();

        public static VivoSdk getInstance() {
            return INSTANCE;
        }
    }
}
