package app.launch.guard;

import android.app.Activity;

import app.config3.ProcessUtil;
import app.core.bus.MessageBus;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PollingTask implements Runnable {
    public final Activity activity;

    public PollingTask(StartupGuard startupGuard, Activity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        boolean flag = true;
        do {
            boolean switchOn = MmkvStore.getBoolean(StartupGuard.prefKey, false);
            boolean flagsClear = !ProcessUtil.checkSecondFlagAndLog() && !ProcessUtil.checkFlagAndLog();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 207) + switchOn + StringDecoder.decode(new byte[]{}, 127) + flagsClear);

            if (switchOn && flagsClear) {
                flag = false;
                MessageBus.getInstance().post(new ResourceMessageTask(this));
            } else if (switchOn && !flagsClear) {
                flag = false;
            }
            if (!flag) {
                return;
            }
            ProcessUtil.sleepQuietly(1000);
        } while (true);
    }
}
