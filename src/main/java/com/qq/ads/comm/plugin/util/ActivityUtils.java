/*
 * Static helpers for activities: unwrapping a Context to the Activity it wraps, checking whether
 * an activity is still usable, and moving this app's task to the foreground when a setting allows
 * it and the permission check passes.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

public class ActivityUtils
{
  /**
   * Follows getBaseContext through nested ContextWrappers until an Activity appears; null input,
   * or any context that is not a ContextWrapper, yields null.
   */
  public static Activity getActivityFromContext(Context context)
  {
    if (!(context instanceof ContextWrapper))
      return null;
    if ((context instanceof Activity)) {
      return (Activity)context;
    }

    return getActivityFromContext(((ContextWrapper)context).getBaseContext());
  }

  @SuppressLint("MissingPermission")
  public static void bringAppToFront()
  {
    // A setting value of 0 turns the feature off; when the setting is absent the default is 1, so
    // it stays on.
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 103), 1) == 0)
    {
      return;
    }
    try
    {
      Context appContext = GDTADManager.getInstance().getAppContext();
      // Runtime permission checks exist only from API 23; below that the check is skipped, and
      // otherwise the result must be 0 (PERMISSION_GRANTED).
      if ((Build.VERSION.SDK_INT < 23) || (appContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 33)) == 0))
      {
        ActivityManager activityManager = (ActivityManager)appContext.getSystemService(StringDecoder.decode(new byte[]{}, 73));
        // Looks at no more than 20 running tasks.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        if (runningTasks != null)
        {
          // Move the first task whose top activity belongs to this app to the front.
          for (ActivityManager.RunningTaskInfo taskInfo : runningTasks)
            if (appContext.getPackageName().equals(taskInfo.topActivity.getPackageName()))
            {
              // Flag 1 is ActivityManager.MOVE_TASK_WITH_HOME.
              activityManager.moveTaskToFront(taskInfo.id, 1);
              return;
            }
        }

      }

    }
    catch (Exception e)
    {
      // Every failure is logged and swallowed, so callers never get an exception.
      Logger.error(StringDecoder2.decode(new byte[]{}, 123), e);
    }
  }

  public static boolean isActivityAlive(Activity activity)
  {
    // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
    return (activity != null) && ((Build.VERSION.SDK_INT < 17) ? !activity.isFinishing() : (!activity.isFinishing()) && (!activity.isDestroyed()));
  }
}
