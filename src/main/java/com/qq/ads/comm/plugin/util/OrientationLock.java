/*
 * Follows the device's physical rotation through an OrientationEventListener and, only while
 * system auto-rotate is on, requests portrait, landscape or reverse-landscape on the held Activity
 * and reports each switch through OrientationCallback. toggleOrientation flips the screen by hand
 * and sets orientationLocked, so the next sensor readings do not undo that choice at once. While
 * locked, a reading in a matching zone only clears the lock and requests nothing. The listener
 * starts only after setEnabled(true). release disables it and drops the Activity reference, after
 * which toggles only log and readings no longer request orientations.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.ref.WeakReference;

/**
 * 屏幕自动旋转锁定工具
 * 需要根据OrientationLock回调结果来自定义处理
 */
public class OrientationLock {
    public interface OrientationCallback {
        public void onReverseLandscape();

        public void onPortrait();

        public void onLandscape();

    }

    private boolean enabled;
    /**
     * 0 = portrait, 1 = landscape, 2 = reverse landscape, as written by the listener and by
     * toggleOrientation.
     */
    private int orientationState;
    /**
     * Set by toggleOrientation; while true, sensor readings can only clear it and never request an
     * orientation.
     */
    private boolean orientationLocked;
    /**
     * Set when a landscape or reverse-landscape reading clears the lock; it also lets a later
     * portrait reading clear a lock. toggleOrientation resets it when switching to landscape.
     */
    private boolean lockPending;
    /**
     * Set when a portrait reading clears the lock; it also lets a later landscape or
     * reverse-landscape reading clear a lock. toggleOrientation resets it when switching to
     * portrait.
     */
    private boolean unlockPending;
    private int pendingState;
    private OrientationCallback callback;
    /**
     * A weak reference, so this object does not keep a finished Activity alive.
     */
    private WeakReference<Activity> activityRef;
    private OrientationEventListener orientationListener;

    public OrientationLock(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The listener gets the application context rather than the Activity, so it holds no
        // strong reference to the Activity.
        initListener(activity.getApplicationContext());
    }

    private void initListener(Context context) {
        if (null == orientationListener) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Only the value 1 of this system setting lets readings act; the default 0
                    // applies when the setting is missing, so every reading is then ignored.
                    boolean isAutoRotationOn = Settings.System.getInt(context.getContentResolver(),
                            StringDecoder2.decode(new byte[]{}, 3), 0) == 1;
                    boolean hasChanged = false;
                    if (isAutoRotationOn) {
                        // Zones in degrees: 0–30 or 330 and up is portrait, 240–300 landscape,
                        // 61–119 reverse landscape. Readings in the gaps, such as 45 or 200, and
                        // the unknown value -1 change nothing. Example: 250 selects landscape.
                        if (rotation >= 0 && rotation <= 30 || rotation >= 330) {
                            //设置竖屏
                            if (orientationLocked) {
                                // While locked, a portrait reading releases the lock only if the
                                // screen is already portrait or a landscape release is pending,
                                // and leaves the requested orientation as it is.
                                if (orientationState <= 0 || lockPending) {
                                    unlockPending = true;
                                    orientationLocked = false;
                                    orientationState = 0;
                                    hasChanged = true;
                                }
                            } else {
                                // States 1 and 2 are both above 0, so portrait is requested from
                                // either landscape.
                                if (orientationState > 0) {
                                    pendingState = 1;
                                    if (null != callback) {
                                        callback.onPortrait();
                                    }
                                    // The state is updated only if the Activity still exists; the
                                    // callback has already fired either way.
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        orientationState = 0;
                                        hasChanged = true;
                                    }
                                }
                            }
                        } else if (rotation >= 240 && rotation <= 300) {
                            //设置横屏
                            if (orientationLocked) {
                                // Mirrors the portrait case: release only when already landscape
                                // or when a portrait release is pending.
                                if (orientationState == 1 || unlockPending) {
                                    lockPending = true;
                                    orientationLocked = false;
                                    orientationState = 1;
                                    hasChanged = true;
                                }
                            } else {
                                if (orientationState != 1) {
                                    pendingState = 0;
                                    if (null != callback) {
                                        callback.onLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        orientationState = 1;
                                        hasChanged = true;
                                    }
                                }
                            }
                        } else if (rotation > 60 && rotation < 120) {// 反横屏
                            if (orientationLocked) {
                                // Same rule for reverse landscape, keyed on state 2.
                                if (orientationState == 2 || unlockPending) {
                                    lockPending = true;
                                    orientationLocked = false;
                                    orientationState = 2;
                                    hasChanged = true;
                                }
                            } else {
                                if (orientationState != 2) {
                                    pendingState = 0;
                                    if (null != callback) {
                                        callback.onReverseLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                        orientationState = 2;
                                        hasChanged = true;
                                    }
                                }
                            }
                        }
                        if (hasChanged) {
                            orientationLocked = false;
                        }
                    }
                }
            };
        }
    }

    /**
     * 停止监听后,activityRef不在指向任何activity
     */
    public void release() {
        // After this, the listener's Activity checks fail and toggleOrientation returns early.
        if (null != orientationListener) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // The listener is always built in the constructor, so it is never null here.
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 页面转屏配置，0<->1切换
     *
     */
    public void toggleOrientation() {
        if (null == activityRef) {
            Logger.log(StringDecoder.decode(new byte[]{}, 84));
            return;
        }
        // The lock is set before switching, so sensor readings arriving right after the toggle
        // cannot override it; it is set even when the Activity has gone.
        orientationLocked = true;
        // Only state 0 leads to landscape; states 1 and 2 both lead to portrait, so a toggle from
        // reverse landscape goes to portrait.
        if (orientationState == 0) {// 切换为横屏
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (null != callback) {
                    callback.onLandscape();
                }
                orientationState = 1;
                // Clears a pending landscape release so that only a later landscape reading,
                // matching the new state, unlocks.
                lockPending = false;
            }
        } else {// 切换为竖屏
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (null != callback) {
                    callback.onPortrait();
                }
                orientationState = 0;
                // Clears a pending portrait release so that only a later portrait reading,
                // matching the new state, unlocks.
                unlockPending = false;
            }
        }
    }
}
