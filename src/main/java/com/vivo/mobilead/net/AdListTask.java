/*
 * Builds the parameter map for an ad-list request once, in the constructor, and wraps it in a
 * JsonRequest to ApiUrls.AD_LIST_URL with an AdListParser for the given ad type and playable
 * style. call() sends that request through an HttpRequester and hands the parsed list, or the
 * request's error code and message, to the optional listener. It returns the list, or null after a
 * RequestException. Values from shared singletons (ConfigHelper, CarrierUtils, AdManager's
 * context, ScreenManager, SessionManager preferences) are read when the task is constructed, not
 * when it runs.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.helper.ContextInfoHelper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.CarrierUtils;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.util.DeviceUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListTask implements Callable<List<AdInfo>> {

    /**
     * Built once in the constructor; every call() sends this same request.
     */
    private JsonRequest request;
    private AdListCallback listener;

    public AdListTask(String id, String slotToken, int adType, int cacheSize, int cRefresh, int removeCache, int refreshType,
                      Map<String, String> source, HashMap<String, String> appDownConf, AdListCallback listener,
                      int playableStyle, int splashDevice, String aid, String positionParam, int applink, int splashTime) {
        this.listener = listener;

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 118), id);
        params.put(StringDecoder.decode(new byte[]{}, 195), aid);
        if (source != null) {
            // Runs after id and aid are put, so a source entry with the same key replaces them,
            // while the puts below replace any matching source entries.
            params.putAll(source);
        }
        // -1 means the splash device is left out, just as 0 leaves out applink below; splashTime
        // is always sent.
        if (splashDevice != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 193), String.valueOf(splashDevice));
        }
        if (!TextUtils.isEmpty(positionParam)) {
            params.put(StringDecoder.decode(new byte[]{}, 191), positionParam);
        }
        if (applink != 0) {
            params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(applink));
        }
        params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(splashTime));
        if (TextUtils.isEmpty(slotToken)) {
            // A null or empty token is always sent as "", never left out.
            slotToken = "";
        }
        // The ad type adds exactly one kind of extra field: type 2 adds a stored preference int
        // (default 1) plus a fixed value, 4 adds cacheSize, 5 adds playableStyle, and any other
        // type, for example 3, adds the app version code.
        switch (adType) {
            case 2:
                int savedValue = SessionManager.getPreferences().getInt(StringDecoder.decode(new byte[]{}, 65), 1);
                params.put(StringDecoder2.decode(new byte[]{}, 48), String.valueOf(savedValue));
                params.put(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 25));
                break;
            case 4:
                params.put(StringDecoder.decode(new byte[]{}, 203), String.valueOf(cacheSize));
                break;
            case 5:
                params.put(StringDecoder2.decode(new byte[]{}, 49), String.valueOf(playableStyle));
                break;
            default:
                params.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(DeviceUtils.getVersionCode()));
                break;
        }
        params.put(StringDecoder2.decode(new byte[]{}, 33), String.valueOf(cRefresh));
        params.put(StringDecoder.decode(new byte[]{}, 100), slotToken);
        String appDownConfStr = HttpUtil.toJsonString(appDownConf);
        if (!TextUtils.isEmpty(appDownConfStr)) {
            // The config map is turned into JSON and then Base64 encoded; nothing is sent when the
            // JSON string is null or empty.
            params.put(StringDecoder.decode(new byte[]{}, 15), HttpUtil.base64Encode(appDownConfStr));
        }
        String clientId = ConfigHelper.getInstance().getClientId();
        params.put(StringDecoder.decode(new byte[]{}, 162), clientId);
        // Carrier data is only added on vivo phones that also have the carrier switch on in
        // ConfigHelper.
        if (SystemUtils.isVivoPhone() && ConfigHelper.getInstance().isCarrierEnabled()) {
            String carrier = CarrierUtils.getInstance().getCarrier(adType);
            params.put(StringDecoder2.decode(new byte[]{}, 168), carrier);
        }
        Context context = AdManager.getInstance().getContext();
        // With no context, screen size and context info are both left out, but the request is
        // still built.
        if (context != null) {
            // 填充屏幕大小
            ScreenSize size = ScreenManager.getInstance().getScreenSize(context);
            if (size != null) {
                int width = size.getWidth();
                int height = size.getHeight();
                params.put(StringDecoder2.decode(new byte[]{}, 142), String.valueOf(width));
                params.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                params.put(StringDecoder.decode(new byte[]{}, 85),  ContextInfoHelper.getInfo(context));
            }
        }
        // removeCache is only sent for this pair: cRefresh 2 with adType 5 sends it, while
        // cRefresh 1 with adType 5 does not.
        if (2 == cRefresh && 5 == adType) {
            params.put(StringDecoder.decode(new byte[]{}, 51), String.valueOf(removeCache));
        }
        params.put(StringDecoder2.decode(new byte[]{}, 198), String.valueOf(refreshType));
        request = new JsonRequest(2, ApiUrls.AD_LIST_URL,
                params, null,
                new AdListParser(adType, playableStyle));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpRequester requester = new HttpRequester(request);

        try {
            // The cast holds only because the AdListParser built in the constructor decides what
            // send() returns.
            List<AdInfo> adObjectList = (List<AdInfo>) requester.send();

            if (null != listener) {
                // The listener runs on the thread that calls call(), before the list is returned.
                listener.onSuccess(adObjectList);
            }
            return adObjectList;
        } catch (RequestException exception) {
            if (null != listener) {
                listener.onFailure(exception.getErrorCode(), exception.getErrorMessage());
            }
        }
        // Only RequestException is turned into null here; any other exception from send() leaves
        // call() and reaches the caller.
        return null;
    }


}
