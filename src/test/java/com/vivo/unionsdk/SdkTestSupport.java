/*
 * Gives the Robolectric tests a fresh SDK, plus the means to drive it and watch it. reset puts the
 * SDK's static singletons back by reflection, so each test starts from an SDK that has not been
 * started. installServiceApp and serviceSettings decide whether the service app exists and what it
 * answers. initSdk starts the SDK and then drains the main looper. commandCount and commandsSince
 * read the service app's log to see which commands reached it. Tests call reset first, then shape
 * the service app, then call initSdk.
 */
package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.ServiceApp;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Puts the SDK's singletons back to their first state between tests, and starts the SDK as VivoSdk does. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /**
     * Writes a field declared on exactly this class, private or not, and a null target means a
     * static field. A field that is declared only on a superclass makes getDeclaredField throw,
     * which fails the test.
     */
    private static void set(Class<?> type, Object target, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static void reset() throws Exception {
        // Each short name is resolved under com.vivo.unionsdk and its static field named instance
        // is set to null.
        for (String name : new String[] {"task.LoginHelper", "task.AccountManager", "task.SessionManager",
                "pay.PayOrderManager", "CacheTimeStore", "info.DeviceParams", "cmd.CommandServer", "DeviceHelper"}) {
            set(Class.forName("com.vivo.unionsdk." + name), null, "instance", null);
        }
        set(com.vivo.sdkplugin.core.PluginRegistry.class, null, "instance", null);
        // These holder singletons are replaced with new objects built with a null argument, not
        // cleared.
        com.vivo.unionsdk.task.AuthenticManager.SingletonHolder.INSTANCE = new com.vivo.unionsdk.task.AuthenticManager(null);
        com.vivo.unionsdk.task.SdkStarter.SingletonHolder.INSTANCE = new com.vivo.unionsdk.task.SdkStarter(null);
        // The channel manager object itself is kept. Its read flag, cached info, callbacks and
        // status are put back in its place.
        ChannelInfoManager channels = ChannelInfoManager.getInstance();
        set(ChannelInfoManager.class, channels, "readDone", new AtomicBoolean(false));
        set(ChannelInfoManager.class, channels, "channelInfo", null);
        ChannelInfoManager.callbacksOf(channels).clear();
        ChannelInfoManager.setChannelStatus(channels, 0);
        // The paid flag is static and one test sets it, so clearing it here makes pay report
        // unpaid again by default.
        ServiceApp.setPaid(false);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Activity activity() {
        // setup takes the activity through create, start and resume, so it is handed to the SDK as
        // a resumed activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The vivo service app's settings: the account that it signs in and its real-name answer. */
    public static SharedPreferences serviceSettings() {
        // The same name is also the log tag that commandsSince and commandCount read.
        return context().getSharedPreferences(ServiceApp.SETTINGS, Context.MODE_PRIVATE);
    }

    /** Installs the vivo service app at a version; the code asks for it under its hidden name, which is "" here. */
    public static void installServiceApp(int version) {
        PackageInfo info = new PackageInfo();
        // An empty package name is what the SDK looks up here.
        info.packageName = "";
        info.setLongVersionCode(version);
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Starts the SDK through the facade as VivoSdk does: an app id and the privacy state. */
    public static void initSdk(boolean privacyPassed) {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(privacyPassed);
        VivoUnionSDK.initSdk(context(), "105000001", false, config);
        idle();
    }

    /**
     * Repeated passes let work that was posted during one pass run in a later pass. Twenty is a
     * fixed bound, not a wait for an empty queue, and work on other threads is not waited for.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The commands that the vivo service app got since the start'th, as it logs them: class and JSON arguments. */
    public static List<String> commandsSince(int start) {
        // start is a count from commandCount taken earlier. With 3 entries logged then and 5 now,
        // the last two are returned. The result is a view of the list, and a start larger than the
        // size throws.
        List<String> all = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ServiceApp.SETTINGS)) {
            all.add(item.msg);
        }
        return all.subList(start, all.size());
    }

    public static int commandCount() {
        return ShadowLog.getLogsForTag(ServiceApp.SETTINGS).size();
    }
}
