/*
 * Implements the vivo service route by forwarding each LoginProvider call to the LoginHelper
 * singleton, which talks to the vivo service app. Only init keeps state of its own: the context
 * and app id, which getAppIdValue and getAccountInfo read later. Calls made before init still
 * reach LoginHelper, but those two getters return null until then.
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

import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.task.LoginHelper;

/** The vivo service route: each call handed on to LoginHelper, which talks to the vivo service app. */
public class OfflineProvider implements LoginProvider {
    /**
     * Set only by init; getAccountInfo reads its package name.
     */
    private Context context;
    /**
     * Set only by init; returned by getAppIdValue.
     */
    private String appId;

    /**
     * Fetched on every call rather than cached, so each method uses whatever
     * LoginHelper.getInstance returns at that moment.
     */
    private static LoginHelper helper() {
        return LoginHelper.getInstance();
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // Passes the real-name query and its callback straight to LoginHelper.
        helper().queryRealNameInfo(activity, callback);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback listener) {
        helper().requestVibrateStatus(listener);
    }

    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Hands the payment to LoginHelper's withhold payment flow.
        helper().startWithholdPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void signPayUnsupported(Activity activity, SignPayInfo vivoSignInfo, SignPayResultCallback resultCallback) {
        // Hands the sign information to LoginHelper's sign payment flow.
        helper().startSignPay(activity, vivoSignInfo, resultCallback);
    }

    @Override
    public String getAppIdValue() {
        return appId;
    }

    @Override
    public void onResumeStub() {
        // A resume shows the assist view at its default place.
        helper().showAssistViewDefault();
    }

    @Override
    public void onBindStub(Context platformContext, String gameId, String packageId, VivoCallback callback) {
        // Registers the game's callback with LoginHelper for the given game id and package.
        helper().registerCallback(platformContext, gameId, packageId, callback);
    }

    @Override
    public void fetchAccount(Activity activity, VivoAccountCallback callback) {
        // The account callback goes to LoginHelper's account login.
        helper().startAccountLogin(activity, callback);
    }

    @Override
    public void reportEventStub(Activity activity, String eventCode, String extra, String t, String packageId) {
    }

    @Override
    public void init(Context context, String appId, boolean isDebugMode, VivoConfigInfo configInfo) {
        // The context and app id are kept before init2 runs, for the getters of this class.
        this.context = context;
        this.appId = appId;
        // The debug flag and config go on to LoginHelper unchanged.
        helper().init2(context, appId, isDebugMode, configInfo);
    }

    @Override
    public void releaseResources() {
        // Clears the context held by LoginHelper; the fields here keep their values.
        helper().clearContext();
    }

    @Override
    public void openGameCenter(Activity activity) {
        helper().openGameCenter(activity);
    }

    @Override
    public void loginAsync(Activity activity) {
        // On this route the login call opens the account centre.
        helper().openAccountCenter(activity);
    }

    @Override
    public void rechargeUnsupported(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Recharge info and callback go on to LoginHelper unchanged.
        helper().startRecharge(activity, info, callback);
    }

    @Override
    public void checkRealName(Activity activity, FillRealNameCallback listener) {
        // Starts real-name auth with the game's listener.
        helper().startRealNameAuth(activity, listener);
    }

    @Override
    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        helper().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void startPayWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The int is passed on as the pay type.
        helper().startPayWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        // LoginHelper keeps the callback and asks for the forum.
        helper().requestCommunity(callback);
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType jumpType) {
        // The jump type is passed on unchanged.
        helper().jumpTo(jumpType);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // Registers the missed-order handler with LoginHelper for this context.
        helper().registerMissOrderHandler(context, handler);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        // Registers the secretary handler with LoginHelper for this context.
        helper().registerSecretaryHandler(context, handler);
    }

    @Override
    public void onPlatformEvent(int eventType) {
    }

    @Override
    public PluginItem getAccountInfo(String appId) {
        // The plugin is found by the package name of the kept context; with no init yet the
        // context is null and null comes back.
        return context == null ? null : PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
    }

    @Override
    public void uploadEvents(List<String> event, boolean immediately) {
        // The list goes on as missed-order ids, with immediately unchanged.
        helper().sendMissOrderIds(event, immediately);
    }

    @Override
    public void submitRoleData(String jsonStr) {
        // The JSON starts a missed-order query.
        helper().startMissOrderQuery(jsonStr);
    }

    @Override
    public void onCodeReceived(int i) {
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback) {
        // The exit flow and its callback are LoginHelper's.
        helper().startExit(activity, vivoExitCallback);
    }

    @Override
    public void uploadRole(VivoRoleInfo vivoRoleInfo) {
        // The role info goes on to LoginHelper unchanged.
        helper().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public String getSessionId() {
        // The session id on this route is LoginHelper's account token.
        return helper().getAccountToken();
    }
}
