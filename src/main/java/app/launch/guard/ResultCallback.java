package app.launch.guard;

import android.text.TextUtils;

import app.config.loader.AdConfig;
import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import ads.sdk.runtime.ByteStringDecoderB;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ResultCallback implements AdSdkManager.ConfigChangeCallback {
    public final StartupGuard guard;
    public final boolean fromResume;

    public ResultCallback(StartupGuard startupGuard, boolean fromResume) {
        this.guard = startupGuard;
        this.fromResume = fromResume;
    }

    @Override
    public void onConfigChanged(ByteStringDecoderB type, ByteStringDecoderA msg) {
        if (type != null && type == ByteStringDecoderB.TYPE && msg != null && msg == ByteStringDecoderA.TYPE) {
            if (StartupGuard.getReady(guard))
                return;
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 99) + type + StringDecoder.decode(new byte[]{}, 56) + msg);
            StartupGuard.setReady(guard, true);

            int num = 20000;
            String comentValue = AdConfig.getInstance().getParam(StringDecoder2.decode(new byte[]{}, 132));
            if (!TextUtils.isEmpty(comentValue)) {
                try {
                    num = Integer.parseInt(comentValue);
                } catch (Exception e) {
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 93) + e.toString());
                }
            }
            MainThreadPoster.postDelayed(new RetryTask(this), num);
        }
    }
}
