/*
 * Singleton holding reporting settings: an enabled flag, a level and a mode. startSdk fills them
 * through setConfig. start builds an initial report whose contents depend on SessionManager's
 * domestic flag, then calls SessionManager.init.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class StatsConfig {
    /**
     * Defaults apply until setConfig runs; start always sets enabled back to true.
     */
    private boolean enabled = true;
    private int level = 1;
    private int mode = 1;

    public static class Holder {
        public static final StatsConfig instance = new StatsConfig();
    }

    public static StatsConfig getInstance() {
        return Holder.instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only takes effect while reporting is disabled. Once start has run, calls are ignored until
     * setConfig disables reporting again.
     */
    public void setLevel(int statsLevel) {
        if (!this.enabled) {
            this.level = statsLevel;
        }
    }

    public void start(Context context) {
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        HashMap<String, String> reportMap;
        // Domestic reports use the application context and a fixed mode of 1. Others use the
        // passed context with the stored mode and level, and also pass the level to LoginHelper.
        if (SessionManager.getInstance().isDomestic()) {
            reportMap = new HashMap();
            reportMap.put(StringDecoder2.decode(new byte[0], 56), String.valueOf(System.currentTimeMillis()));
            reportMap.put(StringDecoder2.decode(new byte[0], 104), StringDecoder.decode(new byte[0], 227));
            reportMap.put(StringDecoder2.decode(new byte[0], 16), StringDecoder2.decode(new byte[0], 37));
            ReportHelper.fillBasicParams(reportMap, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            reportMap = new HashMap();
            reportMap.put(StringDecoder2.decode(new byte[0], 233), StringDecoder2.decode(new byte[0], 102));
            reportMap.put(StringDecoder2.decode(new byte[0], 74), String.valueOf(this.level));
            ReportHelper.fillBasicParams(reportMap, context, this.mode, context.getPackageName(), null);
            LoginHelper.getInstance().onInitComplete(this.level);
        }
        Logger.i(StringDecoder2.decode(new byte[0], 104), StringDecoder.decode(new byte[0], 99));
        SessionManager.getInstance().init(context);
    }

    /**
     * A mode of -1 leaves the current mode unchanged; for example, setConfig(true, -1) after
     * setConfig(false, 2) keeps mode 2.
     */
    public void setConfig(boolean enabled, int mode) {
        this.enabled = enabled;
        if (mode != -1) {
            this.mode = mode;
        }
    }
}
