package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.impl.LoginProvider;
import com.vivo.unionsdk.task.SessionManager;
import com.vivo.unionsdk.task.StatsConfig;

import java.util.List;

/* Stand-in for the vivo union SDK's public facade (the SDK jar is not in the project). Each call hands on to the
 * SDK classes that the project holds: SessionManager starts the SDK and picks the route (the web route,
 * impl.UnionSdkImpl, or the vivo service route, impl.OfflineProvider onto task.LoginHelper). */
public class VivoUnionSDK {
    private static LoginProvider provider() {
        return SessionManager.getInstance().getProvider();
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SessionManager.getInstance().startSdk(context, appId, debug, configInfo);
    }

    /** After the player accepted the privacy terms: the SDK's requests and reports start, and a start that waited
     * for the consent runs. */
    public static void onPrivacyAgreed(Context context) {
        StatsConfig.getInstance().start(context);
    }

    public static void login(Activity activity) {
        provider().loginAsync(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        provider().fetchAccount(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        provider().startPay(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        provider().setMissOrderHandler(context, handler);
    }

    public static void queryMissOrderResult(String token) {
        provider().submitRoleData(token);
    }

    public static void reportOrderComplete(List<String> transNoList, boolean immediately) {
        provider().uploadEvents(transNoList, immediately);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        provider().showExitDialog(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        provider().queryRealNameInfo(activity, callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        provider().uploadRole(roleInfo);
    }
}
