/*
 * Startup module that initializes VivoSdk in the main process only. onCreate first returns early
 * for other processes. It also returns when DomConfig's channel value equals a decoded string.
 * Otherwise it gets a channel from PaymentManager, calls initSdk and marks the module initialized.
 * The module reports a fixed priority of 107.
 */
package com.app.init;

import android.app.Application;
import android.content.Context;

import com.app.module.BaseModule;

import app.strings.TextDecoder;
import app.strings.StringDecoder;
import app.config.params.PaymentManager;
import app.vivo.sdk.VivoSdk;
import app.config.loader.DomConfig;
import ads.sdk.runtime.AdSdkManager;
import com.qq.ads.comm.plugin.util.ProcessUtil;
import app.ads.util.runtime.AppLog;

public class AppInitializer extends BaseModule {

    @Override
    public void attach(Application app, Context base) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 148));
    }

    @Override
    public void onCreate(Application app) {
        AppLog.trace(TextDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 181));
        // Secondary processes return before any SDK work, so markInitialized is not called for
        // them.
        if (!ProcessUtil.isMainProcess(app.getApplicationContext())) {
            AppLog.trace(TextDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 168));
            return;
        }
        DomConfig config = AdSdkManager.getInstance().getDomConfig();
        AppLog.trace(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 132) + config);
        // A null DomConfig skips the channel check, and initialization goes on.
        if (config != null) {
            String channelId = config.getOrDefault(TextDecoder.decode(new byte[]{}, 34), TextDecoder.decode(new byte[]{}, 237));
            AppLog.trace(StringDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 55) + channelId);
            // The decoded string is the receiver of equals, so a null channelId fails the match
            // without throwing.
            if (TextDecoder.decode(new byte[]{}, 241).equals(channelId)) {
                return;
            }
        }
        String channel = PaymentManager.getManager().getParam(TextDecoder.decode(new byte[]{}, 8));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 76) + channel);
        VivoSdk.getInstance().initSdk(app, channel);
        // Runs only after initSdk returns; if initSdk throws, the module stays unmarked.
        markInitialized();
    }

    @Override
    public int getPriority() {
        return 107;
    }
}
