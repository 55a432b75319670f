package ads.banner;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.social.agent.AgentManager;
import com.bratevel.NativeLogBridge;
import com.reyun.tracking.utils.az;
import com.nativeconfig.NativeConfig;
import com.zoizvg.NativeBridge;
import com.zpgcfj.EventReporter;
import com.zxqlne.NativeCore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config.params.PayManager;
import app.config.params.RemoteConfigSync;
import app.config.params.XmlConfigReader;
import app.core.prefs.PrefsManager;
import app.ads.util.runtime.AppLog;
import app.sdk.common.base.module.ModuleRegistry;
import app.sdk.common.base.module.api.IntegralApi;
import app.sdk.common.base.module.api.SurveyCallBack;
import app.sdk.common.base.module.api.IntegralTaskV3;
import app.sdk.common.base.module.api.SurveyProductCallBack;
import app.sdk.common.base.module.api.IntegralTaskV2;
import app.sdk.common.base.module.api.RedPacketApi;
import ad.nativeproxy.AdController;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.AdItem;
import app.ad.core.AdInfo;
import app.ad.core.ResultReceiver;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CyveVia implements LifecycleObserver, PermissionRequester {
    public boolean isKey;
    public Context context;

    private Map<String, Object> natMap = new HashMap<>();

    public boolean isRedPacketModuleExist = false;

    //广告请求参数是否一样
    public boolean isSameAdParam(AdRequest adParam) {
        if (natMap == null || natMap.isEmpty()) {
            return false;
        }

        for (Object ad : natMap.values()) {
            AdItem adItem = (AdItem) ad;
            if (adItem == null) {
                continue;
            }

            if (adParam.getAdId() == adItem.getVideoHost().getAdId()) {
                return true;
            }
        }

        return false;
    }

    public boolean isKey() {
        return isKey;
    }

    //广告是否已加载
    public boolean isAdReady(String adType) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 84))) {
            return true;
        }

        boolean canShow = AdController.getController().canShow(adType);
        return canShow;
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return NativeCore.isAdBeOpenInLevel(adType, level);
    }

    public boolean isAdTypeExist(String adType) {
        return NativeCore.isAdTypeExist(adType);
    }

    //-----------------------------支付相关------------------------
    public boolean isPayReady() {
        XmlConfigReader xmlConfigReader = PayManager.getInstance().getDefaultFeeInfo();

        return xmlConfigReader != null && xmlConfigReader.getItemCount() > 1;
    }

    public boolean isNewWbVer() {
        return RemoteConfigSync.getInstance().isVersionSupported();
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    //module是否存在
    public boolean isExistModule(String module) {
        if (module.contains(StringDecoder.decode(new byte[]{15}, 53))) {
            String[] split = module.split(StringDecoder.decode(new byte[]{}, 154));
            String ap = module.replaceAll(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 231));

            boolean isVer02;
            String self01;
            if (split.length == 2) {
                isVer02 = false;
                self01 = PrefsManager.getInstance().getStringFlagged(split[0] + StringDecoder.decode(new byte[]{}, 45) + split[1], isVer02);
            } else {
                isVer02 = true;
                self01 = PrefsManager.getInstance().getStringFlagged(split[0] + StringDecoder.decode(new byte[]{}, 162) + split[1] + StringDecoder2.decode(new byte[]{}, 98) + split[2], isVer02);
            }

            AppLog.v(StringDecoder2.decode(new byte[]{}, 251), ap + StringDecoder.decode(new byte[]{}, 251) + self01);
            // A stored value that differs from the module name means the module is available
            if (!TextUtils.isEmpty(self01)  && !self01.equals(ap)) {
                return true;
            }

            AssetManager assets = context.getAssets();
            try {
                String[] list = assets.list(StringDecoder.decode(new byte[]{}, 39));
                boolean isExist = false;
                if (list != null && list.length > 0) {
                    for (String s : list) {
                        AppLog.v(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 81) + s);
                        if (s.contains(ap)) {
                            isExist = true;
                        }
                    }
                }
                return isExist;

            } catch (IOException e) {

            }
            return false;

        }
        return false;
    }

    public boolean isBillingPointExist(String billingPoint) {
        try {
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return false;
        }

        XmlConfigReader xmlConfigReader = PayManager.getInstance().getDefaultFeeInfo();
        if (xmlConfigReader != null
                && xmlConfigReader.findItemById(Integer.parseInt(billingPoint)) != null) {
            // fee point is exist.
            return true;
        } else {
            // fee point is not exist.
            return false;
        }
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }


    public void login(final int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ResultReceiver() {
            @Override
            public void deliver(AdInfo event) {
                if (callback != null) {
                    if (event != null) {
                        event.getCode();
                        throw new NullPointerException();
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(final int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ResultReceiver() {
            @Override
            public void deliver(AdInfo event) {
                if (event != null) {
                    event.getCode();
                    throw new NullPointerException();
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }


    public void kafkaReport(int event, String eventInfo) {
        EventReporter.report(event, eventInfo);
    }

    public void inviteVisit() {
        NativeLogBridge.visit();
    }

    public void inviteLogin() {
        NativeLogBridge.login();
    }

    public void inviteGetRankInfo() {
        NativeLogBridge.getRankInfo();
    }

    public void inviteShare() {
        NativeLogBridge.share();
    }


    public void inviteBindWX(String err, String headimgurl, String nickname, String openid) {
        NativeLogBridge.bindWX(err, headimgurl, nickname, openid);
    }

    public void invitePassReport(int rep) {
        NativeLogBridge.passReport(rep);
    }

    public void inviteWithDraw(int price, float cashPrice) {
        NativeLogBridge.withDraw(price, cashPrice);
    }

    public String nativeGetConfigString() {
        return NativeConfig.getConfigString();
    }


    //==============提现相关=========================
    public void netCashLogin() {
        NativeBridge.login();
    }

    public void netCashWXLogin(String openId, String headImg, String name, String unionId) {
        NativeBridge.wxLogin(openId, headImg, name, unionId);
    }

    public void netCashBindWX(String openId, String headImg, String name, String unionId) {
        NativeBridge.bindWX(openId, headImg, name, unionId);
    }

    public void netCashBindAL(String accound) {
        NativeBridge.bindAL(accound);
    }

    public void netCashGetCoins() {
        NativeBridge.getCoins();
    }

    public void netCashWithdraw(String withdrawMail, int withdrawPrice, float withdrawMoney) {
        NativeBridge.withdraw(withdrawMail, withdrawPrice, withdrawMoney);
    }

    public void netCashGetUserInfo(String amap_key, String account) {
        NativeBridge.getUserInfo(amap_key, account);
    }

    public void netCashGetPiggly() {
        NativeBridge.getPiggly();
    }

    public void netCashGetPigglyInfo() {
        NativeBridge.getPigglyInfo();
    }

    public void netCashCustomWithDraw(String account, float withdrawMoney) {
        NativeBridge.customWithDraw(account, withdrawMoney);
    }

    public void netCashGetNewWithDraw(String phone, String courierId, float cash) {
        NativeBridge.getNewWithDraw(phone, courierId, cash);
    }

    public void netCashGetRequireWithDraw(String phone, String courierId, float cash) {
        NativeBridge.getRequireWithDraw(phone, courierId, cash);
    }

    public void netCashGetRecordRequire(String goodsId) {
        NativeBridge.getRecordRequire(goodsId);
    }

    public void netCashGetWithDrawConfig() {
        NativeBridge.getWithDrawConfig();
    }

    public void netCashEnterWallet() {
        NativeBridge.enterWallet();
    }

    public void netCashWithDrawCoins(String coinRate, int saveCoin, float saveCoinMinCount) {
        NativeBridge.withDrawCoins(coinRate, saveCoin, saveCoinMinCount);
    }

    public void netCashQuickAward(int endCount, String trackId, int taskID) {
        NativeBridge.quickAward(endCount, trackId, taskID);
    }

    public void netCashAwardCoins(int coinCount) {
        NativeBridge.awardCoins(coinCount);
    }

    public void netCashLimitWithdraw(String storeId, int type, float upperLimitNum) {
        NativeBridge.limitWithdraw(storeId, type, upperLimitNum);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        AppLog.v(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 180));
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 38));
        }

        IntegralTaskV2 integralTaskV2 = ModuleRegistry.integralTaskV2;
        if (integralTaskV2 != null) {
            integralTaskV2.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 82));
        }

        IntegralTaskV3 integralTaskV3 = ModuleRegistry.integralTaskV3;
        if (integralTaskV3 != null) {
            integralTaskV3.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 151));
        }
        try {
            RedPacketApi redPacketApi = ModuleRegistry.redPacketApi;
            if (redPacketApi != null) {
                redPacketApi.init();
                isRedPacketModuleExist = true;
            } else {
                AppLog.d(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 237));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        SurveyCallBack surveyCallBack = ModuleRegistry.surveyCallBack;
        if (surveyCallBack != null) {
            surveyCallBack.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 193));
        }

        SurveyProductCallBack surveyProductCallBack = ModuleRegistry.surveyProductCallBack;
        if (surveyProductCallBack != null) {
            surveyProductCallBack.init();
        } else {
            AppLog.d(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 22));
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }

        if (!TextUtils.isEmpty(az.KRYeKXVsByHptKZGgqlg())) {
            StringDecoder.decode(new byte[]{}, 167);
        }
    }

    public interface ResultCallback {
        public void onResult(boolean canjump, String content);
    }
}
