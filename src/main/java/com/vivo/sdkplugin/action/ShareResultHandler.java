/*
 * Receives the result code of the share command sent by ShareAction and routes it three ways. A
 * code of 0 continues the LaunchRequest chain. A code of -500 opens a client page with entrance
 * extras built the same way as in LaunchAction. Every other code goes to the request callback as a
 * verification failure.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.LaunchRequest;
import com.vivo.sdkplugin.command.ResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;

public class ShareResultHandler implements ResultListener {

    public final ShareAction handler;
    public final LaunchRequest request;

    public ShareResultHandler(ShareAction handler, LaunchRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onResult(int code) {
        // A -500 result ends the chain without touching the callback, so verifyFailed never
        // receives -500.
        if (code == 0) {
            request.proceed();
        } else if (code == -500){
            // 返回-500时跳转到客户端页面
            Activity activity =  request.getActivity();
            HashMap<String, String> extra = new HashMap<>();
            String entrance = String.valueOf(1002);
            extra.put(StringDecoder.decode(new byte[]{}, 84), entrance);
            extra.put(StringDecoder.decode(new byte[]{}, 164), TextDecoder.decode(new byte[]{}, 249));

            JumpUtils.jumpToClientActivity(activity, ParamUtils.build(TextDecoder.decode(new byte[]{}, 163), extra), activity.getPackageName(), extra);
        }
        else {
            request.getCallback().verifyFailed(code);
        }
    }
}
