/*
 * Runnable that starts an in-game recharge for a logged-in user, or else stores it as pending
 * action 3 with its activity, info and callback and shows progress. Each recharge gets a fresh
 * transaction number from LoginHelper.nextSequence, and its callback is registered under that
 * number. A JumpCommand of type 13 is then sent. If the looked-up version is below 622, it instead
 * dispatches result -1 through the controller and removes the callback.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder2;

import java.util.Map;

/**
 * 游戏充值任务
 */
public class RechargeTask implements Runnable {

    public final LoginHelper controller;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(LoginHelper controller, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.controller = controller;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LoginHelper.checkLoginStateWithToastFor(controller)) {
            LoginHelper.setPendingAction(controller, -1);
            // The number is set before toMapParams and before registration, so the sent parameters
            // and the callback key carry the same value.
            rechargeInfo.setTransNo(String.valueOf(LoginHelper.nextSequence()));

            Map<String, String> params = rechargeInfo.toMapParams();
            LoginHelper.payCallbacksOf(controller).put(rechargeInfo.getTransNo(), this.callback);

            // A decoded key is flagged with the string form of true before the version check, so
            // it is present in every command sent from here.
            params.put(StringDecoder2.decode(new byte[]{}, 186), String.valueOf(true));
            // 版本过低时直接返回失败
            if (DeviceUtils2.getVersionCode(this.activity, StringDecoder2.decode(new byte[]{}, 217)) < 622) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                        .transNo(transNo)
                        .build();

                // The callback is fetched back from the map by transNo, which returns the one just
                // registered; removing it afterwards means a later result for this number finds
                // none.
                controller.dispatchPayResult(-1, orderResultInfo, (VivoPayCallback) LoginHelper.payCallbacksOf(controller).get(transNo));
                LoginHelper.payCallbacksOf(controller).remove(transNo);
                return;
            }

            JumpCommand command = new JumpCommand(this.activity, 13, params);
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
        } else {
            // Action 3 marks a pending recharge; unlike the paid path, no transaction number is
            // assigned until the task runs while logged in.
            LoginHelper.setPendingAction(controller, 3);
            LoginHelper.setPendingActivity(controller, activity);
            LoginHelper.setPendingRechargeInfo(controller, rechargeInfo);
            LoginHelper.setPendingPayCallback(controller, callback);
            LoginHelper.showProgressFor(controller, this.activity);
        }
    }
}
