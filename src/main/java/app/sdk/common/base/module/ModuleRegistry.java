/*
 * load runs once. It fills the services map from each table class that can be instantiated, then
 * from UNLISTED, and then sets every public static field whose type has an entry to that type's
 * first implementation. put keys implementations by type and skips a second instance of the same
 * class, so tables that list the same service don't duplicate it. get and getAll only read the
 * map, and they see nothing before load has run.
 */
package app.sdk.common.base.module;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import analytics.core.base.service.api.AnalyticsBridge;
import app.ads.base.core.module.callback.NativeAdHandler;
import app.ads.core.bus.events.exposure.AdExposureListener;
import app.ads.util.common.service.auth.AuthModule;
import app.game.core.module.account.service.AccountInfoCallback;
import app.sdk.common.base.module.api.ALiYunUpDataListener;
import app.sdk.common.base.module.api.AppLaunchInitializer;
import app.sdk.common.base.module.api.ChatModule;
import app.sdk.common.base.module.api.IntegralApi;
import app.sdk.common.base.module.api.IntegralTaskV2;
import app.sdk.common.base.module.api.IntegralTaskV3;
import app.sdk.common.base.module.api.MediaViewModule;
import app.sdk.common.base.module.api.NotificationModule;
import app.sdk.common.base.module.api.OppoPushModule;
import app.sdk.common.base.module.api.OrderApi;
import app.sdk.common.base.module.api.OrderApiV3;
import app.sdk.common.base.module.api.QbSdkModule;
import app.sdk.common.base.module.api.RedPacketApi;
import app.sdk.common.base.module.api.RemoteConfigModule;
import app.sdk.common.base.module.api.ReportModule;
import app.sdk.common.base.module.api.SurveyCallBack;
import app.sdk.common.base.module.api.SurveyH5Module;
import app.sdk.common.base.module.api.SurveyProductCallBack;
import app.sdk.common.base.module.api.SysInfoModule;
import app.sdk.common.base.module.api.VivoPushModule;
import app.sdk.common.base.module.api.XyxReportModule;
import app.sdk.common.core.ui.dialog.ApproveDialog;
import platform.sdk.base.core.service.ServiceProvider;

/*
 * The app's optional modules and services. The program's start loads the service tables; each field below is
 * filled with the implementation that a table holds for its type, and stays null where there is none.
 */
public final class ModuleRegistry {
    // the service tables, read by name as a module library reads the ones it generates
    private static final String[] TABLES = {
            "com.lanletec.ServiceMapRegistry",
            "com.privovex.PlatformServiceRegistry",
            "com.seltalor.ServiceRegistry",
            "com.services.ServiceRegistry",
            "com.telvilio.ServiceLocator",
            "com.evsarix.ServiceProviders",
            "com.milevio.ServiceRegistry",
            "com.welnofen.ModuleRegistry",
    };
    /**
     * Pairs of an interface name and an implementation name, both loaded by name; newInstance
     * needs the implementation to have an accessible no-argument constructor.
     */
    private static final String[][] UNLISTED = {
            {"app.ads.core.bus.events.exposure.AdExposureListener", "app.ads.policy.ServiceBridge"},
            {"analytics.core.base.service.api.AnalyticsBridge", "analytics.bridge.AnalyticsServiceImpl"},
            {"app.ads.util.common.service.auth.AuthModule", "app.idcard.MainService"},
            {"app.sdk.common.base.module.api.RemoteConfigModule", "app.remoteconfig.RemoteConfigPath"},
    };
    /**
     * For each service type, its implementations under keys 0, 1, 2… in the order they were added;
     * key 0 is what get and the fields hand out.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    public static AnalyticsBridge analytics;
    public static ReportModule reporter;
    public static AdExposureListener exposureListener;
    public static AccountInfoCallback accountModule;
    public static AuthModule authModule;
    public static IntegralApi integralApi;
    public static IntegralTaskV2 integralTaskV2;
    public static IntegralTaskV3 integralTaskV3;
    public static OrderApi taskV2;
    public static OrderApiV3 taskV3;
    public static RedPacketApi redPacketApi;
    public static SurveyCallBack surveyCallBack;
    public static SurveyProductCallBack surveyProductCallBack;
    public static SurveyH5Module surveyH5;
    public static QbSdkModule qbSdkModule;
    public static OppoPushModule oppoPush;
    public static VivoPushModule vivoPush;
    public static AppLaunchInitializer appLaunchInitializer;
    public static ALiYunUpDataListener aLiYunUpDataListener;
    public static MediaViewModule mediaView;
    public static ChatModule chatModule;
    public static NotificationModule notificationModule;
    public static SysInfoModule sysInfoModule;
    public static XyxReportModule ntpClient;
    public static RemoteConfigModule loader;
    public static NativeAdHandler nativeAdHandler;
    public static ApproveDialog approveDialog;

    private ModuleRegistry() {
    }

    public static synchronized void load() {
        // A non-empty map means load already ran, so later calls do nothing; if no table and no
        // pair loads, the map stays empty and a later call tries again.
        if (!services.isEmpty()) {
            return;
        }
        for (String name : TABLES) {
            try {
                // Tables are read in TABLES order, which decides which implementation comes first
                // for a type that several of them list.
                add((ServiceProvider) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                // a table that this build doesn't hold
            }
        }
        // services marked @ServiceImpl that no table lists
        for (String[] entry : UNLISTED) {
            try {
                // UNLISTED runs after the tables, so a table's implementation of the same
                // interface stays first, and the same class added again is skipped by put.
                put(Class.forName(entry[0]), Class.forName(entry[1]).newInstance());
            } catch (ReflectiveOperationException e) {
                // a service that this build doesn't hold
            }
        }
        // getFields lists only public fields, so services is looked at too; get finds no entry for
        // HashMap, so that field is left alone.
        for (Field field : ModuleRegistry.class.getFields()) {
            Object service = get(field.getType());
            // field.set with null as the object only works on static fields, hence the check.
            if (Modifier.isStatic(field.getModifiers()) && service != null) {
                try {
                    field.set(null, service);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void add(ServiceProvider table) {
        // Each table maps a service type to its own sparse array. Its values are copied in index
        // order, and its keys are dropped in favour of this registry's own numbering.
        for (Map.Entry<Class, SparseArray<Object>> entry : table.getServices().entrySet()) {
            SparseArray<Object> impls = entry.getValue();
            for (int i = 0; i < impls.size(); i++) {
                put(entry.getKey(), impls.valueAt(i));
            }
        }
    }

    private static void put(Class type, Object impl) {
        SparseArray<Object> impls = services.get(type);
        if (impls == null) {
            impls = new SparseArray<>();
            services.put(type, impls);
        }
        for (int i = 0; i < impls.size(); i++) {
            // Duplicates are found by exact class, e.g. two instances of one class from two tables
            // keep only the first; a subclass counts as a different class.
            if (impls.valueAt(i).getClass() == impl.getClass()) {
                return;
            }
        }
        // Keys 0, 1, 2… are used in order, so each key equals the value's position, and
        // impls.get(0) in get is the first one added.
        impls.put(impls.size(), impl);
    }

    // The first implementation of a service, or null.
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        SparseArray<Object> impls = services.get(type);
        // The lookup uses the exact Class key, so an implementation registered under a subtype or
        // a supertype isn't found.
        return impls == null || impls.size() == 0 ? null : (T) impls.get(0);
    }

    // Every implementation of a service, in the tables' order.
    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> getAll(Class<T> type) {
        java.util.List<T> all = new java.util.ArrayList<>();
        SparseArray<Object> impls = services.get(type);
        // A type that was never registered gives an empty list, never null.
        for (int i = 0; impls != null && i < impls.size(); i++) {
            all.add((T) impls.valueAt(i));
        }
        return all;
    }
}
