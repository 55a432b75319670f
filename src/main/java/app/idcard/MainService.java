/*
 * Implements the auth module as a service by forwarding counts and token callbacks to the
 * ReportUploader singleton, and by asking UpdateDialogManager to run its age check on init before
 * writing a trace log entry. It holds no state itself, so every value it reports comes from those
 * singletons.
 */
package app.idcard;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.util.runtime.AppLog;
import app.ads.util.common.service.auth.AuthModule;
import account.callback.listener.TokenCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

@ServiceImpl
public class MainService implements AuthModule {

    @Override
    public void sendCount(int i) {
        ReportUploader.getInstance().addAndReport(i, null);
    }

    @Override
    public void sendMessage(TokenCallback tokenCallback) {
        // A null callback is dropped here, so the uploader is never handed one.
        if (tokenCallback == null) {
            return;
        }
        ReportUploader.getInstance().addListener(tokenCallback);
    }

    @Override
    public int getCountValue() {
        return ReportUploader.getInstance().pendingCount;
    }

    @Override
    public void init(Context context) throws InterruptedException {
        UpdateDialogManager aiDetectionManger = UpdateDialogManager.getInstance();
        if (aiDetectionManger != null) {
            aiDetectionManger.initAgeCheck(context);
        }
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 69));
    }

}
