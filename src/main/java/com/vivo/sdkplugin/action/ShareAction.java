/*
 * The share step. It copies four share fields from the LaunchRequest into a map, wraps the map in
 * RequestParams and sends it through LoginHelper, with the host activity's package name as the
 * target. The call hands the outcome to ShareResultHandler, and that handler alone decides whether
 * the chain proceeds.
 */
package com.vivo.sdkplugin.action;

import com.vivo.sdkplugin.LaunchRequest;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;

/**
 * 将请求参数提交给SdkController，结果由ShareResultHandler处理
 */
public class ShareAction implements Action {
    @Override
    public void execute(Request request2) {
        Logger.d(TextDecoder.decode(new byte[]{}, 92), TextDecoder.decode(new byte[]{}, 99));
        LaunchRequest request = (LaunchRequest) request2;
        String targetPkg = request.getActivity().getPackageName();
        RequestParams shareParams = new RequestParams();
        HashMap<String, String> shareInfo = new HashMap<>();

        String sharePlatform = request.getSharePlatform();
        // Values go into the map unchecked, so an empty or null field is sent as it is.
        // ValidateAction is where emptiness of these four fields is tested.
        shareInfo.put(TextDecoder.decode(new byte[]{}, 47), sharePlatform);

        String shareType = request.getShareType();
        shareInfo.put(StringDecoder.decode(new byte[]{}, 75), shareType);

        String shareUrl = request.getShareUrl();
        shareInfo.put(TextDecoder.decode(new byte[]{}, 98), shareUrl);

        String shareText = request.getShareText();
        shareInfo.put(TextDecoder.decode(new byte[]{}, 102), shareText);

        shareParams.setParams(shareInfo);
        LoginHelper.getInstance().sendResultCommand(shareParams, new ShareResultHandler(this, request), targetPkg);
    }
}
