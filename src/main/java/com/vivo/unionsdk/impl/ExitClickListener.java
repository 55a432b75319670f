/*
 * Handles the confirm button of the exit dialog built by UnionSdkImpl.showExitDialog. It closes
 * the dialog, tells the game the exit is confirmed, clears the payment session, and builds a map
 * holding the current time and the elapsed play time. The map is passed to
 * ReportHelper.fillBasicParams together with the owner's context and package name.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayOrderManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final VivoExitCallback exitCallback;
    public final UnionSdkImpl owner;

    public ExitClickListener(UnionSdkImpl owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        exitCallback.onExitConfirm();
        PayOrderManager.getInstance().clearSession();
        // Play time in milliseconds since UnionSdkImpl.init stored startTime. For example, a start
        // at 1,000,000 and a click at 1,600,000 gives 600000. Without init, startTime is 0, so the
        // value equals the current epoch time.
        long gameTime = System.currentTimeMillis() - UnionSdkImpl.getStartTime(owner);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(System.currentTimeMillis()));
        params.put(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 211));
        params.put(StringDecoder2.decode(new byte[]{}, 142), String.valueOf(gameTime));
        ReportHelper.fillBasicParams(params, UnionSdkImpl.getContext(owner), 1, UnionSdkImpl.getContext(owner).getPackageName(), null);
    }

}
