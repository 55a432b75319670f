package com.midavio;

import com.lib.analytics.AnalyticsHub;

import ads.sdk.runtime.AdSdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class StatsReporter {
    public static void reportLevelFail(String levelName, String reason) {
        AnalyticsHub.getInstance().failLevel(levelName, reason);
    }

    public static void signOffProfile() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public static void signInProfileWithId(String provider, String profileId) {
        AnalyticsHub.getInstance().profileSignIn(provider, profileId);
    }

    public static void reportBonusWithItem(String itemId, int itemCount, double unitPrice, int category) {
        AnalyticsHub.getInstance().bonus(itemId, itemCount, unitPrice, category);
    }

    public static void trackEventWithValue(String eventId, HashMap<String, String> properties, int metricValue) {
        AnalyticsHub.getInstance().eventValue(AdSdkManager.obtain().getContext(), eventId, properties, metricValue);
    }

    public static void trackEvent(String eventId) {
        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), eventId);
    }

    public static void trackLevelFinish(String levelName, String score) {
        AnalyticsHub.getInstance().finishLevel(levelName, score);
    }

    public static void trackFirstLaunch(HashMap<String, String> properties) {
        Set<String> keys = properties.keySet();
        ArrayList<String> k = new ArrayList<>();
        k.addAll(keys);
        AnalyticsHub.getInstance().setFirstLaunchEvent(AdSdkManager.obtain().getContext(), k);
    }

    public static void trackPayment(double amountCents, double grossRevenue, int quantity) {
        AnalyticsHub.getInstance().pay(amountCents, grossRevenue, quantity);
    }

    public static void trackPageEnd(String pageId) {
        AnalyticsHub.getInstance().onPageEnd(pageId);
    }

    public static void trackBonus(double unitPrice, int quantity) {
        AnalyticsHub.getInstance().bonus(unitPrice, quantity);
    }

    public static void trackPurchase(String itemId, int quantity, double totalPrice) {
        AnalyticsHub.getInstance().buy(itemId, quantity, totalPrice);
    }

    public static void trackItemUse(String itemId, int quantity, double price) {
        AnalyticsHub.getInstance().use(itemId, quantity, price);
    }

    public static void trackEventWithParam(String eventId, String label) {
        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), eventId, label);
    }

    public static void trackPlayerLevel(int level) {
        AnalyticsHub.getInstance().setPlayerLevel(level);
    }

    public static void trackPaymentDetailed(double amountCents, String currencyType, int orderQuantity, double revenue, int revenueType) {
        AnalyticsHub.getInstance().pay(amountCents, currencyType, orderQuantity, revenue, revenueType);
    }

    public static void trackPageStart(String pageId) {
        AnalyticsHub.getInstance().onPageStart(pageId);
    }

    public static void trackEventWithMap(String eventId, HashMap<String, String> properties) {
        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), eventId, properties);
    }

    public static void trackProfileSignIn(String provider) {
        AnalyticsHub.getInstance().profileSignIn(provider);
    }

    public static void trackLevelStart(String levelName) {
        AnalyticsHub.getInstance().startLevel(levelName);
    }
}
