package ads.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import app.idcard.ReportUploader;
import app.idcard.UpdateDialogManager;
import app.config.params.PayManager;
import app.ads.platform.nativead.AdItem;
import ad.nativeproxy.AdController;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.ThreadUtils;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.lib.analytics.AnalyticsHub;
import com.app.bridge.NativeBridge;
import com.config.ConfigReader;
import com.exposure.ExposureTracker;
import com.zxqlne.NativeCore;
import com.reyun.tracking.utils.az;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CyveVia implements
        LifecycleObserver, AppPaths {
    // 计算广告次数
    public int bannerCount = 0;
    private boolean isOpenBanner;
    private ExitCallback exitCallBack = null;
    private Map<String, Object> natMap = new HashMap<String, Object>();

    public void cashMoney(int cost, String amount, String currency, float progress, int difficulty) {
        NativeBridge.cashMoney(cost, amount, currency, progress, difficulty);
    }

    public void TjPayCharge(HashMap<String, String> event_map, String payName, int amountCents, String orderId, int userVipLevel) {
        HashMap paramMap = new HashMap<>();
        paramMap.put(StringDecoder.decode(new byte[]{}, 117), az.VyoTzdMrdCxOIbNJyt());
        paramMap.put(StringDecoder.decode(new byte[]{}, 58), az.ohiXS());

        paramMap.put(StringDecoder.decode(new byte[]{}, 253), event_map.get(StringDecoder2.decode(new byte[]{}, 213)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 124), event_map.get(StringDecoder2.decode(new byte[]{}, 40)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 239), event_map.get(StringDecoder2.decode(new byte[]{}, 132)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 151), event_map.get(StringDecoder2.decode(new byte[]{}, 108)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 86), "" + event_map.get(StringDecoder2.decode(new byte[]{}, 5)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 60), "" + event_map.get(StringDecoder.decode(new byte[]{}, 214)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 220), "" + event_map.get(StringDecoder.decode(new byte[]{}, 84)));

        paramMap.put(StringDecoder2.decode(new byte[]{}, 144), "" + payName);
        paramMap.put(StringDecoder.decode(new byte[]{}, 195), "" + amountCents);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 58), orderId);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 217), event_map.get(StringDecoder2.decode(new byte[]{}, 65)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 194), "" + userVipLevel);

        // 合并有用的上报信息
        String rawJsonData = event_map.get(StringDecoder.decode(new byte[]{}, 71));
        if (rawJsonData != null && rawJsonData.length() > 0) {
            try {
                Map jsonMaps = AdConfigHelper.jsonToMap(rawJsonData);
                paramMap.putAll(jsonMaps);
            }catch (Exception ex) {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 36),
                        StringDecoder.decode(new byte[]{}, 229) + ex.toString());
            }
        }
        AnalyticsHub.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 110), paramMap);
    }

    public void certification(String timestamp, String sign) {
        try {
            ReportUploader signer = ReportUploader.getInstance();
            if (signer != null) {
                signer.requestSignature(timestamp, sign, new ReportUploader.ResultCallback() {
                    @Override
                    public void onResult(String result, int responseCode) {
                        EventBus.getDefault().post(new ArgsHolder(24, result));
                    }
                });
            } else {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 70),
                        StringDecoder.decode(new byte[]{}, 187));
            }
        } catch (Throwable th) {
            AppLog.error(StringDecoder.decode(new byte[]{}, 79),
                    StringDecoder2.decode(new byte[]{}, 240));
        }
    }

    public void finishLevel(String level_id, String score) { AnalyticsHub.getInstance().finishLevel(level_id, score); }

    public void failLevel(String level_id, String failed_reason) { AnalyticsHub.getInstance().failLevel(level_id, failed_reason); }

    public void exposure(String module_id, String exposure_event) {
          ExposureTracker.reportExposure(module_id, exposure_event);
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }


    public interface ExitCallback {
        void onExit();
    }

    // Looks up a public method of this bridge by name and invokes it with the given typed arguments
    public Object doMethod(String method_name, List<Map> params) {
        Integer size = params.size();
        Class[] clz_types = new Class[0];
        Object[] obj_args= new Object[0];

        try {
            if(size > 0) {
                clz_types = new Class[size];
                obj_args = new Object[size];
            }

            for(int i = 0; i < size; i++) {
                clz_types[i] = (Class)params.get(i).get(StringDecoder.decode(new byte[]{}, 223));
                obj_args[i] = params.get(i).get(StringDecoder.decode(new byte[]{}, 118));
            }

            Method actual_method = getClass().getMethod(method_name, clz_types);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 153) + actual_method.getName());

            return actual_method.invoke(this, obj_args);

        } catch (IllegalAccessException| InvocationTargetException| NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void applicationExit() {
        Activity activity = AdManager2.getInstance().getTopActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 93));
        final List<ActivityManager.AppTask> appTasks;
        if (Build.VERSION.SDK_INT >= 21) {
            appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 255) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    public void gameHolidays() {
        try {
            UpdateDialogManager updateManager = UpdateDialogManager.getInstance();
            Log.v(StringDecoder2.decode(new byte[]{}, 82),
                    StringDecoder2.decode(new byte[]{}, 25));
            if (updateManager != null) {
                updateManager.fetchRemoteConfig();
            } else {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 27),
                        StringDecoder2.decode(new byte[]{}, 250));
            }
        } catch (Throwable th) {
            AppLog.error(StringDecoder2.decode(new byte[]{}, 156),
                    StringDecoder2.decode(new byte[]{}, 0));
        }
    }

    public void buy(String item, int count, double price) {
        AnalyticsHub.getInstance().buy(item, count, price);
    }

    public void bonus(double value, int count) {
        AnalyticsHub.getInstance().bonus(value, count);
    }

    public void gameSystemBind(String bindType, String account, String name, String token, String extra, int status) {
        AdSdkManager.getInstance().reportEvent(bindType,account,name,token,extra,status);
    }

    public int authState() {
        String cfgJson = ConfigReader.fetchConfig(StringDecoder2.decode(new byte[]{}, 121));
        if (!TextUtils.isEmpty(cfgJson) && !cfgJson.equals(StringDecoder2.decode(new byte[]{}, 244))) return 1;
        return 0;
    }

    public void downloadApp(String appUrl) {
        AdSdkManager.getInstance().showWebPage(appUrl);
    }

    public void closeAccount() {
        AdSdkManager.getInstance().openSetting();
    }

    public void closeMSGAD(String source) {
        if (natMap != null && !natMap.isEmpty()) {
            AdItem ad = (AdItem) natMap.get(source);
            if (ad != null) {
                AdRequest adRequest = ad.getVideoHost();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AdController.getController().onAdEvent(adRequest);
                    }
                });
            }
        }
    }

    public void closeAd(String adType) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 22))) {
            isOpenBanner = false;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 55) + isOpenBanner);
        AdController.getController().recordShown(adType);
        if(adType.equals(StringDecoder2.decode(new byte[]{}, 210)) ||
                adType.equals(StringDecoder.decode(new byte[]{}, 181))) {
            // reset the counter and drop pending messages
            bannerCount = 0;
            this.mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String arg) {
        NativeCore.closeAutoPos(arg);
    }
}
