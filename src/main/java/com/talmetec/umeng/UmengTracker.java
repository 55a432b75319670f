/*
 * Adapts the AnalyticsProvider hooks to the Umeng analytics and game agents. Pre-initialization
 * runs in applicationOnCreate. init runs the shared event-tracker setup once and sets a flag that
 * gates only the pause, resume and destroy hooks; level, payment, profile, page and event calls
 * reach the agents whatever the flag. Custom events are merged with base parameters, one event has
 * a parameter converted to an integer, and an empty parameter map is sent as null.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.ads.util.runtime.DeviceUtils;
import app.ads.util.runtime.AppLog;
import analytics.bridge.AnalyticsProvider;
import analytics.bridge.umeng.UmengEventTracker;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengTracker extends AnalyticsProvider {
    private static final String TAG = null;
    /**
     * This is an instance field, so the run-once guard holds per UmengTracker object, not per
     * process.
     */
    private boolean inited = false;

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The second preInit argument is a metadata string read from the application through
        // DeviceUtils.
        UMConfigure.preInit(application, DeviceUtils.getMetaDataString(application, TextDecoder.decode(new byte[]{}, 105)), az.jGkkNbiduIsvPTGbr());
    }

    @Override
    public void onActivityResult(Activity activity, int i, int resultCode, Intent data) {

    }

    @Override
    public boolean init(Context context) {
        if (!inited) {
            UmengEventTracker.init(context);
        }
        // The flag is set outside the if, so repeated init calls do no further setup and still
        // return true.
        inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // Destroying an activity is reported to the agent as a process kill.
        MobclickAgent.onKillProcess(activity);
    }


    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void failLevel(String level, String type) {
        // The type argument is dropped here and in finishLevel; only the level name reaches the
        // game agent.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String type) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int i) {
        UMGameAgent.setPlayerLevel(i);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void pay(double price, String product, int count, double revenue, int orderType) {
        // The order type goes through convertPayType first, unlike bonus below, which passes
        // orderType unchanged.
        UMGameAgent.pay(price, product, count, revenue, convertPayType(orderType));
    }

    @Override
    public void pay(double price, double revenue, int orderType) {
        UMGameAgent.pay(price, revenue, convertPayType(orderType));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double price, int orderType) {
        UMGameAgent.bonus(price, orderType);
    }

    @Override
    public void bonus(String item, int amount, double price, int orderType) {
        UMGameAgent.bonus(item, amount, price, orderType);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void event(Context context, String event) {
        // The cast selects the HashMap overload rather than the String one, so the null map goes
        // through withBaseParams.
        event(context, event, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String event, String item) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The item is stored under the event name as key, with no empty check, so a null item is
        // sent as a null value.
        map.put(event, item);
        event(context, event, map);
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int vas) {
        MobclickAgent.onEventValue(context, event, map, vas);
    }

    // 将传入的支付类型映射到 1~99 区间，无法映射时取 1。
    private static int convertPayType(int orderType) {
        int type = 1;
        // For example, 5 becomes 25 and 120 becomes 70, while 30, 0 or 150 match neither branch
        // and stay 1.
        if (orderType >= 1 && orderType <= 29) {
            type = orderType + 20;
        } else if (orderType >= 100 && orderType < 150) {
            type = orderType + 50 - 100;
        }
        return type > 0 && type < 100 ? type : 1;
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> map) {
        // The merged map is used as a raw HashMap and is modified in place below.
        HashMap umengParams = UmengEventTracker.withBaseParams(map);
        AppLog.debug(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 103) + event + TextDecoder.decode(new byte[]{}, 82) + umengParams);
        // 特定事件中，把某个字符串参数转换为整数后以另一个键重新存入。
        if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 76))) {
            // A failed cast leaves the map unchanged. A non-numeric value instead fails in
            // parseInt after the remove, so the removed key is gone with no replacement.
            if (umengParams.containsKey(TextDecoder.decode(new byte[]{}, 206)))
                try {
                    String level = (String) umengParams.get(TextDecoder.decode(new byte[]{}, 79));
                    umengParams.remove(TextDecoder.decode(new byte[]{}, 203));
                    umengParams.put(TextDecoder.decode(new byte[]{}, 135), Integer.parseInt(level));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }
        // An empty map is sent to the agent as null rather than as an empty map.
        if (umengParams.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, umengParams);
        }
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Always returns a two-element array holding the device id, then the MAC. Entries stay
        // null for a null context or when a lookup throws; if the first lookup throws, the second
        // is not attempted.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void onPageStart(String pageName) {
        // Page start and end go straight to the agent and are not gated by the init flag.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

}
