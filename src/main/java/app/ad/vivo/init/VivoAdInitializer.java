/*
 * A lazily created singleton that initializes the vivo ad SDK once per process with a media id,
 * after enabling AdManager2. The SDK callback records success in initSuccess and initTime and
 * notifies the registered InitCallback, if any. A callback registered after success has already
 * been reported is never called for it.
 */
package app.ad.vivo.init;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import ad.nativeproxy.AdManager2;
import app.ads.util.runtime.AppLog;
import app.strings.StringTableA;
import app.strings.StringTableB;

public class VivoAdInitializer {
    private static VivoAdInitializer instance;
    private InitCallback initCallback;
    private boolean inited = false;
    private boolean initSuccess = false;
    private long initTime;

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static VivoAdInitializer getInstance() {
        if (instance == null) {
            instance = new VivoAdInitializer();
        }
        return instance;
    }

    public long getInitTime() {
        return this.initTime;
    }

    /**
     * Needs a non-null context and a media id of at least two characters. Input that fails these
     * checks leaves inited false, so init can be called again. Because inited is set before the
     * SDK call, a later SDK failure still blocks any retry.
     */
    public void init(Application context, String mediaId) {
        if (!this.inited && context != null && mediaId != null && mediaId.length() >= 2) {
            this.inited = true;
            AdManager2.getInstance().setEnabled(true);
            AdManager2.getInstance().setMode(1);
            // The custom controller overrides nothing, so the SDK's defaults apply.
            VAdConfig config = new VAdConfig.Builder().setMediaId(mediaId).setDebug(false).setCustomController(new VCustomController() {
            }).build();
            VivoAdManager.getInstance().init(context, config, new VInitCallback() {
                @Override // com.vivo.mobilead.manager.VInitCallback
                public void suceess() {
                    AppLog.trace(StringTableB.decode(new byte[0], 59), StringTableA.decode(new byte[0], 151));
                    VivoAdInitializer.this.initSuccess = true;
                    VivoAdInitializer.this.initTime = System.currentTimeMillis();
                    if (VivoAdInitializer.this.initCallback != null) {
                        VivoAdInitializer.this.initCallback.onSuccess();
                    }
                }

                @Override // com.vivo.mobilead.manager.VInitCallback
                public void failed(VivoAdError error) {
                    AppLog.error(StringTableA.decode(new byte[0], 167), StringTableB.decode(new byte[0], 35) + error.toString());
                    // This one error code is handled like suceess(), with the same state updates
                    // and callback. Any other failure leaves initSuccess false.
                    if (error.getCode() == 402133) {
                        VivoAdInitializer.this.initSuccess = true;
                        VivoAdInitializer.this.initTime = System.currentTimeMillis();
                        if (VivoAdInitializer.this.initCallback != null) {
                            VivoAdInitializer.this.initCallback.onSuccess();
                        }
                    }
                }
            });
            VOpenLog.setEnableLog(false);
        }
    }

    public boolean isInitSuccess() {
        return this.initSuccess;
    }

    /**
     * Only one callback is kept, and setting it replaces the previous one. Register it before init
     * completes to hear about success.
     */
    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }
}
