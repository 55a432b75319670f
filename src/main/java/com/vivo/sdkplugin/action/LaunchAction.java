/*
 * A step in a request chain. It asks AuthenticManager whether the client APK supports a capability
 * named by a decoded string. On success it passes control on through Request.proceed(). On failure
 * the chain stops here and launchClientActivity opens a client page instead, so no later action
 * runs and this class invokes no callback.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.LaunchRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;

/**
 * 检查客户端能力，支持时继续执行，否则跳转到客户端页面
 */
public class LaunchAction implements Action {

    /**
     * Expects the Request to be a LaunchRequest, and any other type throws ClassCastException. The
     * extras map goes into ParamUtils.build and is also passed as its own argument. Its entrance
     * value is fixed at the string "1002".
     */
    private void launchClientActivity(Request request2) {
        // 跳转到客户端页面
        Activity activity = ((LaunchRequest) request2).getActivity();
        HashMap<String, String> extra = new HashMap<>();
        String entrance = String.valueOf(1002);
        extra.put(StringDecoder.decode(new byte[]{}, 193), entrance);
        extra.put(TextDecoder.decode(new byte[]{}, 153), TextDecoder.decode(new byte[]{}, 150));

        JumpUtils.jumpToClientActivity(activity, ParamUtils.build(TextDecoder.decode(new byte[]{}, 71), extra), activity.getPackageName(), extra);
    }

    @Override
    public void execute(Request request2) {
        Logger.d(TextDecoder.decode(new byte[]{}, 160), TextDecoder.decode(new byte[]{}, 220));
        boolean checked = AuthenticManager.getInstance().checkApkAbility2(TextDecoder.decode(new byte[]{}, 5));
        if (checked) {
            Logger.d(TextDecoder.decode(new byte[]{ 67, 88, 119, 73, 89, 65, 86, 114, 72, 51, 89, 86, 79, 50, 48, 73, 101, 103, 108, 103, 68, 50, 69, 111, 82, 106, 74, 88, 74, 85, 89, 106, 85, 121, 100, 73, 79, 103, 61, 61, 10 }, 72), StringDecoder.decode(new byte[]{}, 97));
            request2.proceed();
        } else {
            Logger.d(TextDecoder.decode(new byte[]{ 49, 75, 72, 86, 118, 100, 105, 50, 119, 113, 118, 73, 53, 114, 68, 86, 112, 57, 83, 57, 48, 114, 122, 49, 109, 43, 43, 75, 43, 74, 118, 43, 106, 118, 113, 86, 53, 119, 61, 61, 10 }, 149), TextDecoder.decode(new byte[]{}, 20));
            launchClientActivity(request2);
        }
    }
}
