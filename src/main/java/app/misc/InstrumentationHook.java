/*
 * scheduleHook posts a job to the main thread. The job reads the activity's private
 * mInstrumentation field by reflection and replaces it with a JumpInstrumentation that wraps the
 * old value, so activity starts made through that activity go through the wrapper.
 */
package app.misc;

import android.app.Activity;
import android.app.Instrumentation;

import java.lang.reflect.Field;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;

/*
 * Puts JumpInstrumentation in front of an activity's instrumentation, so that the activities it starts pass
 * through JumpInstrumentation's redirect. Done on the main thread, once per activity.
 */
public final class InstrumentationHook {
    private InstrumentationHook() {
    }

    public static void scheduleHook(final Activity activity) {
        if (activity == null) {
            return;
        }
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field = Activity.class.getDeclaredField("mInstrumentation");
                    field.setAccessible(true);
                    Instrumentation base = (Instrumentation) field.get(activity);
                    // The instanceof check keeps a repeated call from wrapping the wrapper, so the
                    // replacement happens once per activity however often it is scheduled.
                    if (!(base instanceof JumpInstrumentation)) {
                        field.set(activity, new JumpInstrumentation(base));
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    AppLog.w("InstrumentationHook", "no hook: " + e);
                }
            }
        });
    }
}
