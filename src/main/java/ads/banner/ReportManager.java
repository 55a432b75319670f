/*
 * Wraps the client held in ModuleRegistry.ntpClient behind one shared instance that is created on
 * first use. start initialises that client with a context and package name, then registers it with
 * limit. reportState passes a state and source on to it. When the client is null, start logs
 * through AppLog.w instead and reportState does nothing.
 */
package ads.banner;

import android.content.Context;

import app.ads.util.runtime.AppLog;
import app.sdk.common.base.module.ModuleRegistry;
import account.callback.Reporter;
import app.strings.StringDecoder2;

public class ReportManager {
    /**
     * Passed to the client's register call in start, with 100 as the default.
     */
    public int limit = 100;
    public static ReportManager instance = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }

        return instance;
    }

    public String source = null;
    public ReportManager() {
        // The decoded value is not kept.
        StringDecoder2.decode(new byte[]{}, 32);
    }

    public void setCallback(Callback callback) {

    }

    public void reportState(boolean state, String source) {
        if (ModuleRegistry.ntpClient != null) {
            ModuleRegistry.ntpClient.report(state, source);
        }
    }


    public void start(final Context context, final String packageName) {
        if (ModuleRegistry.ntpClient != null) {
            ModuleRegistry.ntpClient.init(context, packageName);
            ModuleRegistry.ntpClient.register(limit, new Reporter() {
            });
        } else {
            AppLog.w(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 71));
        }
    }

    public String getSource() { return source; }

    public interface Callback {
    }
}
