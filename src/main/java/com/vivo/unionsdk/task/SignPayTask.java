/*
 * Runnable that starts an agreement (sign) payment for a logged-in user, or else records it as
 * pending action 5 and shows progress. Invalid sign-pay info reports -3 to the callback at once,
 * and a failed checkLegacyPayVersion reports -1. Otherwise the callback is registered under the CP
 * agreement number, a missing uid is filled from the plugin registered for the controller's
 * package, and JumpCommand 49 is sent with the info's map parameters.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

/**
 * 签约支付任务
 */
public class SignPayTask implements Runnable {

    public final LoginHelper controller;
    public final SignPayInfo signPayInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(LoginHelper controller, SignPayInfo signPayInfo, SignPayResultCallback callback, Activity activity) {
        this.controller = controller;
        this.signPayInfo = signPayInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LoginHelper.checkLoginStateWithToastFor(controller)) {
            LoginHelper.setPendingAction(controller, -1);
            if (!signPayInfo.check()) {
                // Invalid info is logged in full before the -3 result, and nothing is stored on
                // the controller.
                Logger.i(StringDecoder.decode(new byte[]{}, 197), signPayInfo.toString());
                this.callback.onSignPayResult(-3, null);
                return;
            }
            if (LoginHelper.secretaryManagerOf(this.controller).checkLegacyPayVersion(this.activity)) {
                // 插入map中
                LoginHelper.signPayCallbacksOf(controller).put(signPayInfo.getCpAgreementNo(), this.callback);
                if (TextUtils.isEmpty(signPayInfo.getUid())) {
                    // If no plugin is found, the uid stays empty and the command is still sent.
                    PluginItem item = PluginRegistry.getInstance().getPluginByPackage(LoginHelper.packageNameOf(controller));
                    if (item != null) {
                        signPayInfo.setUid(item.getUid());
                    }
                }
                // The uid is filled before toMapParams, so the sent parameters include it.
                JumpCommand command = new JumpCommand(this.activity, 49, this.signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            } else {
                this.callback.onSignPayResult(-1, null);
            }
        } else {
            LoginHelper.setPendingAction(controller, 5);
            LoginHelper.setPendingActivity(controller, this.activity);
            LoginHelper.setPendingSignPayInfo(controller, this.signPayInfo);
            LoginHelper.setPendingSignPayCallback(controller, this.callback);
            LoginHelper.showProgressFor(controller, this.activity);
        }
    }
}
