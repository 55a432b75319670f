/*
 * Locks an activity to the orientation it is currently shown in, and later puts back the requested
 * orientation it had before. applyOrientation acts only when the activity's requested orientation
 * is in allowedOrientations. It picks a fixed orientation from the configuration and the display
 * rotation and remembers the old value. restoreAllOrientations puts every remembered value back
 * and forgets them. The lockOrientation and restoreOrientation wrappers log an
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {
  /**
   * Value 13 is accepted only on API 18 and up. Any other requested orientation, such as one that
   * is already fixed, makes applyOrientation do nothing.
   */
  private static final Set<Integer> allowedOrientations = Collections.unmodifiableSet(
      Build.VERSION.SDK_INT >= 18 ? new HashSet<Integer>(
          Arrays.asList(
              ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
              ActivityInfo.SCREEN_ORIENTATION_USER,
              ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
              ActivityInfo.SCREEN_ORIENTATION_SENSOR,
              13)) : new HashSet<Integer>(
          Arrays.asList(
              ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
              ActivityInfo.SCREEN_ORIENTATION_USER,
              ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
              ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
  /**
   * Weak keys let a destroyed activity be collected without being restored; each value is the
   * orientation that activity requested before locking.
   */
  private Map<Activity, Integer> lockedOrientations = new WeakHashMap<Activity, Integer>(1);

  private boolean supportsOrientationLock() {
    return Build.VERSION.SDK_INT > 8;
  }

  public void lockOrientation(Activity activity) {
    try {
      applyOrientation(activity);
    } catch (IllegalStateException e) {
      Logger.logError(StringDecoder2.decode(new byte[] {}, 225), e);
    }
  }

  public void restoreOrientation() {
    try {
      restoreAllOrientations();
    } catch (IllegalStateException e) {
      Logger.logError(StringDecoder.decode(new byte[] {}, 211), e);
    }
  }

  /**
   * A second call on an already locked activity finds a fixed orientation outside the allowed set,
   * so it keeps the saved original instead of overwriting it.
   */
  public void applyOrientation(Activity activity) {
    int originOrientation = activity.getRequestedOrientation();
    if (allowedOrientations.contains(originOrientation)) {
      int orientation = activity.getResources().getConfiguration().orientation;
      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      Logger.log(StringDecoder.decode(new byte[] {}, 48) + (orientation == Configuration.ORIENTATION_LANDSCAPE
          ? StringDecoder2.decode(new byte[] {}, 137) : StringDecoder2.decode(new byte[] {}, 126))
          + StringDecoder.decode(new byte[] {}, 209) + rotation, new Object[0]);
      // Example: landscape with rotation 270 on API 9 or higher requests 8, while landscape with
      // rotation 90 requests plain landscape. Portrait with rotation 180 requests 9, and with
      // rotation 0 requests plain portrait.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (supportsOrientationLock() && (rotation == Surface.ROTATION_180
            || rotation == Surface.ROTATION_270)) {
          activity.setRequestedOrientation(8);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      } else {
        if (supportsOrientationLock() && (rotation == Surface.ROTATION_180
            || rotation == Surface.ROTATION_90)) {
          activity.setRequestedOrientation(9);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
      }
      lockedOrientations.put(activity, originOrientation);
    }
  }

  public void restoreAllOrientations() {
    if (lockedOrientations == null) {
      Logger.logMessage(StringDecoder2.decode(new byte[] {}, 30));
    } else {
      if (lockedOrientations.size() > 1) {
        Logger.logMessage(StringDecoder2.decode(new byte[] {}, 126));
      }
      // Null keys are skipped, and the map is cleared after the loop rather than during it, so its
      // key set is not changed while being iterated.
      for (Activity key : lockedOrientations.keySet()) {
        if (key != null) {
          key.setRequestedOrientation(lockedOrientations.get(key));
        }
      }
      lockedOrientations.clear();
    }
  }
}
