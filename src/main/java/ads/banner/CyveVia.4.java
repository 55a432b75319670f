package ads.banner;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import com.adparam.AdParams;
import com.cash.CashBridge;
import com.config.ConfigReader;
import com.invite.InviteApi;
import com.reyun.tracking.utils.az;
import sdk.core.ad.manager.AdManager;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import sdk.core.ad.model.CachedAd;
import sdk.core.pay.fee.FeeInfo;
import app.config.params.PayManager;
import sdk.core.service.main.config.VigameConfig;
import sdk.core.service.main.redeem.DhmHelper;
import sdk.core.service.main.report.SdkManager;
import app.sdk.common.base.module.ModuleRegistry;
import sdk.core.service.module.plugin.api.IntegralApi;
import sdk.core.service.module.plugin.api.OrderApi;
import sdk.core.service.module.plugin.api.OrderApiV3;
import account.callback.listener.TokenCallback;
import sdk.core.service.module.ui.DensityUtils;
import app.ads.util.runtime.AssetUtils;
import app.ads.util.runtime.NetIpCity;
import app.ads.util.runtime.MmkvStore;
import sdk.core.service.module.util.SpUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CyveVia implements LifecycleObserver, AppPaths {
    private HashMap<String, String> mDeeplinkParams;
    public Context context;
    public String nodeInfo;
    public String sceneName;
    public boolean keyEnabled = false;
    public boolean isRedPacketModuleExist = false;
    private NoticeConfigListener noticeConfigListener = null;
    private Map<String, Object> natMap = new HashMap();

    public interface NoticeConfigListener {
        void onFailure(boolean result, String data);

        void onFailure2(boolean result, String data);
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, HashMap<String, String> hashMap, String str5, String str6, String str7) {
        SdkManager manager;
        String str8 = hashMap != null ? new JSONObject(hashMap).toString().replace(StringDecoder2.decode(new byte[0], 227), StringDecoder2.decode(new byte[0], 92)) : "";
        if (VigameConfig.getInstance().isCacheEnabled()) {
            // The stored value replaces the passed one when the switch is on
            String prefValue = MmkvStore.getString(StringDecoder.decode(new byte[0], 163), "");
            manager = SdkManager.obtain();
            str5 = prefValue;
        } else {
            manager = SdkManager.obtain();
        }
        manager.reportLogin(i, str, str2, str3, str4, i2, i3, i4, i5, str8, str5, str6, str7);
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, HashMap<String, String> hashMap, String str2, String str3) {
        String str4 = hashMap != null ? new JSONObject(hashMap).toString().replace(StringDecoder.decode(new byte[0], 197), StringDecoder2.decode(new byte[0], 248)) : "";
        if (str2 != "") {
            str2 = str2.replace(StringDecoder.decode(new byte[0], 135), StringDecoder.decode(new byte[0], 151));
        }
        if (str3 != "") {
            str3 = str3.replace(StringDecoder2.decode(new byte[0], 73), StringDecoder.decode(new byte[0], 240));
        }
        SdkManager.obtain().reportRaw(i, str, i2, i3, i4, str4, str2, str3);
    }

    public String getAppKey() {
        return az.cZeYbX();
    }

    public String getAppName() {
        return az.smenEr();
    }

    public String getAppid() {
        return az.VyoTzdMrdCxOIbNJyt();
    }

    public String getImei() {
        return az.qYZAVJHzjInfhR();
    }

    public String getOaid() {
        return az.zfjIUA();
    }

    public String getAndroidId() {
        return az.XxrElnXluMFYHJSUVNbW();
    }

    public String getPkgName() {
        return az.vAbIb();
    }

    public String getPrjid() {
        return az.ohiXS();
    }

    public String getImsi() {
        return az.ExljBSROmnjtLXWnf();
    }

    public String getLsn() {
        return az.lRWAUpYYdvb();
    }

    public String getBuyUserId() {
        return az.HobICM();
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public String getBuyChannel() {
        return az.KRYeKXVsByHptKZGgqlg();
    }

    public void getCashConfig() {
        CashBridge.requestCashConfig();
    }

    public String getChannel() {
        String channel = az.jGkkNbiduIsvPTGbr();
        return channel.contains(StringDecoder2.decode(new byte[0], 68)) ? StringDecoder.decode(new byte[0], 8) : channel;
    }

    public void getBlackConfig(String str) {
        SdkManager.obtain().requestBlackConfig(str);
    }

    public void getHbGroupMsg(int i, String str) {
        if (this.isRedPacketModuleExist) {
            ModuleRegistry.chatModule.onHbGroupMsg(i, str);
        }
    }

    public String getCustomSwitch(String str) {
        return ConfigReader.fetchConfig(str);
    }

    public void getMailConfig(String str) {
        SdkManager.obtain().requestMailConfig(str);
    }

    public String getFeeInfoByType(int i) {
        FeeInfo fetchByType = PayManager.getInstance().getFeeInfo(i);
        return fetchByType != null ? fetchByType.getXmlContent() : "";
    }

    public String getFeeItemByTypeAndId(int i, int i2) {
        FeeInfo fetchByType = PayManager.getInstance().getFeeInfo(i);
        if (fetchByType != null) {
            FeeInfo.FeeItem feeItem = fetchByType.findItemById(i2);
            return feeItem != null ? feeItem.describe() : "";
        }
        return "";
    }

    public String getDefaultFeeInfo() {
        FeeInfo pDefaultFee = PayManager.getInstance().getDefaultFeeInfo();
        return pDefaultFee != null ? pDefaultFee.getXmlContent() : "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeItem(int i) {
        FeeInfo pDefaultFee = PayManager.getInstance().getDefaultFeeInfo();
        if (pDefaultFee != null) {
            FeeInfo.FeeItem feeItem = pDefaultFee.findItemById(i);
            return feeItem != null ? feeItem.describe() : "";
        }
        return "";
    }

    public void getChatList() {
        if (this.isRedPacketModuleExist) {
            ModuleRegistry.chatModule.open();
        }
    }

    public void getGameNoticeConfig() {
        SdkManager.obtain().requestGameNoticeConfig();
    }

    public String getAdPositionParam(String str, String str2) {
        return AdParams.queryAdParam(str, str2);
    }

    public int getBannerHeight(String str) {
        String queryBannerId = AdParams.queryBannerId(str, 0, 0, 0, 0, 0);
        if (queryBannerId == null || queryBannerId.length() <= 0) {
            queryBannerId = AdParams.queryBannerId(str, 0, 0, 0, 0, 1);
        }
        if (queryBannerId != null && queryBannerId.length() > 0) {
            AdRequest request = AdManager2.getInstance().findRequest(queryBannerId);
            if (request != null) {
                // Banner height in dp by type, 50 dp for any other type
                int type = request.getType();
                if (type == 1) {
                    return DensityUtils.dp(SdkManager.obtain().getContext(), 80.0f);
                }
                if (type == 2) {
                    return DensityUtils.dp(SdkManager.obtain().getContext(), 100.0f);
                }
                if (type == 3) {
                    return DensityUtils.dp(SdkManager.obtain().getContext(), 120.0f);
                }
                if (type == 4) {
                    return DensityUtils.dp(SdkManager.obtain().getContext(), 150.0f);
                }
                return DensityUtils.dp(SdkManager.obtain().getContext(), 50.0f);
            }
            return 0;
        }
        return 0;
    }

    public String getNativeData(String str) {
        HashMap hashMap = new HashMap();
        CachedAd cachedAd = AdManager.instance().getCachedAd(str);
        if (cachedAd != null) {
            AdRequest request = cachedAd.getRequest();
            hashMap.put(StringDecoder2.decode(new byte[0], 53), request.getAdId());
            hashMap.put(StringDecoder.decode(new byte[0], 90), cachedAd.getDesc());
            hashMap.put(StringDecoder.decode(new byte[0], 190), cachedAd.getAdUrl());
            hashMap.put(StringDecoder2.decode(new byte[0], 90), cachedAd.getExtraInfo());
            JSONObject jSONObject = new JSONObject(hashMap);
            this.natMap.put(str, cachedAd);
            return jSONObject.toString();
        }
        return "";
    }

    public void getInviteDevoteList(int i, int i2) {
        InviteApi.inviteDevoteList(i, i2);
    }

    public void getInviteDrawList(int i, int i2) {
        InviteApi.inviteDrawList(i, i2);
    }

    public void getInviteInfo() {
        InviteApi.inviteInfo();
    }

    public void getAccountLevel() {
        ModuleRegistry.accountModule.requestAccountLevel(new TokenCallback() {
            @Override
            public void onToken(String str) {
                EventBus.getDefault().post(new SdkEvent(28, str));
            }
        });
    }

    public void getIntegralData() {
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.fetch();
        }
    }

    public int getHideAdFlag() {
        return SpUtils.getInt(StringDecoder.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 166), 0);
    }

    public void getProdouctData() {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryProduct();
        }
    }

    public void getOrderData(String str) {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryOrder(str);
        }
    }

    public void getLostOrderData() {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryLost();
        }
    }

    public String getAssetsFileData(String str) {
        return AssetUtils.readAsset(str, SdkManager.obtain().getContext());
    }

    public String getDnid() {
        return az.njPbkcvO();
    }

    public String getConfigValue(String str) {
        return SdkManager.obtain().getConfigValue(str);
    }

    public String getConfigVigameValue(String str) {
        return VigameConfig.getInstance().getValue(str);
    }

    public boolean getAuditSwitch() {
        String fetchConfig = ConfigReader.fetchConfig(StringDecoder.decode(new byte[0], 92));
        if (TextUtils.isEmpty(fetchConfig)) {
            return false;
        }
        return fetchConfig.equals(StringDecoder.decode(new byte[0], 43));
    }

    public boolean getConsumeOrderSwitch() {
        return !VigameConfig.getInstance().getValue(StringDecoder2.decode(new byte[0], 116)).equals(StringDecoder2.decode(new byte[0], 60));
    }

    public void getOrderDataV3(String str) {
        OrderApiV3 orderApiV3 = ModuleRegistry.taskV3;
        if (orderApiV3 != null) {
            orderApiV3.queryOrder(str);
        }
    }

    public void getDhmInfo(String str) {
        DhmHelper.postInBackground(str);
    }

    public void getLostOrderDataV3() {
        OrderApiV3 orderApiV3 = ModuleRegistry.taskV3;
        if (orderApiV3 != null) {
            orderApiV3.queryLost();
        }
    }

    public int getNetState() {
        return az.xWeJeZzJWivdSzoflqF();
    }

    public int getCurBatteryLev() {
        return az.rPQZXd();
    }

    public long getElapsedRealtime() {
        return az.rFLSK();
    }

    public int getChargeStatus() {
        return az.pCHhTHTPI();
    }

    public int getIsHarmonyOs() {
        return az.LpvfxyrHr();
    }

    public int getMusicVolume() {
        return az.gXzQRMTLETApd();
    }

    public String getCity() {
        return NetIpCity.getInstance().getCity();
    }

    public String getIp() {
        return NetIpCity.getInstance().getIp();
    }

    public void getLoginNoticeConfig(NoticeConfigListener noticeConfigListener) {
        this.noticeConfigListener = noticeConfigListener;
        SdkManager.obtain().requestLoginNoticeConfig();
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) this.context.getSystemService(StringDecoder.decode(new byte[0], 10))).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public boolean getKeyEnable() {
        return this.keyEnabled;
    }

    public String getAutoNodeInfo() {
        return this.nodeInfo;
    }

    public String getAutoSceneName() {
        return this.sceneName;
    }

    public void getNodeInfo() {
        EventBus.getDefault().post(new SdkEvent(18));
    }

    public HashMap<String, String> getDeeplinkParams() {
        return this.mDeeplinkParams;
    }

    public String getLaunchOption() {
        if (this.mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(this.mDeeplinkParams).toString();
    }
}
