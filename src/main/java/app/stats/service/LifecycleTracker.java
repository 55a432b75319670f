/*
 * A singleton obtained through the base class's getInstance(LifecycleTracker.class); it relays
 * tracking calls to EventUploader and drives a map of ActivityTimer objects. startAll, pauseAll,
 * stopAll and onActivityVisible loop over every timer in activityTimers. onActivityVisible does so
 * only when the activity's local class name equals AdConfig's getConfigUrl value.
 */
package app.stats.service;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.base.Singleton;
import app.config.loader.AdConfig;
import app.stats.upload.MessageListener;
import app.stats.upload.EventUploader;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class LifecycleTracker extends Singleton {

    public LifecycleTracker() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Keyed by Integer; nothing in this class adds entries, so the loops below do nothing while it
     * is empty.
     */
    public final HashMap<Integer, ActivityTimer> activityTimers = new HashMap<>();



    // 获取静态单例对象
    public static LifecycleTracker getTracker() {
        return (LifecycleTracker) getInstance(LifecycleTracker.class);
    }

    public void event(String eventAction, HashMap<String, String> customAttributes) {
        EventUploader.getInstance().reportEvents(eventAction,customAttributes);
    }


    public void saveLaunchCount(int runtimeCount) {
        // Overwrites the stored launch count with the given value rather than adding to it.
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
        // A null activity is skipped before its class name is read.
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
        // 传递给EventUploader处理
        EventUploader.getInstance().setReportListener(messageListener);
    }
    /**
     * Only starts EventUploader's timer and does not touch the activity timers.
     */
    public void init(){
        // 初始化
        EventUploader.getInstance().startTimer();
    }
}
