package com.privono;

import app.stats.service.StatsManager;

import java.util.HashMap;

public final class SdkFacade {
    private SdkFacade() {
    }

    /**
     * 上报自定义事件 (简单字符串)
     * @param eventId 事件ID
     * @param eventLabel 自定义事件标签
     */
    public static void logEvent(String eventId, String eventLabel) {
        StatsManager.getInstance().event(eventId, eventLabel);
    }

    public static native void NCERjB();

    /**
     * 上报自定义事件 (带 Map 参数)
     * @param eventId 事件ID
     * @param params 事件参数
     */
    public static void logEventWithParams(String eventId, HashMap<String, String> params) {
        StatsManager.getInstance().event(eventId, params);
    }

    /**
     * 上报支付信息
     */
    public static void recordPayment(double amount, String currency, int virtualAmount, double price, int count) {
        StatsManager.getInstance().pay(amount, currency, virtualAmount, price, count);
    }
    /**
     * 上报支付信息
     */
    public static void recordPaymentDetailed(double amount, double price, int count) {
        StatsManager.getInstance().pay(amount, price, count);
    }
}
