package app.core.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.lifecycle.LifecycleObserver;
import com.config.ConfigReader;
import com.social.agent.AgentManager;
import com.bratevel.NativeLogBridge;
import com.reyun.tracking.utils.az;
import com.update.UpdateManager;
import com.social.plugin.SocialPlugin;
import com.signature.SignatureHelper;
import com.zxqlne.NativeCore;
import app.ad.core.AdInfo;
import app.ad.core.ResultReceiver;
import app.config.loader.AdConfig;
import app.config.params.ConfigState;
import app.config.params.PayManager;
import app.config.params.PaymentManager;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.PermissionUtils;
import app.sdk.common.base.module.ModuleRegistry;
import app.core.sdk.modules.registry.api.IntegralTaskV3;
import app.core.sdk.modules.registry.api.QbSdkModule;
import app.core.sdk.modules.registry.api.SurveyCallBack;
import app.core.sdk.modules.registry.api.SurveyProductCallBack;
import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ReportOptions;
import ads.sdk.runtime.SdkBootstrap;
import app.idcard.IdCardValidator;
import app.strings.StringCipher;
import app.strings.StringObfuscator;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EventCache implements LifecycleObserver, AppPaths {
     public Context context;

    /**
     * 是否初始化过
     */
    public boolean isInit;
    //是否存在红包相关模块
    public boolean isRedPacketModuleExist = false;

    private ConfigState mPayParams;

    /**
     * 初始化配置
     */


    public void init() {
        if (isInit) return;
        isInit = true;
        boolean isDebug = false;
        try {
            if (context.getApplicationInfo() != null) {
                isDebug = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            isDebug = true;
        }
        AppLog.verbose(StringObfuscator.decode(new byte[]{}, 61), StringObfuscator.decode(new byte[]{}, 5));
        az.BUgPIPcdpP();
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();

        setSurveyCallBack();
        setSurveyProductCallBack();

        ReportOptions.Builder builder = new ReportOptions.Builder();
        builder.disableRoaming();
        AppLog.trace(StringCipher.decode(new byte[]{}, 133), StringObfuscator.decode(new byte[]{}, 183) + isDebug);
        builder.setCellularAllowed(isDebug);
        builder.disableBackground();
        ReportOptions ginfo = builder.build();

        //上报和初始化
        SdkBootstrap.initWithCallback(context, ginfo);

        initPay();

        NativeCore.setEnabled(true);
        AdSdkManager.obtain().autoStartIfReady();
        initAppLaunch(context);
        initOppoPush(context);
        initVivoPush(context);
        startSplash();
        initQbSdk(context);
        initNotice();


    }

    /**
     * 初始化context
     */

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * 开始上报用户数据
     */
    public void getReportUserData() {
        AdSdkManager.obtain().reportUserData();
    }

    public boolean grantedPermission(String per) {
        return PermissionUtils.hasPermission(context, per);
    }

    /**
     * 初始化游戏配置信息
     */

    public void initGameConfig(int version) {
        AdSdkManager.obtain().setRegion(version);
    }

    /**
     * SDK打点上报接口
     */

    public void inviteADReport(int eventid) {
        NativeLogBridge.reportInvite(eventid);
    }

    /**
     * 读流数据
     */

    public String getStrFromBufferInputSteam(BufferedInputStream bs) {
        byte[] bytes = new byte[512];
        int readCount;
        StringBuilder stringBuilder = new StringBuilder();


        if (null == bs) {
            return "";
        }
        try {
            do {
                readCount = bs.read(bytes);
                if (readCount > 0) {
                    stringBuilder.append(new String(bytes, 0, readCount));
                }
            } while (512 <= readCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    public void initPay() {
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }

        });
        PayManager.getInstance().setPayResultCallback(new PaymentManager.PayListener() {
            @Override
            public void payOrder(ConfigState platformParams) {
                int ordertype = platformParams.getTileIndex();
                String orderid = platformParams.getFooter();
                String vLogPath = platformParams.getPrefix();
                mPayParams = platformParams;
                switch (platformParams.getErrorCode()) {
                    case 0:
                        reportPayResult(vLogPath, platformParams.getQuality(), 1, 0);
                        EventBus.getDefault().post(new StringDecoder(11, StringObfuscator.decode(new byte[]{}, 166), ordertype, orderid, vLogPath));
                        break;
                    case 1:
                        reportPayResult(vLogPath, platformParams.getQuality(), 2, 0);
                        EventBus.getDefault().post(new StringDecoder(11, StringObfuscator.decode(new byte[]{}, 192), ordertype, orderid, vLogPath));
                        break;
                    case 2:
                        reportPayResult(vLogPath, platformParams.getQuality(), 3, 0);
                        EventBus.getDefault().post(new StringDecoder(11, StringCipher.decode(new byte[]{}, 7), ordertype, orderid, vLogPath));
                        break;
                }

            }

            @Override
            public void onChannelAdded(SocialPlugin baseSdkChannelPlugin) {
            }
        });


        PaymentManager.getManager().setOrderHandler(new PaymentManager.OrderHandler() {
            @Override
            public void handleOrder(ConfigState platformParams) {
                int ordertype = platformParams.getTileIndex();
                String orderid = platformParams.getFooter();
                String vLogPath = platformParams.getPrefix();
                mPayParams = platformParams;

                switch (platformParams.getErrorCode()) {
                    case 0:
                        reportPayResult(vLogPath, platformParams.getQuality(), 1, 1);
                        String orderData = AdConfigHelper.getValue(StringObfuscator.decode(new byte[]{}, 30), StringObfuscator.decode(new byte[]{}, 77), "");
                        AppLog.trace(StringCipher.decode(new byte[]{}, 164), StringObfuscator.decode(new byte[]{}, 91) + orderData + StringObfuscator.decode(new byte[]{}, 159) + vLogPath);
                        if (orderData.contains(vLogPath)) {
                            AppLog.trace(StringObfuscator.decode(new byte[]{}, 141), StringObfuscator.decode(new byte[]{}, 80));
                            TJChargeResult(vLogPath);
                        } else {
                            EventBus.getDefault().post(new StringDecoder(11, StringCipher.decode(new byte[]{}, 137), ordertype, orderid, vLogPath));
                        }

                        break;
                    case 1:
                        reportPayResult(vLogPath, platformParams.getQuality(), 2, 1);
                        EventBus.getDefault().post(new StringDecoder(11, StringCipher.decode(new byte[]{}, 214), ordertype, orderid, vLogPath));
                        break;
                    case 2:
                        reportPayResult(vLogPath, platformParams.getQuality(), 3, 1);
                        EventBus.getDefault().post(new StringDecoder(11, StringObfuscator.decode(new byte[]{}, 158), ordertype, orderid, vLogPath));
                        break;
                }

            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshippedResult(int errorCode, String unshippedOrderJson) {
                EventBus.getDefault().post(new StringDecoder(26, errorCode + "", unshippedOrderJson));
            }
        });
    }

    //接口回调
    public interface UserInfoCallback {
        void onResult(boolean success, String userInfo);
    }

    public String getTasksActvitys() {
        String key = StringCipher.decode(new byte[]{}, 200);
        String nte = MmkvStore.getString(key, "");
        return nte;
    }

    /**
     * 获取UUID
     */

    public String getUuid() {
        return az.BxYKbn();
    }

    /**
     * Xyx配置string
     */

    public String getXyxConfigString() {
        return XyxConfigManager.getInstance().getConfigString();
    }

    /**
     * 隐藏更新弹窗
     */

    public void hideUpdateWin() {
        UpdateManager.markClosed();
    }

        /*
          查询更新信息
         */

       public String getUpdateInfo() {
        String version = UpdateManager.getResponseText();
        return version;
    }

    /**
     * 校验身份证号
     */

    public boolean identityCardVerification(String msg) {

        String result = IdCardValidator.validateIdCard(msg);
        if (!result.equals(StringCipher.decode(new byte[]{}, 73))) {
            return false;
        }
        return true;
    }


    public void getVerForNet() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            callBack.refreshVersion();
        }
    }

    public void getQuestionWinConfig() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            callBack.loadWinConfig();
        }
    }

    public void getProdouctDataV3() {
        IntegralTaskV3 callBack = ModuleRegistry.integralTask;
        if (callBack != null) {
            callBack.loadProductData();
        }
    }

    public int getQuestionResState() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            return callBack.getState();
        }
        return 3;
    }


    //获取问卷数据版本
    public void getSurveyVerForNet() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            callBack.refreshVersion();
        }
    }

    //获取问卷奖励配置
    public void getSurveyWinConfig() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            callBack.loadWinConfig();
        }
    }

    //获取问卷下载状态
    public int getSurveyResState() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            return callBack.getState();
        }
        return 3;
    }


    public void initQbSdk(Context act) {
        QbSdkModule mod = ModuleRegistry.qbSdkModule;
        if (mod != null) {
            mod.init(act);
        }
    }


    public String getRedPacketSwitch() {
        String status = ConfigReader.fetchConfig(StringObfuscator.decode(new byte[]{}, 74));
        return status;
    }


    public void getWeChatInfo(int wechatInfo) {
        if (isRedPacketModuleExist)
            ModuleRegistry.sysInfoModule.reportWeChatInfo(wechatInfo);
    }

    public void getUserSysInfo(String complianceInfo) {
        if (isRedPacketModuleExist)
            ModuleRegistry.sysInfoModule.reportUserSysInfo(complianceInfo);
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * 获取未发货的订单列表
     *
     * @return 未发货订单列表的JSON字符串
     */
    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public String getVerName() {
        return az.UenVKWyvHOpbCzJAfLfg();
    }

    public int getVideoLimitOpenNum() {
        return NativeCore.getVideoLimitOpenNum();
    }

    public void getSceneName() {
        EventBus.getDefault().post(new StringDecoder(9));
    }


    public String getWifiSSID() {
        return az.xoFUhkphfv();
    }


    public String getSignature() {

        AppLog.verbose(StringObfuscator.decode(new byte[]{}, 77), StringObfuscator.decode(new byte[]{}, 112));
        try {
            String id = SignatureHelper.getSignature();
            AppLog.verbose(StringCipher.decode(new byte[]{}, 93), StringObfuscator.decode(new byte[]{}, 60) + id);
            return id;
        } catch (Exception e) {
            AppLog.verbose(StringObfuscator.decode(new byte[]{}, 21), StringCipher.decode(new byte[]{}, 192) + e.toString());
            return "";
        }
    }
    /**
     * 获取用户信息
     */
    public void getUserInfo(int type, UserInfoCallback callBack) {

        if (AdConfig.getInstance().isSkipEnabled()) {
            String user =  MmkvStore.getString(StringCipher.decode(new byte[]{}, 21), "");
            HashMap<Object, Object> params = new HashMap<>();
            params.put(StringObfuscator.decode(new byte[]{}, 143), user);
            if (callBack != null) {
                callBack.onResult(true, new JSONObject(params).toString());
            }
            return;
        }

        AgentManager.getInstance().updateUserInfo(type, new ResultReceiver() {

            @Override
            public void deliver(AdInfo adInfo) {
                if (callBack != null) {
                    if (adInfo != null) {
                        adInfo.fillParams(new HashMap<>());
                        throw null;
                    }
                    callBack.onResult(false, "");

                }
            }
        });
    }

}
