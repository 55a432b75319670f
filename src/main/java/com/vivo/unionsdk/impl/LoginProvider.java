/*
 * The set of calls each route of the SDK must answer, so a caller holds one LoginProvider and
 * calls the same methods whichever route is active. OfflineProvider hands almost every call to
 * LoginHelper; the notes below give what that route does with each.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.List;

/** One route of the SDK: the web route (UnionSdkImpl) or the vivo service route (OfflineProvider). */
public interface LoginProvider {
    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void queryVibrateStatus(VibrateStatusCallback listener);

    /**
     * OfflineProvider answers this with LoginHelper's withhold payment.
     */
    void logPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    /**
     * OfflineProvider answers this with LoginHelper's sign payment.
     */
    void signPayUnsupported(Activity activity, SignPayInfo vivoSignInfo, SignPayResultCallback resultCallback);

    /**
     * OfflineProvider returns the app id kept by init, so null before init.
     */
    String getAppIdValue();

    /**
     * OfflineProvider shows the assist view at its default place.
     */
    void onResumeStub();

    void onBindStub(Context platformContext, String gameId, String packageId, VivoCallback callback);

    void fetchAccount(Activity activity, VivoAccountCallback callback);

    void reportEventStub(Activity activity, String eventCode, String extra, String t, String packageId);

    /**
     * OfflineProvider keeps the context and app id here; getAppIdValue and getAccountInfo read
     * them, so they give null until init has run.
     */
    void init(Context context, String appId, boolean isDebugMode, VivoConfigInfo configInfo);

    /**
     * OfflineProvider clears the context held by LoginHelper.
     */
    void releaseResources();

    void openGameCenter(Activity activity);

    /**
     * OfflineProvider opens the account centre rather than a login page.
     */
    void loginAsync(Activity activity);

    /**
     * OfflineProvider answers this with LoginHelper's recharge.
     */
    void rechargeUnsupported(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void checkRealName(Activity activity, FillRealNameCallback listener);

    void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    /**
     * OfflineProvider passes the int on as the pay type.
     */
    void startPayWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i);

    void openCommunity(VivoCommunityCallback callback);

    void showJumpToast(VivoConstants.JumpType jumpType);

    void setMissOrderHandler(Context context, MissOrderEventHandler handler);

    void setSecretaryHandler(Context context, SecretaryHandler handler);

    void onPlatformEvent(int eventType);

    /**
     * Can return null; OfflineProvider does so before init has kept a context.
     */
    PluginItem getAccountInfo(String appId);

    /**
     * OfflineProvider sends these as missed-order ids, with immediately passed on unchanged.
     */
    void uploadEvents(List<String> event, boolean immediately);

    /**
     * OfflineProvider starts a missed-order query with this JSON.
     */
    void submitRoleData(String jsonStr);

    void onCodeReceived(int i);

    void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback);

    /**
     * OfflineProvider reports the role through LoginHelper.
     */
    void uploadRole(VivoRoleInfo vivoRoleInfo);

    /**
     * OfflineProvider answers with LoginHelper's account token.
     */
    String getSessionId();
}
