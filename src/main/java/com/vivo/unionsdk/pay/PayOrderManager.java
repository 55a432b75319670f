/*
 * Keeps one pay order at a time in a single shared instance. A start call first resets the
 * previous order and stores the caller's pay info and callback. It then builds parameters from the
 * pay info, device id, sandbox flag and any saved order keys, turns them into a URL and opens it
 * through AccountManager. While the order is pending, onResume can reopen that URL, and
 * recordResult may store an outcome that finishPay later hands to the callback (or a -1 result if
 * none was stored) before clearing the order. Order keys come from applyPluginInfo or
 * parseOrderKeys and outlive orders until clearSession.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class PayOrderManager {
    /**
     * The full pay URL of the pending order, kept so onResume can open it again; null when no
     * order is pending.
     */
    private String orderToken;
    private VivoPayInfo payInfo;
    private OrderResultInfo resultInfo;
    private VivoPayCallback callback;
    /**
     * Set once a pay URL has been opened and cleared by reset, so isOrdered reports whether an
     * order is in flight.
     */
    private boolean hasOrder;
    private boolean sandbox;
    /**
     * Number of finishPay calls still to ignore, one for each reopen done in onResume.
     */
    private int skipCount;
    private static PayOrderManager instance;

    /**
     * Survives across orders because reset leaves it alone; only clearSession drops it.
     */
    private OrderKeys orderKeys;

    /**
     * Lazy creation under the class lock, so concurrent first calls all receive the same instance.
     */
    public static synchronized PayOrderManager getInstance() {
        if (instance == null) {
            instance = new PayOrderManager();
        }
        return instance;
    }

    public void clearSession() {
        reset();
        orderKeys = null;
    }

    public boolean isOrdered() {
        return hasOrder;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    /**
     * Record result info.
     */
    public void recordResult(int resultCode, String cpOrderNo, String vivoOrderNo) {
        // Without a started order there is nothing to attach the result to, so the call is
        // dropped. The stored result uses the vivo order number as its trans number and takes the
        // price from the stored pay info.
        if (payInfo == null || callback == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder2.decode(new byte[]{}, 201))
                .append(resultCode)
                .append(StringDecoder.decode(new byte[]{}, 222))
                .append(cpOrderNo)
                .append(StringDecoder.decode(new byte[]{}, 180))
                .append(vivoOrderNo);
        Logger.info(StringDecoder2.decode(new byte[]{}, 248), builder.toString());
        resultInfo = new OrderResultInfo.Builder()
                .transNo(vivoOrderNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode).build();
    }

    /**
     * Reopens the page of a pending order.
     */
    public void onResume(Activity activity) {
        // Reopens only while an order is pending. Each reopen adds one to skipCount and so
        // consumes one later finishPay call: two resumes followed by three finishPay calls deliver
        // the result only on the third.
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            skipCount++;
            AccountManager.getInstance().openUrl(activity, orderToken, 1);
        }
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Clear cache
        reset();
        // reset does not clear the callback, so it is replaced here on every start.
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map map = payInfo.toMapParams();
        map.put(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 8));
        String orderAmount = payInfo.getOrderAmount();
        map.put(StringDecoder2.decode(new byte[]{}, 193), orderAmount);
        String productDesc = payInfo.getProductDesc();
        map.put(StringDecoder2.decode(new byte[]{}, 51), productDesc);
        map.put(StringDecoder2.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 58));
        String key;
        String value;
        // The parameter pair sent depends on whether the caller supplied a trans number; a null or
        // empty one selects the first pair.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            key = StringDecoder2.decode(new byte[]{}, 53);
            value = StringDecoder2.decode(new byte[]{}, 84);
        } else {
            key = StringDecoder.decode(new byte[]{}, 73);
            value = StringDecoder2.decode(new byte[]{}, 168);
        }
        map.put(key, value);
        // Add the order keys, if any.
        putOrderKeys(map);
        String deviceId = DeviceUtils.getDeviceId(activity);
        map.put(StringDecoder2.decode(new byte[]{}, 50), deviceId);
        map.put(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 225));
        // The flag set through setSandbox picks one of two values for this parameter.
        map.put(StringDecoder2.decode(new byte[]{}, 149),
                sandbox ? StringDecoder2.decode(new byte[]{}, 177) : StringDecoder2.decode(new byte[]{}, 227));

        // Extra data.
        Map extraMap = payInfo.getExtraMap();
        // An entry from the caller's extra map is copied into the parameters only when that map is
        // present and holds the checked key.
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 53))) {
            Object appId = extraMap.get(StringDecoder.decode(new byte[]{}, 234));
            map.put(StringDecoder2.decode(new byte[]{}, 200), appId);
        }

        String url = ParamUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 217), map);
        // The URL is stored before it is opened so that onResume can reopen it, and hasOrder marks
        // the order as pending.
        orderToken = url;
        hasOrder = true;
        AccountManager.getInstance().openUrl(activity, url, 1);
        reportPayStatus(activity.getApplicationContext());
    }

    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int merchantType) {
        // Clear cache
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map<String, String> map = payInfo.toMapParams();
        map.put(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 193));
        // Unlike startPay, this variant sends the merchant type as a decimal string and copies
        // nothing from the extra map; the other parameters are built the same way.
        map.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(merchantType));
        String orderAmount = payInfo.getOrderAmount();
        map.put(StringDecoder2.decode(new byte[]{}, 32), orderAmount);
        String productDesc = payInfo.getProductDesc();
        map.put(StringDecoder2.decode(new byte[]{}, 176), productDesc);
        map.put(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 203));
        String key;
        String value;
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            key = StringDecoder2.decode(new byte[]{}, 1);
            value = StringDecoder2.decode(new byte[]{}, 46);
        } else {
            key = StringDecoder.decode(new byte[]{}, 11);
            value = StringDecoder2.decode(new byte[]{}, 68);
        }
        map.put(key, value);
        // Add the order keys, if any.
        putOrderKeys(map);
        String deviceId = DeviceUtils.getDeviceId(activity);
        map.put(StringDecoder2.decode(new byte[]{}, 207), deviceId);
        map.put(StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 108));
        map.put(StringDecoder.decode(new byte[]{}, 133),
                sandbox ? StringDecoder2.decode(new byte[]{}, 120) : StringDecoder2.decode(new byte[]{}, 31));

        String url = ParamUtils.buildUrl(StringDecoder.decode(new byte[]{}, 130), map);
        orderToken = url;
        hasOrder = true;
        AccountManager.getInstance().openUrl(activity, url, 1);
        reportPayStatus(activity.getApplicationContext());
    }

    /** Delivers the pay result to the callback; without a recorded result the code is -1. */
    public void finishPay(Context context) {
        // A pending skip swallows this call without touching the result, so the order stays open
        // and isOrdered stays true.
        if (skipCount > 0) {
            skipCount--;
            return;
        }
        // payInfo and callback are dereferenced here, so this must follow a start call; after
        // reset, payInfo is null.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1).build();
        }
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        // The report uses the trans number from the pay info, not the one in the recorded result.
        recordResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 112))
            .append(resultInfo.getResultCode())
            .append(StringDecoder.decode(new byte[]{}, 165))
            .append(resultInfo.getTransNo());
        Logger.info(StringDecoder.decode(new byte[]{}, 220), sb.toString());
        // Clearing at the end makes isOrdered false and drops the URL, so a later onResume opens
        // nothing.
        reset();
    }

    private void reportPayStatus(Context app) {
        String[] params = {};
        ReportHelper.reportStrings(app, StringDecoder2.decode(new byte[]{}, 141), params);
    }

    private void recordResult(Context context, int resultCode, String vivoNo) {
        String[] params = {StringDecoder2.decode(new byte[]{}, 222), String.valueOf(resultCode), vivoNo};
        ReportHelper.reportStrings(context, StringDecoder2.decode(new byte[]{}, 255), params);
    }

    /**
     * Clears per-order state only; the callback and orderKeys are kept, and the sandbox flag is
     * left as set.
     */
    private void reset() {
        hasOrder = false;
        resultInfo = null;
        orderToken = null;
        payInfo = null;
        skipCount = 0;
    }

    private void putOrderKeys(Map<String, String> map) {
        // Without a map or loaded order keys, the map is left unchanged.
        if (map == null || orderKeys == null) {
            return;
        }
        String user = orderKeys.getName();
        map.put(StringDecoder.decode(new byte[]{}, 235), user);
        String orderedPkg = orderKeys.getParentId();
        map.put(StringDecoder2.decode(new byte[]{}, 153), orderedPkg);
        String code = orderKeys.getDesc();
        map.put(StringDecoder2.decode(new byte[]{}, 233), code);
    }

    public void applyPluginInfo(PluginItem info) {
        if (info == null) {
            return;
        }
        // The plugin name fills the first two key parts and the resolved package name the third.
        // putOrderKeys later reads these back through getName, getParentId and getDesc.
        orderKeys = new OrderKeys(info.getName(), info.getName(), info.getResolvedPkgName());
        AccountManager.getInstance().setAccountInfo(info);
    }

    public void parseOrderKeys(String account) {
        // Replaces any earlier keys with whatever CookieHelper returns for the account string.
        orderKeys = CookieHelper.readAccountInfo(account);
    }

}
