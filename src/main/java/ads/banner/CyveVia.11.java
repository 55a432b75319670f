package ads.banner;

import androidx.lifecycle.LifecycleObserver;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.config.params.PayManager;
import java.util.HashMap;
import java.util.Objects;

public class CyveVia implements LifecycleObserver, PermissionRequester {

    public interface NoticeConfigListener {
        void onNoticeResult(boolean hasError, String data);

        void onConfigResult(boolean hasError, String data);
    }

    public interface ExitCallback {
        void onExit();
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public void sumbitRankData(String data, int id, int type, int count, int state) {

    }

    public void closeBanner() {

    }

    public void openMiniProgram(String appId, String path) {
    }

    public int getGiftCtrlFlagUse(int flags) {
        return -1;
    }

    public void orderPay(String data) {
        try {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 163),
                    TextDecoder.decode(new byte[]{}, 58) + data);
            HashMap extra = AdConfigHelper.parseParams(data);
            // Fall back to the default pay type when the order does not name one
            if (!extra.containsKey(StringDecoder.decode(new byte[]{}, 65))) {
                extra.put(StringDecoder.decode(new byte[]{}, 66), "" + getDefaultPayType());
            }
            if (Objects.equals(extra.get(StringDecoder.decode(new byte[]{}, 127)),
                    StringDecoder.decode(new byte[]{}, 121))) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 242),
                        TextDecoder.decode(new byte[]{}, 95));
                PayManager.getInstance().orderPay(1, extra);
            } else {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 50),
                        StringDecoder.decode(new byte[]{}, 219));
                PayManager.getInstance().orderPay(0, extra);
            }

        } catch (Exception e) {
            AppLog.trace(TextDecoder.decode(new byte[]{}, 80),
                    TextDecoder.decode(new byte[]{}, 128) + e.toString());
        }
    }

    public void notifyNotification(int notifyId, String title, long when, int requestCode, HashMap<String, String> params) {

    }

    public int getButtonType(int requestId) {
        return 0;
    }

}
