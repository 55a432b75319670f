/*
 * Wraps PaymentManager and CyveVia behind one singleton. Host activity hooks, application hooks
 * and UI calls are forwarded, while the orderPay overloads gather order parameters, report an
 * analytics event through AnalyticsHub and then start the payment. The parameters of the order in
 * progress live in orderTempInfo; each detailed orderPay registers a result listener that tags
 * them with the returned trade number and stores a copy in payMaps, which is persisted as JSON
 * through AdConfigHelper and read back by getPayGiftParam. checkOrderId asks a server for an
 * order's state and writes it back through updateOrderState, pending orders from RemoteConfigSync
 * are turned into JSON either blocking or through UnshippedCallback, and showPayFailDialog offers
 * a retry on pay channels 11 and 10.
 */
package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lib.analytics.AnalyticsHub;
import com.social.plugin.SocialPlugin;
import com.cyvevia.CyveVia;
import com.reyun.tracking.utils.az;

import ads.sdk.runtime.AdSdkManager;
import app.base.Singleton;
import app.download.HttpClientManager;
import app.sdk.common.base.module.ModuleRegistry;
import app.sdk.common.core.ui.dialog.ApproveDialog;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.StringCodec;
import app.ads.util.runtime.ThreadUtils;
import app.model.RequestInfo;
import app.model.Settings2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are obtained through Singleton.getInstance(PayManager.class); the three fields below
 * are instance state that the order flows read, replace and persist.
 */
public class PayManager extends Singleton {
    /**
     * Cache of saved order parameters keyed by trade number, each value a flat string map; it is
     * loaded from AdConfigHelper storage lazily when null or empty, and written back in full after
     * every change by putPayMap and getPayGiftParam.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Parameters of the most recent order: orderPay replaces the whole map, the result listeners
     * add the trade number to it, and clearOrderTempInfo and getPayGiftParam empty it in place.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    /**
     * Receiver for getUnshippedOrderListInThread; while it is null that method only logs its
     * result.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Fetches the instance through Singleton.getInstance with this class as key and casts it, so
     * the cast throws ClassCastException if Singleton ever returns another type for this key.
     */
    public static PayManager getInstance() {
        return (PayManager) Singleton.getInstance(PayManager.class);
    }

    /**
     * 更新本地订单状态，本地没有该订单时新建一条
     */
    public void updateOrderState(String orderId, int errorCode) {
        // Only errorCode 0 counts as success; any other value, for example 1 or -3, takes the else
        // branch and records error code 1, so the caller's exact code is not passed on.
        if (errorCode == 0) {
            // An existing record from RemoteConfigSync is reused so its other fields stay intact
            // and only the error code changes before it is handed to requestCertification.
            ConfigState pluginInfo = RemoteConfigSync.getInstance().getLegacyInfo(orderId);
            if (pluginInfo != null) {
                pluginInfo.setErrorCode(0);
                PaymentManager.getManager().requestCertification(pluginInfo);
            } else {
                // No record exists, so a fresh ConfigState is made with the order id stored as its
                // prefix; the orderPay result listeners read the trade number back from getPrefix,
                // so the same field carries it here.
                pluginInfo = new ConfigState();
                pluginInfo.setLabel(StringDecoder2.decode(new byte[]{}, 82));
                pluginInfo.setPrefix(orderId);
                pluginInfo.setErrorCode(0);
                PaymentManager.getManager().requestCertification(pluginInfo);
                AppLog.debug(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 160));
            }
        } else {
            // The failure path mirrors the success path above, differing only in error code 1 and
            // in the label and log text.
            ConfigState pluginInfo = RemoteConfigSync.getInstance().getLegacyInfo(orderId);
            if (pluginInfo != null) {
                pluginInfo.setErrorCode(1);
                PaymentManager.getManager().requestCertification(pluginInfo);
            } else {
                pluginInfo = new ConfigState();
                pluginInfo.setLabel(StringDecoder.decode(new byte[]{}, 5));
                pluginInfo.setPrefix(orderId);
                pluginInfo.setErrorCode(1);
                PaymentManager.getManager().requestCertification(pluginInfo);
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 13));
            }
        }
    }

    /**
     * This and the following lifecycle hooks forward their arguments unchanged to
     * PaymentManager.getManager() and keep no state of their own.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PaymentManager.getManager().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PaymentManager.getManager().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PaymentManager.getManager().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PaymentManager.getManager().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PaymentManager.getManager().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PaymentManager.getManager().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PaymentManager.getManager().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context baseContext) {
        PaymentManager.getManager().applicationAttachBaseContext(application, baseContext);
    }

    public void applicationOnCreate(Application application) {
        PaymentManager.getManager().applicationOnCreate(application);
    }

    /**
     * 向后台查询订单状态，并据结果更新本地订单
     */
    public void checkOrderId(final String orderId) {
        // An empty id starts no thread and changes nothing; orderId must be non-null, since
        // length() is called on it directly.
        if (orderId.length() > 0) {
            // The request runs on a new plain thread, so this method returns at once and the
            // outcome only appears later through updateOrderState.
            new Thread() {
                @Override
                public void run() {
                    // The base URL is taken from this call's result; the encoded request body is
                    // appended directly after it.
                    String URL = az.PWOoJJYTApWonjGsBtE(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 19));
                    JSONObject requestBody = new JSONObject();
                    String key = StringDecoder.decode(new byte[]{}, 70);
                    try {
                        // The body is a one-field JSON object holding the order id under the
                        // decoded key.
                        requestBody.put(key, orderId);
                        // The JSON text is passed through StringCodec.encode before being
                        // concatenated, so the id travels inside the URL string.
                        URL += StringCodec.encode(requestBody.toString());
                        // Fetched on the worker thread; the response text is read from getName()
                        // of the object returned by getUrl.
                        String result = HttpClientManager.getInstance().getUrl(URL).getName();
                        // An empty or null response leaves the order untouched: neither state is
                        // written.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject responseObject = new JSONObject(result);
                            // Three checks on the outer response decide whether its payload is
                            // inspected at all; if any fails, the raw response is logged and the
                            // order is marked failed below.
                            if (responseObject.has(StringDecoder.decode(new byte[]{}, 186))
                                    && responseObject.getString(StringDecoder.decode(new byte[]{}, 181)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 21))
                                    && responseObject.has(StringDecoder2.decode(new byte[]{}, 233))) {
                                String payloadString = responseObject.getString(StringDecoder2.decode(new byte[]{}, 162));
                                JSONObject payloadObject = new JSONObject(payloadString);
                                // Success needs the payload string to parse as JSON and carry the
                                // matching status value, compared ignoring case; only then is the
                                // order set to 0, and the early return skips the failure update
                                // below.
                                if (payloadObject.has(StringDecoder.decode(new byte[]{}, 0))
                                        && payloadObject.getString(StringDecoder2.decode(new byte[]{}, 45)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 158))) {
                                    updateOrderState(orderId, 0);
                                    return;
                                }
                            } else {
                                AppLog.debug(StringDecoder.decode(new byte[]{}, 252), result);
                            }
                            // Reached when the outer checks failed or the payload did not match,
                            // so every non-empty response that is not a confirmed success records
                            // error code 1.
                            updateOrderState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Clears the existing map rather than replacing it, so any reference previously returned by
     * getOrderTempInfo sees it empty too.
     */
    public void clearOrderTempInfo() {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 103));
        orderTempInfo.clear();
    }

    /**
     * 消耗订单，阻塞等待结果
     *
     * @param orderTradeNo 订单号
     * @return 订单信息的 JSON 串，没有该订单时为空串
     */
    public String consumeOrderLocked(final String orderTradeNo) {
        // The latch, with a count of one, lets the calling thread wait until the worker has filled
        // jsonStr[0].
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array serves as a mutable holder the anonymous Runnable can write to,
        // since captured locals must be effectively final.
        final String[] jsonStr = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // requestStatus runs on the worker thread; a null result means no such order
                    // and yields the empty string.
                    Settings2 orderData = RemoteConfigSync.getInstance().requestStatus(orderTradeNo);
                    if (orderData == null) {
                        jsonStr[0] = "";
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Five fields of the record are copied into a flat JSON object under
                            // decoded keys.
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 211), orderData.getKey());
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 202), orderData.getTag());
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 132), orderData.isEnabled());
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 246), orderData.getValue());
                            jsonObject.put(StringDecoder2.decode(new byte[]{}, 32), orderData.getRetryCount());
                            jsonStr[0] = jsonObject.toString();
                        } catch (JSONException e) {
                            // If building the JSON fails, jsonStr[0] is left null and that null is
                            // what the caller receives.
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // Counting down in finally releases the waiting caller even if requestStatus
                    // throws, so await cannot hang on a worker exception.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            // Blocks the caller until the worker finishes; no timeout is set, so the call takes as
            // long as requestStatus does.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interruption the wait ends early and jsonStr[0] may still be null, which is then
            // logged and returned as is.
            e.printStackTrace();
        }
        String data = StringDecoder2.decode(new byte[]{}, 52) + jsonStr[0];
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 212), data);

        // The result is the JSON text, the empty string for an unknown order, or null after a JSON
        // error or an interrupt.
        return jsonStr[0];
    }

    /**
     * 设置订单号回调
     *
     * @param listener 监听器实现类处理回调函数{@link PaymentManager.ResultListener}
     */
    public void setTradeIdListener(PaymentManager.ResultListener listener) {
        // Passes the listener to CyveVia.setDataListener; both detailed orderPay overloads also
        // call this with a listener of their own on every order.
        CyveVia.setDataListener(listener);
    }

    /**
     * 打开应用评分
     */
    public boolean openAppraise() {
        return PaymentManager.getManager().openAppraise();
    }

    /**
     * Uses the channel of the default pay type and returns null whenever getFeeInfo does.
     */
    public XmlConfigReader getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * 获取默认支付方式
     */
    public int getDefaultPayType() {
        return CyveVia.getDefaultPayType2();
    }

    public XmlConfigReader getFeeInfo(int payOperator) {
        // Looks up the channel for the given operator number; without one, null is returned, after
        // which orderPay(int, String) starts no payment while the map-based orderPay goes on with
        // the caller's values.
        SocialPlugin post = PaymentManager.getManager().findChannel(payOperator);
        if (post != null) {
            return post.getRequest();
        } else {
            return null;
        }
    }

    public int getMarketType() {
        return CyveVia.getMarketType2();
    }

    /**
     * 获取当前SDK订单信息
     */
    public HashMap<String, String> getOrderTempInfo() {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 149));
        // Returns the live field, not a copy: callers see later changes, and anything they put or
        // clear alters what the next order callback stores.
        return orderTempInfo;
    }

    /**
     * 获取支付所需的参数
     *
     * @param tradeNo  订单号
     * @param isRemove 是否移除已保存的支付数据
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getPayGiftParam(String tradeNo, boolean isRemove) {
        // Starts null and stays so when storage holds nothing or no entry exists for tradeNo.
        HashMap<String, String> payMap = null;
        String data = StringDecoder.decode(new byte[]{}, 14) + tradeNo;
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 120), data);
        // The in-progress order parameters are cleared on every call, whether or not tradeNo is
        // found.
        orderTempInfo.clear();
        // An empty cache counts the same as an unloaded one, so after the last entry is removed
        // the next call reloads from storage.
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            payMaps = AdConfigHelper.loadNestedMap(StringDecoder.decode(new byte[]{}, 179));
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 88));
            // Nothing in storage either; returns null before any removal or save, leaving payMaps
            // null until putPayMap creates a map.
            if (payMaps == null) {
                // 没有数据
                return null;
            }
        }

        // Taken before removal, so the caller still receives the entry that is being deleted.
        payMap = payMaps.get(tradeNo);

        // With isRemove set, the entry is dropped and the remaining map is written back in full,
        // each inner map converted to a JSONObject.
        if (isRemove) {
            String log = StringDecoder2.decode(new byte[]{}, 38) + tradeNo;
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 68), log);
            payMaps.remove(tradeNo);
            HashMap<String, JSONObject> payStringMap = new HashMap<>();
            Set<String> keys = payMaps.keySet();
            for (String key : keys) {
                HashMap<String, String> value = payMaps.get(key);
                JSONObject json = new JSONObject(value);
                payStringMap.put(key, json);
            }
            // Saved even when the removal left the map empty, so storage then holds an empty map
            // in place of the old entry.
            AdConfigHelper.saveNestedMap(StringDecoder.decode(new byte[]{}, 103), payStringMap);
        }

        String text = StringDecoder.decode(new byte[]{}, 237) + payMaps.size();
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 188), text);

        // Null when tradeNo has no saved parameters.
        return payMap;
    }

    /**
     * 获取支付渠道
     */
    public int getPayOperator() {
        return CyveVia.getChannelId();
    }

    /**
     * 阻塞获取未发货订单列表
     *
     * @return 订单列表的 JSON 串
     */
    public String getUnshippedOrderList() {
        // Same blocking pattern as consumeOrderLocked: the worker fills jsonStr[0] and the latch
        // releases the caller.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] jsonStr = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                // Records come from RemoteConfigSync on the worker thread; a null list and an
                // empty list are handled alike.
                List<RequestInfo> requestInfo = RemoteConfigSync.getInstance().fetchRecords();
                try {
                    JSONArray jsonArray;
                    String listKey;
                    // Each record becomes one JSON object with seven fields, put at its own index
                    // in the array so the order of the list is kept.
                    if (requestInfo != null && requestInfo.size() != 0) {
                        jsonArray = new JSONArray();
                        for (int i = 0; i < requestInfo.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put(StringDecoder.decode(new byte[]{}, 78), requestInfo.get(i).getTitle());
                            object.put(StringDecoder.decode(new byte[]{}, 21), requestInfo.get(i).getMimeType());
                            object.put(StringDecoder2.decode(new byte[]{}, 193), requestInfo.get(i).getImage());
                            object.put(StringDecoder.decode(new byte[]{}, 157), requestInfo.get(i).getUrl());
                            object.put(StringDecoder2.decode(new byte[]{}, 235), requestInfo.get(i).getPath());
                            object.put(StringDecoder2.decode(new byte[]{}, 154), requestInfo.get(i).getName());
                            object.put(StringDecoder2.decode(new byte[]{}, 22), requestInfo.get(i).getThumbnail());
                            jsonArray.put(i, object);
                        }
                        // Status 200 marks a non-empty list; the array key also differs between
                        // the two branches, which is why listKey is chosen per branch.
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 62), 200);
                        listKey = StringDecoder2.decode(new byte[]{}, 134);
                    } else {
                        // No records: status -1 with an empty array under the other list key.
                        jsonObject.put(StringDecoder.decode(new byte[]{}, 164), -1);
                        listKey = StringDecoder2.decode(new byte[]{}, 131);
                        jsonArray = new JSONArray();
                    }
                    jsonObject.put(listKey, jsonArray);
                    jsonStr[0] = jsonObject.toString();
                } catch (JSONException e) {
                    // A JSON failure is only logged; jsonStr[0] stays null and the caller receives
                    // null.
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 88) + e.toString());
                } finally {
                    // Released in finally so the caller never waits forever on a failure inside
                    // the worker.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String str_requestMd5Str = StringDecoder.decode(new byte[]{}, 211) + jsonStr[0];
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 107), str_requestMd5Str);
        // One of the two JSON shapes above, or null after a JSON error or an interrupt.
        return jsonStr[0];
    }

    /**
     * Non-blocking variant: it returns at once, and the result reaches unshippedCallback on the
     * worker thread, not the main thread, so the receiver has to post any UI work itself.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                // 获取未发货商品列表
                List<RequestInfo> requestInfo = RemoteConfigSync.getInstance().fetchRecords();
                // 1: 有未发货商品  0: 没有未发货商品
                int status;
                try {
                    // Same JSON shape as getUnshippedOrderList, built under its own keys.
                    if (requestInfo != null && requestInfo.size() != 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < requestInfo.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put(StringDecoder.decode(new byte[]{}, 32), requestInfo.get(i).getTitle());
                            object.put(StringDecoder.decode(new byte[]{}, 42), requestInfo.get(i).getMimeType());
                            object.put(StringDecoder2.decode(new byte[]{}, 246), requestInfo.get(i).getImage());
                            object.put(StringDecoder.decode(new byte[]{}, 146), requestInfo.get(i).getUrl());
                            object.put(StringDecoder2.decode(new byte[]{}, 8), requestInfo.get(i).getPath());
                            object.put(StringDecoder.decode(new byte[]{}, 171), requestInfo.get(i).getName());
                            object.put(StringDecoder.decode(new byte[]{}, 183), requestInfo.get(i).getThumbnail());
                            jsonArray.put(i, object);
                        }
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 27), 200);
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 219), jsonArray);
                        // The status passed to the callback is 1 when orders exist, 0 when none
                        // do, and -1 after a JSON error.
                        status = 1;
                    } else {
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 95), -1);
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 202), new JSONArray());
                        status = 0;
                    }
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 97) + jsonObject.toString());
                    // The callback field is read on the worker thread at this moment, so a
                    // listener set after the thread started can still receive this result.
                    if (unshippedCallback != null) {
                        unshippedCallback.onUnshippedResult(status, jsonObject.toString());
                    }
                } catch (JSONException e) {
                    // 出现异常时返回 -1 和空列表
                    try {
                        // The fallback object is rebuilt from scratch so no partly filled data is
                        // sent; if even this fails the error is swallowed and no callback fires.
                        jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 183), -1);
                        jsonObject.put(StringDecoder2.decode(new byte[]{}, 238), new JSONArray());
                        if (unshippedCallback != null) {
                            unshippedCallback.onUnshippedResult(-1, jsonObject.toString());
                        }
                    } catch (JSONException e1) {

                    }
                }
            }
        }).start();
    }

    /**
     * 通过SDK进行初始化
     */
    public void init(Context context) {
        // PaymentManager is initialised with the context before CyveVia.initSdk runs.
        PaymentManager.getManager().init(context);
        CyveVia.initSdk();
    }

    /**
     * 检测是否实名认证
     *
     * @return true || false
     */
    public boolean isCertificationed() {
        return PaymentManager.getManager().isCertificationed();
    }

    /**
     * 是否支持弹出游戏退出界面
     *
     * @return true ：支持, false ：不支持
     */
    public boolean isExitGame() {
        return PaymentManager.getManager().isExitGame();
    }

    /**
     * 是否支持弹出更多游戏界面
     *
     * @return true ：支持, false ：不支持
     */
    public boolean isMoreGame() {
        return PaymentManager.getManager().isMoreGame();
    }

    /**
     * 打开应用市场
     *
     * @return true 打开成功
     */
    public boolean openMarket(String appId) {
        return PaymentManager.getManager().openMarket(appId);
    }

    /**
     * 通过SDK弹出更多游戏界面
     */
    public void openMoreGame() {
        PaymentManager.getManager().openMoreGame();
    }

    /**
     * 打开实名认证
     */
    public void openCertification(final PaymentManager.CertificationListener listener) {
        PaymentManager.getManager().openCertification(listener);
    }

    /**
     * 通过SDK弹出退出游戏界面
     */
    public void openExitGame() {
        PaymentManager.getManager().openExitGame();
    }

    /**
     * 计费点支付
     */
    public void orderPay(int codeId) {
        // Shortest chain: passes an empty message to orderPay(int, String), which prices the code
        // from the default fee info.
        orderPay(codeId, "");
    }

    public void orderPay(int codeId, int payOperator) {
        // getDefaultPayType() fills the third, money, position of the four-argument overload, and
        // the tradeNo position is left empty.
        orderPay(codeId, payOperator, getDefaultPayType(), "");
    }

    public void orderPay(int codeId, int payOperator, int money, String tradeNo) {
        // Same call as the five-argument overload below, with the message left empty.
        CyveVia.KNbzNDVch(codeId, payOperator, money, tradeNo, "");
    }

    public void orderPay(int codeId, int payOperator, int money, String tradeNo, String msg) {
        CyveVia.KNbzNDVch(codeId, payOperator, money, tradeNo, msg);
    }

    public void orderPay(int codeId, int payOperator, String msg) {
        // Routes to the three-int-and-string overload, so msg ends up in its tradeNo position and
        // the message slot of KNbzNDVch is empty.
        orderPay(codeId, payOperator, getDefaultPayType(), msg);
    }

    /**
     * 记录订单参数、上报下单事件后发起支付
     */
    public void orderPay(int codeId, int payOperator, int money, String frameCount, String tradeNo, int count, String key, String code, String tag, String state) {
        // Records the order, reports it, registers a listener, then pays; the listener is
        // registered before the payment call so it is in place when the payment starts.
        Log.d(StringDecoder2.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 155));
        // The field is replaced by a new map rather than filled, so a listener from an earlier
        // order that reads the field later sees this order's data.
        orderTempInfo = buildOrderParams(codeId, payOperator, money, frameCount, tradeNo, count, key, code);

        HashMap<String, String> eventAttributes = new HashMap<>();
        // The event attributes repeat most order values as strings, plus two values from az and
        // the state argument.
        String uniqueId = az.VyoTzdMrdCxOIbNJyt();
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 25), uniqueId);
        String channelName = az.ohiXS();
        eventAttributes.put(StringDecoder.decode(new byte[]{}, 139), channelName);
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 167), frameCount);
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 181), tradeNo);
        String payOperatorStr = "" + payOperator;
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 187), payOperatorStr);
        String countStr = "" + count;
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 218), countStr);
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 245), code);
        String moneyStr = "" + money;
        eventAttributes.put(StringDecoder2.decode(new byte[]{}, 59), moneyStr);
        eventAttributes.put(StringDecoder.decode(new byte[]{}, 47), key);
        eventAttributes.put(StringDecoder.decode(new byte[]{}, 164), state);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The timestamp goes only into orderTempInfo, not into the event, and becomes part of what
        // putPayMap saves.
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 248), timestamp);

        // The event is sent before payment starts, so it is reported even if the payment never
        // completes.
        AnalyticsHub.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 16), eventAttributes);

        // A new listener is registered on every call through setTradeIdListener.
        setTradeIdListener(new PaymentManager.ResultListener() {
            @Override
            public void onOrderResult(ConfigState order) {
                String tradeNo = order.getPrefix();
                String text = StringDecoder2.decode(new byte[]{}, 153) + tradeNo;
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 119), text);
                // A trade number must be longer than one character; null, empty and
                // single-character values are ignored.
                if (tradeNo != null && tradeNo.length() > 1) {
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 169));
                    // Reads the field at callback time, not a snapshot taken here, so it holds
                    // whichever order was set most recently and is skipped once the map has been
                    // cleared.
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        orderTempInfo.put(StringDecoder2.decode(new byte[]{}, 83), tradeNo);
                        String transactionText = StringDecoder.decode(new byte[]{}, 40) + tradeNo;
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 219), transactionText);
                        // Stores a clone under the trade number, so later changes to orderTempInfo
                        // do not alter the saved entry.
                        putPayMap(tradeNo, orderTempInfo);
                    }
                }
            }

            @Override
            public void onDismiss() {
            }

        });
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 145));
        // Payment itself goes through orderPay(int, String) with tag as the message, so the price
        // comes from the default fee info; money, frameCount and tradeNo given here reach only the
        // event and the saved parameters.
        orderPay(codeId, tag);
    }

    /**
     * 按默认计费信息中的价格支付
     */
    public void orderPay(int codeId, String msg) {
        // Missing default fee info, or no item for codeId, means no payment call and no error
        // raised.
        XmlConfigReader defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfigReader.ConfigItem feeItem = defaultFeeInfo.findItemById(codeId);
            if (feeItem != null) {
                // The item's rank is passed as payOperator and the default pay type as money;
                // through overload resolution msg lands in the tradeNo slot of KNbzNDVch.
                orderPay(codeId, feeItem.getRank(), getDefaultPayType(), msg);
            }
        }
    }

    /**
     * 按参数表计费，payMode 不为 0 时用默认计费信息补全价格等参数
     */
    @SuppressWarnings("unchecked")
    public void orderPay(int payMode, HashMap<String, String> params) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 91));
        // Each value falls back to a decoded default when its lookup is null; numeric fields go
        // through Integer.parseInt, which throws NumberFormatException on text that is not an
        // integer.
        int codeId = Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 61)) == null ? StringDecoder.decode(new byte[]{}, 73)
                : params.get(StringDecoder.decode(new byte[]{}, 169)));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 109) + codeId);
        int payOperator = Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 95)) == null ? StringDecoder2.decode(new byte[]{}, 20)
                : params.get(StringDecoder.decode(new byte[]{}, 204)));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 244) + payOperator);
        // Money falls back to the empty string, so a null lookup makes Integer.parseInt throw
        // NumberFormatException before anything is reported or paid; callers must supply it.
        int money = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 83)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 103)));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 163) + money);
        // String fields fall back to the empty string, so none of them is null after parsing.
        String frameCount = params.get(StringDecoder2.decode(new byte[]{}, 142)) == null ? ""
                : params.get(StringDecoder2.decode(new byte[]{}, 108));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 185) + frameCount);
        String tradeNo = params.get(StringDecoder2.decode(new byte[]{}, 187)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 16));
        int count = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 22)) == null ? StringDecoder.decode(new byte[]{}, 170)
                : params.get(StringDecoder2.decode(new byte[]{}, 48)));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 49) + count);
        String key = params.get(StringDecoder.decode(new byte[]{}, 123)) == null ? ""
                : params.get(StringDecoder2.decode(new byte[]{}, 242));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 210) + key);
        String code = params.get(StringDecoder.decode(new byte[]{}, 233)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 6));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 200) + code);
        String productName = params.get(StringDecoder2.decode(new byte[]{}, 189)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 239));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 35) + productName);
        String productDesc = params.get(StringDecoder.decode(new byte[]{}, 173)) == null ? ""
                : params.get(StringDecoder2.decode(new byte[]{}, 75));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 9) + productDesc);
        String remark = params.get(StringDecoder2.decode(new byte[]{}, 27)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 64));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 213) + remark);
        String attach = params.get(StringDecoder2.decode(new byte[]{}, 128)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 172));
        AppLog.trace(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 252) + attach);
        // channelTag alone falls back to a decoded default instead of the empty string.
        String channelTag = params.get(StringDecoder.decode(new byte[]{}, 228)) == null ? StringDecoder.decode(new byte[]{}, 87)
                : params.get(StringDecoder.decode(new byte[]{}, 178));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 193) + channelTag);
        String extraJson = params.get(StringDecoder2.decode(new byte[]{}, 33)) == null ? ""
                : params.get(StringDecoder2.decode(new byte[]{}, 147));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 171) + extraJson);
        // payMode 0 takes params as given; any other value lets the default fee info override the
        // pricing.
        if (payMode == 0) {
            String log = StringDecoder2.decode(new byte[]{}, 20) + payMode;
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 212), log);
        } else {
            String log = StringDecoder.decode(new byte[]{}, 158) + payMode;
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 203), log);
            // When the default fee info is missing altogether, the caller's own values are used
            // unchanged and payment proceeds.
            XmlConfigReader defaultFeeInfo = getDefaultFeeInfo();
            if (defaultFeeInfo != null) {
                XmlConfigReader.ConfigItem feeInfo = defaultFeeInfo.findItemById(codeId);
                // An unknown codeId in the fee info ends the whole order here: no temp info, no
                // event and no payment.
                if (feeInfo == null) {
                    // 计费参数为空
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 199));
                    return;
                }
                // The fee item's rank replaces payOperator and is written into params as text,
                // together with the item's content as the name; a rank of 600 puts "600" into
                // params.
                payOperator = feeInfo.getRank();
                String name = feeInfo.getContent();
                String priceText = Integer.toString(payOperator);
                params.put(StringDecoder.decode(new byte[]{}, 49), priceText);
                params.put(StringDecoder.decode(new byte[]{}, 239), name);

                // The fee item's label is used only when the caller gave no description, so a
                // caller-supplied one is kept.
                if (productDesc == null || productDesc.length() <= 0) {
                    String description = feeInfo.getLabel();
                    params.put(StringDecoder.decode(new byte[]{}, 250), description);
                }
            }
        }
        // Built from the possibly overridden payOperator, so with a non-zero payMode the saved
        // parameters carry the fee item's rank rather than the caller's value.
        orderTempInfo = buildOrderParams(codeId, payOperator, money, frameCount, tradeNo, count, key, code);
        HashMap<String, String> props = new HashMap<>();
        String deviceCode = az.VyoTzdMrdCxOIbNJyt();
        props.put(StringDecoder.decode(new byte[]{}, 2), deviceCode);
        String manufacturer = az.ohiXS();
        props.put(StringDecoder.decode(new byte[]{}, 140), manufacturer);
        props.put(StringDecoder2.decode(new byte[]{}, 252), frameCount);
        props.put(StringDecoder.decode(new byte[]{}, 9), tradeNo);
        String payOperatorStr = "" + payOperator;
        props.put(StringDecoder.decode(new byte[]{}, 26), payOperatorStr);
        String countStr = "" + count;
        props.put(StringDecoder.decode(new byte[]{}, 6), countStr);
        props.put(StringDecoder2.decode(new byte[]{}, 153), code);
        String moneyStr = "" + money;
        props.put(StringDecoder2.decode(new byte[]{}, 198), moneyStr);
        props.put(StringDecoder.decode(new byte[]{}, 113), key);
        props.put(StringDecoder.decode(new byte[]{}, 3), channelTag);
        // Extra JSON is merged into the event properties and kept raw in orderTempInfo; a parse
        // failure is logged and skips both, while the order continues.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                props.putAll(AdConfigHelper.parseJsonMap(extraJson));
                orderTempInfo.put(StringDecoder.decode(new byte[]{}, 217), extraJson);
            } catch (Exception e) {
                String text = StringDecoder2.decode(new byte[]{}, 30) + e.toString();
                AppLog.trace(StringDecoder.decode(new byte[]{}, 85), text);
            }
        }

        String currentTimeStr = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 139), currentTimeStr);

        // Reported before payment, as in the other detailed overload.
        AnalyticsHub.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 120), props);
        // Same rule as the listener above: the trade number must be longer than one character and
        // the temp info non-empty before it is stored.
        setTradeIdListener(new PaymentManager.ResultListener() {
            @Override
            public void onOrderResult(ConfigState order) {
                String orderNo = order.getPrefix();
                if (orderNo != null && orderNo.length() > 1 && orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    orderTempInfo.put(StringDecoder2.decode(new byte[]{}, 130), orderNo);
                    putPayMap(orderNo, orderTempInfo);
                }
            }

            @Override
            public void onDismiss() {
            }

        });
        // A raw copy is passed so the Map<String, Object> overload can insert an Integer pay type
        // without touching the caller's HashMap<String, String>; the copy includes the fee values
        // written above.
        orderPay(new HashMap(params));
    }

    public void orderPay(Map<String, Object> params) {
        // A null map is ignored without any error.
        if (params != null) {
            // 没有指定支付方式时使用默认支付方式
            if (!params.containsKey(StringDecoder2.decode(new byte[]{}, 148))) {
                // Added as an Integer, so it is serialised as a JSON number while values taken
                // from string maps stay JSON strings.
                Integer payOperators = getDefaultPayType();
                params.put(StringDecoder.decode(new byte[]{}, 235), payOperators);
            }
            // The whole map becomes one JSON object whose text is the only argument passed to
            // CyveVia.lLhuxQ.
            JSONObject param = new JSONObject(params);
            CyveVia.lLhuxQ(param.toString());
        }
    }

    /**
     * 构造支付参数
     */
    private HashMap<String, String> buildOrderParams(int codeId, int payOperator, int money, String frameCount, String tradeNo, int count, String key, String code) {
        // Every numeric value is stored as text; the map is new on each call, so replacing
        // orderTempInfo with it never shares a map with an earlier order.
        AppLog.trace(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 190));
        HashMap<String, String> params = new HashMap<String, String>();
        String codeId1 = "" + codeId;
        params.put(StringDecoder2.decode(new byte[]{}, 41), codeId1);

        String payOperator1 = "" + payOperator;
        params.put(StringDecoder.decode(new byte[]{}, 254), payOperator1);

        params.put(StringDecoder2.decode(new byte[]{}, 193), key);

        String money1 = "" + money;
        params.put(StringDecoder2.decode(new byte[]{}, 93), money1);

        params.put(StringDecoder2.decode(new byte[]{}, 239), frameCount);

        params.put(StringDecoder.decode(new byte[]{}, 62), tradeNo);

        // 有数量时记录单价
        String total;
        // A zero count would divide by zero, so the whole value is used instead; otherwise integer
        // division truncates, for example 1000 with count 3 gives "333", while 600 with count 0
        // gives "600".
        if (count != 0) {
            total = "" + (payOperator / count);
        } else {
            total = "" + payOperator;
        }
        params.put(StringDecoder.decode(new byte[]{}, 46), total);

        String countText = "" + count;
        params.put(StringDecoder.decode(new byte[]{}, 38), countText);

        // String concatenation turns a null code into the text "null" rather than a null value.
        String codeText = "" + code;
        params.put(StringDecoder.decode(new byte[]{}, 63), codeText);
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 254));
        return params;
    }

    /**
     * 保存订单的支付参数
     */
    public void putPayMap(String tradeNo, HashMap<String, String> info) {
        // Same lazy load as getPayGiftParam, except that a missing stored map is replaced by a new
        // empty one so the put below always has a map.
        AppLog.trace(StringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 130));
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 194));
            payMaps = AdConfigHelper.loadNestedMap(StringDecoder2.decode(new byte[]{}, 227));
            if (payMaps == null) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 102));
                payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 53));
            }
        }

        AppLog.trace(StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 49));
        // HashMap.clone is a shallow copy, but its keys and values are immutable strings, so the
        // stored entry stays independent of the map passed in, which the listeners keep changing
        // through orderTempInfo.
        @SuppressWarnings("unchecked") HashMap<String, String> paymentState = (HashMap<String, String>) info.clone();
        // An existing entry for the same trade number is overwritten.
        payMaps.put(tradeNo, paymentState);
        // The whole cache is converted to JSONObject values and saved on every put, so storage
        // mirrors the full map, not just the new entry.
        HashMap<String, JSONObject> payStringMap = new HashMap<String, JSONObject>();
        Set<String> keys = payMaps.keySet();
        for (String key : keys) {
            HashMap<String, String> value = payMaps.get(key);
            JSONObject json = new JSONObject(value);
            payStringMap.put(key, json);
        }
        if (!payStringMap.isEmpty()) {
            AdConfigHelper.saveNestedMap(StringDecoder2.decode(new byte[]{}, 111), payStringMap);
        }

    }

    public void setCCertificationListener(PaymentManager.CertificationListener listener) {
        PaymentManager.getManager().setCCertificationListener(listener);
    }

    /**
     * 设置退出游戏时的回调方法
     *
     * @param callBack
     */
    public void setGameExitCallback(Runnable callBack) {
        // The exit callback is handed to PaymentManager.setLoginCallback.
        PaymentManager.getManager().setLoginCallback(callBack);
    }

    /**
     * 设置打开退出游戏界面时的回调方法
     *
     * @param callBack
     */
    public void setOpenExitGameCallback(Runnable callBack) {
        PaymentManager.getManager().setOpenExitGameCallback(callBack);
    }

    /**
     * 设置支付结果回调
     *
     * @param listener 监听器实现类处理回调函数{@link PaymentManager.PayListener}
     */
    public void setPayResultCallback(PaymentManager.PayListener listener) {
        // Results go to CyveVia.setResultListener, separately from the trade number listener set
        // by setTradeIdListener.
        CyveVia.setResultListener(listener);
    }

    /**
     * 设置未发货订单回调
     */
    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        // Read later on the worker thread of getUnshippedOrderListInThread; null stops delivery.
        this.unshippedCallback = unshippedCallback;
    }

    public void setvivoPrivilegeGame(final Runnable showPrivilege) {
        // The call to PaymentManager is posted through ThreadUtils.runOnMain instead of being made
        // on the calling thread.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PaymentManager.getManager().setvivoPrivilegeGame(showPrivilege);
            }
        });

    }

    public void showApproveCommonDialog() {
        // Read from a static field of ModuleRegistry; when it is null, nothing is shown.
        ApproveDialog approveDialog = ModuleRegistry.approveDialog;
        if (approveDialog != null) {
            approveDialog.show();
        }
    }

    /**
     * 支付失败提示
     */
    public void showPayFailDialog(final Context context, final ConfigState orderState) {
        // One dialog whose close, positive and negative buttons are wired below; it is shown only
        // when both retry channels qualify.
        final ActionDialog dialog = new ActionDialog(context);
        int rdsPayType = 11;
        // Channel 11 is wired to the positive button and channel 10 to the negative one;
        // rdsPayType and payType start at these numbers and change below when a channel does not
        // qualify.
        final SocialPlugin rdsOrderPost = PaymentManager.getManager().findChannel(11);
        int payType = 10;
        final SocialPlugin commonOrderPost = PaymentManager.getManager().findChannel(10);
        final String msg = orderState.getLabel();
        // The order is snapshotted as a map so each button can build its own ConfigState copy,
        // leaving orderState itself to the close handler.
        final HashMap<String, String> data = ConfigState.toMap(orderState);
        // Closing reports a cancel event only when order temp info is present, then marks the
        // order with error code 2 and passes it to PaymentManager.handleOrder.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消时上报事件
                HashMap<String, String> payMap = getOrderTempInfo();
                if (payMap != null && !payMap.isEmpty()) {
                    HashMap<String, String> eventAttributes = new HashMap<>();
                    String uniqueId = az.VyoTzdMrdCxOIbNJyt();
                    eventAttributes.put(StringDecoder.decode(new byte[]{}, 255), uniqueId);
                    String channelName = az.ohiXS();
                    eventAttributes.put(StringDecoder.decode(new byte[]{}, 187), channelName);
                    eventAttributes.put(StringDecoder2.decode(new byte[]{}, 185), payMap.get(StringDecoder2.decode(new byte[]{}, 201)));
                    eventAttributes.put(StringDecoder.decode(new byte[]{}, 105), payMap.get(StringDecoder.decode(new byte[]{}, 158)));
                    eventAttributes.put(StringDecoder2.decode(new byte[]{}, 186), payMap.get(StringDecoder.decode(new byte[]{}, 58)));
                    eventAttributes.put(StringDecoder2.decode(new byte[]{}, 41), payMap.get(StringDecoder2.decode(new byte[]{}, 213)));
                    eventAttributes.put(StringDecoder.decode(new byte[]{}, 140), payMap.get(StringDecoder.decode(new byte[]{}, 105)));
                    eventAttributes.put(StringDecoder.decode(new byte[]{}, 119), payMap.get(StringDecoder2.decode(new byte[]{}, 104)));
                    // Extra JSON saved in the temp info by the map-based orderPay is merged into
                    // the event; a parse failure is logged and the event is still sent.
                    String payMapTemp = payMap.get(StringDecoder.decode(new byte[]{}, 170));
                    if (payMapTemp != null && payMapTemp.length() > 0) {
                        try {
                            eventAttributes.putAll(AdConfigHelper.parseJsonMap(payMapTemp));
                        } catch (Exception e) {
                            String text = StringDecoder.decode(new byte[]{}, 44) + e.toString();
                            AppLog.trace(StringDecoder.decode(new byte[]{}, 161), text);
                        }

                    }
                    AnalyticsHub.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 22), eventAttributes);
                }

                // Error code 2 is set on the original orderState, not on either copy.
                orderState.setErrorCode(2);
                PaymentManager.getManager().handleOrder(orderState);
                dialog.dismiss();
            }
        });

        int posCount = 0;
        // A channel qualifies only when it exists and its isDestroyed() returns true; each
        // qualifying channel adds one button listener and one to posCount.
        if (rdsOrderPost != null && rdsOrderPost.isDestroyed()) {
            // A copy set to level 2 and quality 11 supplies the retry parameters, leaving
            // orderState unchanged.
            final ConfigState orderStateCopyNew = new ConfigState(data);
            orderStateCopyNew.setLevel(2);
            orderStateCopyNew.setQuality(11);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put(StringDecoder2.decode(new byte[]{}, 77), orderStateCopyNew.getTileIndex());
                    params.put(StringDecoder.decode(new byte[]{}, 235), orderStateCopyNew.getFrameCount());
                    params.put(StringDecoder.decode(new byte[]{}, 28), msg);
                    params.put(StringDecoder2.decode(new byte[]{}, 56), orderStateCopyNew.getScale());
                    params.put(StringDecoder.decode(new byte[]{}, 84), orderStateCopyNew.getFooter());
                    // The retry goes through orderPay(Map), which adds the default pay type when
                    // its key is missing.
                    orderPay(params);
                }
            });
            posCount += 1;
        } else {
            // Channel 11 does not qualify, so its number is dropped from the fallback choice.
            rdsPayType = 0;
        }
        // When channel 10 does not qualify, payType becomes whatever rdsPayType holds, 11 or 0.
        if (commonOrderPost != null && commonOrderPost.isDestroyed()) {
            final ConfigState orderStateCopyOld = new ConfigState(data);
            orderStateCopyOld.setLevel(2);
            orderStateCopyOld.setQuality(10);
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    Map<String, Object> params = new HashMap<>();
                    params.put(StringDecoder.decode(new byte[]{}, 208), orderStateCopyOld.getTileIndex());
                    params.put(StringDecoder2.decode(new byte[]{}, 35), orderStateCopyOld.getFrameCount());
                    params.put(StringDecoder.decode(new byte[]{}, 19), msg);
                    params.put(StringDecoder2.decode(new byte[]{}, 47), orderStateCopyOld.getScale());
                    params.put(StringDecoder2.decode(new byte[]{}, 222), orderStateCopyOld.getFooter());
                    orderPay(params);
                }
            });
            posCount += 1;
        } else {
            // 只有一种可用方式时直接使用它
            payType = rdsPayType;
        }
        // Both qualify: posCount is 2 and the dialog is shown. Only 11: payType is 11, posCount 1,
        // and payment restarts directly. Only 10: payType stays 10 and the same direct path runs.
        // Neither: posCount is 0, nothing happens and the close handler never runs.
        if (posCount > 1) {
            dialog.show();
        } else if (posCount == 1) {
            // The direct retry skips the dialog and passes payType in the third position of
            // KNbzNDVch, after the order's tile index and frame count.
            CyveVia.KNbzNDVch(orderState.getTileIndex(), orderState.getFrameCount(), payType, orderState.getFooter(), orderState.getCaption());
        }
    }

    /**
     * Static access to the private field, returning the live map as a raw HashMap.
     */
    public static HashMap getOrderTempInfoMap(PayManager payManager) {
        return payManager.orderTempInfo;
    }

    /**
     * Static access to the registered callback, which may be null.
     */
    public static UnshippedCallback getUnshippedCallback(PayManager payManager) {
        return payManager.unshippedCallback;
    }

    /**
     * Called with status 1, 0 or -1 and the JSON text of the list.
     */
    public interface UnshippedCallback {
        void onUnshippedResult(int status, String arrData);
    }

}
