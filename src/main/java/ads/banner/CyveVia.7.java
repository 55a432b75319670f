package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import app.ad.core.AdInfo;
import app.ad.core.ResultReceiver;
import app.ads.platform.nativead.AdItem;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.ThreadUtils;
import app.config.params.PayManager;
import app.config.params.RemoteConfigSync;
import app.sdk.common.base.module.ModuleRegistry;
import app.ads.core.runtime.module.api.AppLaunchInitializer;
import app.ads.core.runtime.module.api.IntegralApi;
import ad.nativeproxy.AdController;
import ad.nativeproxy.AdManager2;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import com.app.bridge.NativeBridge;
import com.config.ConfigReader;
import com.alsania.NativeLog;
import com.social.agent.AgentManager;
import com.lib.analytics.AnalyticsHub;
import com.questionnaire.QuestionnaireActivity;
import com.zxqlne.NativeCore;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// Members used here but declared in other parts of this class:
//   public Handler mHandler
//   public void closeAd(String s)
public class CyveVia implements LifecycleObserver, AppPaths {
    private final static int TYPE_NATIVE = 20;
    public Context context;

    public interface ResultCallback {
        void onResult(boolean status, String data);
    }

    public void openQuestionnaire(final String url) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, QuestionnaireActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, 35), url);
                    context.startActivity(intent);
                } else {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 174) + url);
                }
            }
        });
    }

    public void openRank() {
        AdSdkManager.obtain().requestPermissions();
    }

    public void openSurveyH5(String url) {
        if (ModuleRegistry.surveyH5 != null) {
            Log.e(TextDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 119) + url);
            ModuleRegistry.surveyH5.openH5(url);
        }
    }

    public void openUrl(String url) {
        AdSdkManager.obtain().openUrl(url);
    }

    public void openUserAgreement() {
        AdSdkManager.obtain().showFloatAd();
    }

    public void openUserAgreementByWeb() {
        AdSdkManager.obtain().showFloatAd();
    }

    public void openUserAgreementNoCompany() {
        AdSdkManager.obtain().showFloatAd();
    }

    public void openWxCustomer(String extraMap, String mark, final ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(extraMap, mark, new ResultReceiver() {
            @Override
            public void deliver(AdInfo adInfo) {
                if (callback != null && adInfo != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(TextDecoder.decode(new byte[]{}, 41), adInfo.getCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.info(TextDecoder.decode(new byte[]{}, 116), TextDecoder.decode(new byte[]{}, 102) + object.toString());
                    callback.onResult(true, object.toString());
                }
            }
        });
    }

    public void openYsAd(final String positionId, final int width, final int height, final int type) {
        Log.i(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 160) + positionId);
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isShowAd = AdController.getController().requestAdWithSize(positionId, width, height, type);
                EventBus.getDefault().post(new AdShowEvent(TYPE_NATIVE, isShowAd, positionId));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void openYsAdLimitSize(String positionId, int width, int height, int type, int size, int style) {
        Log.i(TextDecoder.decode(new byte[]{}, 47), TextDecoder.decode(new byte[]{}, 180) + positionId + StringDecoder.decode(new byte[]{}, 124) + width + StringDecoder.decode(new byte[]{}, 10) + height + TextDecoder.decode(new byte[]{}, 30) + type + TextDecoder.decode(new byte[]{}, 180) + size + TextDecoder.decode(new byte[]{}, 114) + style);

        AdItem adItem = AdManager2.getInstance().getAdItem(positionId);
        if (NativeCore.isValid(positionId) && adItem != null) {
            closeAd(positionId);
        }
        if (adItem == null) {
            String status = NativeCore.getStatus(positionId);
            if (StringDecoder.decode(new byte[]{}, 243).equals(status) || StringDecoder.decode(new byte[]{}, 137).equals(status) || positionId.equals(TextDecoder.decode(new byte[]{}, 211))) {
                boolean showStatus = AdController.getController().requestAd(positionId, width, height, type, size);
                EventBus.getDefault().post(new AdShowEvent(TYPE_NATIVE, showStatus, positionId));
                mHandler.sendEmptyMessage(0);
            } else {
                Log.i(StringDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 114) + NativeCore.getStatus(positionId));
            }
        } else {
            boolean showStatus;
            if (style >= 1) {
                showStatus = AdController.getController().requestAd(positionId, width, height, type, size);
            } else {
                showStatus = AdController.getController().requestAd(positionId, width, height, 0, size);
            }
            EventBus.getDefault().post(new AdShowEvent(TYPE_NATIVE, showStatus, positionId));
            mHandler.sendEmptyMessage(0);
        }
    }

    public void orderPay(int money) {
        PayManager.getInstance().orderPay(money);
    }

    public void orderPayWithType(int type, int money, int count, String openId) {
        PayManager.getInstance().orderPay(type, money, count, openId);
    }

    public void profileSignIn(String accountId, String accountName) {
        AnalyticsHub.getInstance().profileSignIn(accountId, accountName);
    }

    public void profileSignOff() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String list) {
        AppLaunchInitializer appLauncher = ModuleRegistry.appLauncher;
        if (appLauncher != null) {
            appLauncher.launchApp(list);
        }
    }

    public void pvpAdReport(int code) {
        NativeLog.reportAdEvent(code);
    }

    public void pvpBindWX(String name, String pwd, String config) {
        NativeLog.bindWx(name, pwd, config);
    }

    public void pvpGameStart(String config) {
        NativeLog.gameStart(config);
    }

    public void pvpLogin(String name, String pwd, String config) {
        NativeLog.login(name, pwd, config);
    }

    public void pvpReceiveAward(String name) {
        NativeLog.receiveAward(name);
    }

    public void pvpTicketReport(int code, int type) {
        NativeLog.ticketReport(code, type);
    }

    public void pvpWithDraw(String value) {
        NativeLog.withDraw(value);
    }

    public void pvpWithDrawList(int size, int page) {
        NativeLog.withDrawList(size, page);
    }

    public boolean redeemEnable() {
        boolean tag = false;
        if (ModuleRegistry.integralApi != null) {
            String config = ConfigReader.fetchConfig(TextDecoder.decode(new byte[]{}, 60));
            if (!TextUtils.isEmpty(config)) {
                tag = config.equals(StringDecoder.decode(new byte[]{}, 57));
            }
        }
        AppLog.debug(TextDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 174) + tag);
        return tag;
    }

    public void replenishmentPayOrder() {
        AppLog.info(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 107));
        RemoteConfigSync.obtain().start4();
    }

    public void reportAbTestAction(String param) {
        String dec = AdSdkManager.obtain().decodeSecret(param);
        AppLog.info(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 59) + dec);
        if (dec != null && !dec.isEmpty()) {
            HashMap<String, Object> config = new HashMap<>();
            config.put(TextDecoder.decode(new byte[]{}, 203), dec);
            AnalyticsHub.getInstance().trackCommonParameter(config);
        }
    }

    public void reportBalance(int code, int str) {
        NativeBridge.reportBalance(code, str);
    }

    public void reportIntegral(String name) {
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.report(name);
        }
    }
}
