package app.launch.guard;

import com.tpmsim.EventReporter;
import com.zf.kxts.vivo.R;

import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.sdk.common.toast.ToastHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ResourceMessageTask implements Runnable {
    public final PollingTask pollingTask;

    public ResourceMessageTask(PollingTask pollingTask) {
        this.pollingTask = pollingTask;
    }

    @Override
    public void run() {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 57));
        AdConfigHelper.setFlag(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 175), true);
        EventReporter.reportEventWithFields(StringDecoder2.decode(new byte[]{}, 8));
        ToastHelper.showToast(pollingTask.activity, pollingTask.activity.getResources().getString(R.string.mrb));
    }
}
