/*
 * Runnable that starts a payment once the user is logged in, or otherwise parks the request in
 * LoginHelper's pending state as action 2 and shows progress so it can be resumed after login.
 * When logged in, it asks the secretary manager to accept the payment and registers the callback
 * under the pay info's callback key. It then builds a JumpCommand whose type depends on the pay
 * info and the installed version, sends it to the server, and reports the pay event.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.transport.SdkState;
import com.vivo.unionsdk.transport.ServiceTransport;
import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

/**
 * 支付任务
 */
public class PayTask2 implements Runnable {

    public final LoginHelper controller;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayTask2(LoginHelper controller, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int payType) {
        this.controller = controller;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (LoginHelper.checkLoginStateWithToastFor(controller)) {
            // Setting -1 clears any action left pending from an earlier attempt before this
            // payment proceeds.
            LoginHelper.setPendingAction(controller, -1);
            if (LoginHelper.debugOf(controller)) {
                Toast.makeText(LoginHelper.contextOf(controller), ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 198)), Toast.LENGTH_LONG)
                        .show();
            }
            // Real-name handling is requested whenever an external uid is present.
            boolean needRealName = !TextUtils.isEmpty(payInfo.getExtUid());
            JumpCommand command = null;

            // Pay info without a second number always proceeds; otherwise the new pay version
            // check must pass.
            if (!payInfo.hasSecondNum() || LoginHelper.secretaryManagerOf(controller).checkNewPayVersion(this.activity)) {
                if (LoginHelper.secretaryManagerOf(controller).tryPayWithFallback(this.activity, payInfo, callback, payType, LoginHelper.appTypeOf(controller), needRealName)) {
                    LoginHelper.reportEventFor(controller);
                    LoginHelper.payCallbacksOf(controller).put(payInfo.getCallbackKey(), callback);

                    if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        ServiceTransport account = LoginHelper.accountManagerOf(controller).getTransport();
                        Map<String, String> params = LoginHelper.buildPayParamsFor(controller, payInfo);
                        params.put(StringDecoder2.decode(new byte[]{}, 200), String.valueOf(this.payType));
                        // Command 40 is built only when the transport is an SdkState; otherwise
                        // command stays null.
                        command = account instanceof SdkState ? new JumpCommand(this.activity, 40, params) : command;
                    } else if (DeviceUtils2.getVersionCode(LoginHelper.contextOf(controller), StringDecoder2.decode(new byte[]{}, 71)) >= 1500) {
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(this.payType));
                        command = new JumpCommand(this.activity, 39, params);
                    } else {
                        // Older versions get amounts converted by unitConvert before mapping and
                        // use command 27, after the SdkState transport state is set to 0; a
                        // transport that is not an SdkState leaves command null.
                        payInfo.unitConvert();
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(StringDecoder.decode(new byte[]{}, 225), String.valueOf(this.payType));
                        ServiceTransport account = LoginHelper.accountManagerOf(controller).getTransport();
                        if (account instanceof SdkState) {
                            ((SdkState) account).setState(0);
                            command = new JumpCommand(this.activity, 27, params);
                        }

                    }
                    LoginHelper.logPayInfoFor(controller, payInfo);
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                    ReportHelper.reportPay(this.activity, payInfo);
                }
            }
        } else {
            // Action 2 marks a pending payment; the activity, info, callback and type are all
            // stored so the payment can be rebuilt later.
            LoginHelper.setPendingAction(controller, 2);
            LoginHelper.setPendingActivity(controller, this.activity);
            LoginHelper.setPendingPayInfo(controller, this.payInfo);
            LoginHelper.setPendingPayCallback(controller, this.callback);
            LoginHelper.setPendingPayType(controller, this.payType);
            LoginHelper.showProgressFor(controller, this.activity);
        }
    }
}
