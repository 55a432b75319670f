/*
 * Receives the result of the pay command sent by PayClickListener. A null result signals failure
 * code 105 and cancels the prompt. Otherwise payment starts through the session provider on the
 * dialog's host activity, with PayFinishListener taking the outcome.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.command.PayResultListener;
import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.task.SessionManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder2;

public class PayCallback implements PayResultListener
{
    public final PayClickListener owner;

    public PayCallback(PayClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPayResult(VivoPayInfo payInfo)
    {
        if (payInfo == null)
        {
            AuthenticManager.getInstance().onAuthFailed(105);
            owner.dialog.cancel();
            return;
        }


        Activity activity = (Activity)(owner.dialog.getHostContext());

        Logger.info(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 106));
        SessionManager.getInstance().getProvider().startPay(activity, payInfo, new PayFinishListener(this));
    }

}
