package app.stats.service;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.base.Singleton;
import app.config.loader.AdConfig;
import app.stats.upload.MessageListener;
import app.tracking.core.TrackingStarter;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class LifecycleTracker extends Singleton {

    public LifecycleTracker() {
        new HashMap<>();
        new HashMap<>();
    }

    public final HashMap<Integer, ActivityTimer> activityTimers = new HashMap<>();



    // 获取静态单例对象
    public static LifecycleTracker getTracker() {
        return getInstance(LifecycleTracker.class);
    }

    public void event(String eventAction, HashMap<String, String> customAttributes) {
        TrackingStarter.getInstance().sendEvent(eventAction,customAttributes);
    }


    public void saveLaunchCount(int runtimeCount) {
        MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 113), runtimeCount);
    }

    public void startAll() {
        if (activityTimers.size() > 0) {
            for (ActivityTimer timer : activityTimers.values()) {
                timer.start();
            }
        }
    }

    public void pauseAll() {
        if (activityTimers.size() > 0) {
            for (ActivityTimer timer : activityTimers.values()) {
                timer.pause();
            }
        }
    }

    public void onActivityVisible(Activity activity) {
        if (null != activity && TextUtils.equals(activity.getLocalClassName(),AdConfig.getInstance().getConfigUrl())){
            if (activityTimers.size() > 0) {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 50),StringDecoder.decode(new byte[]{}, 97));
                for (ActivityTimer timer : activityTimers.values()) {
                    timer.resume();
                }
            }
        }


    }

    public void stopAll() {
        if (activityTimers.size() > 0) {
            for (ActivityTimer timer : activityTimers.values()) {
                timer.stop();
            }
        }
    }

    public void track(MessageListener messageListener){
        // 传递给TrackingStarter处理
        TrackingStarter.getInstance().addListener(messageListener);
    }
    public void init(){
        // 初始化
        TrackingStarter.getInstance().start();
    }
}
