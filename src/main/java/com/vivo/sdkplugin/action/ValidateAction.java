/*
 * A guard step at the head of the share flow. It tests the LaunchRequest fields in a fixed order
 * and keeps only the first problem found, as a decoded message. An empty message means every check
 * passed, and the chain proceeds. Otherwise the message gets a decoded prefix and is logged, and
 * failure is reported through AuthenticManager rather than the request's own callback.
 */
package com.vivo.sdkplugin.action;

import android.text.TextUtils;

import com.vivo.sdkplugin.LaunchRequest;
import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

/**
 * 参数校验
 * 以下参数需要非空：sharePlatform、activity、回调、shareType、shareUrl、shareText
 * 校验通过则继续执行，否则以100通知鉴权失败
 */
public class ValidateAction implements Action {

    @Override
    public void execute(Request request2) {
        Logger.d(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 51));
        LaunchRequest request = (LaunchRequest) request2;
        String errMsg = "";
        // The order only decides which message is logged. For example, with both the activity and
        // shareUrl missing, only the activity message appears.
        if (TextUtils.isEmpty(request.getSharePlatform())) {
            errMsg = StringDecoder.decode(new byte[]{}, 219);
        } else if (request.getActivity() == null) {
            errMsg = StringDecoder.decode(new byte[]{}, 224);
        } else if (request.getCallback() == null) {
            errMsg = StringDecoder.decode(new byte[]{}, 6);
        } else if (TextUtils.isEmpty(request.getShareType())) {
            errMsg = TextDecoder.decode(new byte[]{}, 29);
        } else if (TextUtils.isEmpty(request.getShareUrl())) {
            errMsg = TextDecoder.decode(new byte[]{}, 207);
        } else if (TextUtils.isEmpty(request.getShareText())) {
            errMsg = TextDecoder.decode(new byte[]{}, 211);
        }

        if (TextUtils.isEmpty(errMsg)) {
            Logger.i(TextDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 135));
            request.proceed();
        } else {
            errMsg = StringDecoder.decode(new byte[]{}, 74) + errMsg;
            Logger.i(StringDecoder.decode(new byte[]{}, 255), errMsg);
            // The failure code is always 100 whichever check failed, so the specific cause exists
            // only in the log.
            AuthenticManager.getInstance().onAuthFailed(100);
        }
    }
}
