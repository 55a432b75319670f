/*
 * Handles missing orders for one app context by reporting order and completion data over HTTP and
 * passing recovered orders to a MissOrderEventHandler. reportOrderInfo sends its request with a
 * MissOrderParser, whose parsing step calls processMissOrders, so orders in that response reach
 * the handler. sendCompleteOrders and reportCompleteOrders both flatten an order list through
 * joinStrings and send nothing when the result is empty. Every method shares the context and
 * handler given to the constructor.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.info.DeviceParams;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.ResourceUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    
    /**
     * May be null, in which case processMissOrders drops every order without reporting it.
     */
    private MissOrderEventHandler missOrderHandler;
    private Context context;
    
    public OrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.missOrderHandler = handler;
    }
    
    /**
     * Joins the non-empty entries among the first 100 items, with a separator only between kept
     * entries, so ["a", "", "b"] gives a, separator, b. Returns null for a null or empty list, and
     * an empty string when every checked entry is empty; callers treat both as nothing to send.
     */
    private String joinStrings(List<String> params) {
        StringBuffer buffer;
        if (params == null || params.isEmpty()) {
            return null;
        }
        // 最多拼接前100条
        int size = Math.min(params.size(), 100);
        buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(params.get(i))) {
                if (buffer.length() > 0) {
                    buffer.append(StringTableA.decode(new byte[]{}, 210));
                }
                buffer.append(params.get(i));
            }
        }
        return buffer.toString();
    }
    
    public void queryMissOrders() {
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * Turns a JSON array of order objects into OrderResultInfo items, reports one string field
     * from each, then passes the list to the handler.
     */
    public void processMissOrders(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        
        if (missOrderHandler == null) {
            return;
        }
        
        try {
            List<OrderResultInfo> missOrders = new ArrayList<OrderResultInfo>();
            JSONArray jsonArrOrders = new JSONArray(json);
            
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < jsonArrOrders.length(); i++) {
                // Each element must hold all three fields that are read. If one is missing,
                // getString throws JSONException, which drops the whole batch with no report and
                // no callback.
                JSONObject orderObj = (JSONObject) jsonArrOrders.get(i);
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().cpOrderNumber(orderObj.getString(StringTableA.decode(new byte[]{}, 46))).transNo(
                        orderObj.getString(StringTableA.decode(new byte[]{}, 19))).build();

                missOrders.add(resultInfo);
                
                builder.append(orderObj.getString(StringTableA.decode(new byte[]{}, 40)));
                // The separator goes only between entries, so three orders give x, sep, y, sep, z
                // with no trailing separator.
                if (i < jsonArrOrders.length() - 1) {
                    builder.append(StringTableA.decode(new byte[]{}, 174));
                }
            }
            
            // An empty array ends here, so nothing is reported and the handler is not called.
            if (missOrders.isEmpty()) {
                return;
            }
            
            //上报补单结果
            ReportHelper.reportStrings(context, StringTableB.decode(new byte[]{}, 91), new String[]{builder.toString()});

            //通知补单
            missOrderHandler.process(missOrders);

        } catch (JSONException e) {
            Logger.error(StringTableA.decode(new byte[]{}, 37), e.getMessage());
        }
    }

    /**
     * Puts device details, the package name, the model, the system version, the price and, when an
     * account is present, its ID or name into one parameter map, then posts it to the report-order
     * URL.
     */
    public void reportOrderInfo(String venderId, String price) {
        String url = ResourceUtils.reportOrderUrl;
        HashMap<String, String> params = new HashMap<String, String>();

        DeviceParams.fillDeviceInfo(params, context);
        String imei = DeviceUtils2.getImei(context);
        params.put(StringTableA.decode(new byte[]{}, 76), imei);
        params.put(StringTableB.decode(new byte[]{}, 242), StringTableB.decode(new byte[]{}, 218));

        String packageName = context.getPackageName();
        params.put(StringTableA.decode(new byte[]{}, 137), packageName);
        String deviceModal = DeviceUtils.getModel(context);
        params.put(StringTableA.decode(new byte[]{}, 252), deviceModal);
        String deivceVer = DeviceUtils.getVersion();
        params.put(StringTableA.decode(new byte[]{}, 232), deivceVer);

        AccountManager am = AccountManager.getInstance();
        PluginItem account = am.getAccountInfo();
        if (account != null) {
            String clientID = account.getIdOrName();
            params.put(StringTableB.decode(new byte[]{}, 205), clientID);
        }
        params.put(StringTableA.decode(new byte[]{}, 238), price);

        // MissOrderParser reads the response, so missed orders returned here flow into
        // processMissOrders. ReportOrderCallback only logs the outcome.
        HttpClient.sendRequest(url, params, new ReportOrderCallback(this),
                new MissOrderParser(this));
    }

    /**
     * Sends the joined list as a command parameter, and sends nothing when joinStrings yields null
     * or an empty string.
     */
    public void sendCompleteOrders(List<String> orders) {
        String orderList = joinStrings(orders);
        if (!TextUtils.isEmpty(orderList)) {
            SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
            cmd.setParams(orderList);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * Returns before building any parameters when the join is empty; otherwise posts the order
     * list, appID, device details and any account ID or name.
     */
    public void reportCompleteOrders(List<String> orders, String appID) {
        String url = ResourceUtils.completeOrderUrl;
        String orderList = joinStrings(orders);
        if (TextUtils.isEmpty(orderList)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        DeviceParams.fillDeviceInfo(params, context);
        String imei = DeviceUtils2.getImei(context);
        params.put(StringTableA.decode(new byte[]{}, 67), imei);
        params.put(StringTableB.decode(new byte[]{}, 188), StringTableB.decode(new byte[]{}, 129));

        String packageName = context.getPackageName();
        params.put(StringTableA.decode(new byte[]{}, 102), packageName);
        String deviceModal = DeviceUtils.getModel(context);
        params.put(StringTableA.decode(new byte[]{}, 38), deviceModal);
        String deivceVer = DeviceUtils.getVersion();
        params.put(StringTableA.decode(new byte[]{}, 5), deivceVer);

        params.put(StringTableB.decode(new byte[]{}, 196), orderList);
        
        PluginItem account = AccountManager.getInstance().getAccountInfo();
        if (account != null) {
            String clientID = account.getIdOrName();
            params.put(StringTableB.decode(new byte[]{}, 208), clientID);
        }
        
        params.put(StringTableB.decode(new byte[]{}, 59), appID);

        HttpClient.sendRequest(url, params, new SendCompleteCallback(this),
                new ReportCompleteCallback(this));
    }
}
