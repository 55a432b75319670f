package ads.banner;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import ad.nativeproxy.AdManager2;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.PermissionUtils;
import app.config.params.PayManager;
import app.config.params.PaymentManager;
import com.lib.analytics.AnalyticsHub;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.sdk.common.base.module.ModuleRegistry;
import app.ads.core.runtime.callback.listener.ALiYunUpDataListener;
import java.util.HashMap;

public class CyveVia implements LifecycleObserver, AppPaths {
    public Context context;

    public void setALiYunUpData(String str) {
        ALiYunUpDataListener aLiYunUpDataListener = ModuleRegistry.aLiYunUpDataListener;
        if (aLiYunUpDataListener != null) {
            aLiYunUpDataListener.onUpData(str);
        }
    }

    public void reportPayResult(String purchaseToken, int payChannel, int payType, int price) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 77));
        if (purchaseToken != null && purchaseToken.length() > 0) {
            HashMap<String, String> createPayStaticsParam = PayManager.getInstance().getPayGiftParam(purchaseToken, payType == 2 || payType == 3);
            if (createPayStaticsParam != null && !createPayStaticsParam.isEmpty() && !createPayStaticsParam.containsKey(StringDecoder.decode(new byte[]{}, 212))) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 202));
                createPayStaticsParam.put(StringDecoder2.decode(new byte[]{}, 118), price + "");
                createPayStaticsParam.put(StringDecoder.decode(new byte[]{}, 223), payType + "");
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 42));
                createPayStaticsParam.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 115));
                if (payType == 1) {
                    PayManager.getInstance().putPayMap(purchaseToken, createPayStaticsParam);
                }
                TjPayCharge(createPayStaticsParam, payChannel + "", payType, purchaseToken, price);
                return;
            } else if (createPayStaticsParam != null && !createPayStaticsParam.isEmpty() && createPayStaticsParam.containsKey(StringDecoder2.decode(new byte[]{}, 92))) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 17));
            }
            AppLog.trace(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 99));
            return;
        }
        // No token given: report the cached order info instead.
        AppLog.trace(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 113));
        HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 132) + orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 38)));
        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 25));
            orderTempInfo.put(StringDecoder.decode(new byte[]{}, 171), System.currentTimeMillis() + "");
            TjPayCharge(orderTempInfo, payChannel + "", payType, "", price);
            PayManager.getInstance().clearOrderTempInfo();
        } else {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 160));
        }
    }

    public void reportUserData(String str) {
        if (str != "") {
            str = str.replace(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 198));
        }
        AdSdkManager.obtain().setAppKey(str);
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        PaymentManager.getManager().reportPayment(str, str2, i, str3, str4, str5, i2, i3, str6);
    }

    @Override
    public void requestPermissions(String str) {
        PermissionUtils.requestPermissions(AdManager2.getInstance().getActivity(), str.split(StringDecoder2.decode(new byte[]{}, 140)));
    }

    public void requestXyxConfig(String str) {
        XyxConfigManager.getInstance().requestConfig(this.context, str);
    }

    public void setAccountId(String str) {
        AnalyticsHub.getInstance().setAccountId(str);
    }
}
