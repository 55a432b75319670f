package com.zoizvg;

import android.util.Log;

// Stand-in for the game SDK's net-cash (cash reward) module, a native library with its server that the project
// lacks: the module is not in this game, so each call is logged and gets no answer.
public final class NativeBridge {
    private static final String TAG = "NetCash";

    private NativeBridge() {
    }

    private static void absent(String call) {
        Log.i(TAG, call + ": no net-cash module");
    }

    public static void login() {
        absent("login");
    }

    public static void wxLogin(String openId, String headImg, String name, String unionId) {
        absent("wxLogin");
    }

    public static void bindWX(String openId, String headImg, String name, String unionId) {
        absent("bindWX");
    }

    public static void bindAL(String account) {
        absent("bindAL");
    }

    public static void getCoins() {
        absent("getCoins");
    }

    public static void withdraw(String mail, int price, float money) {
        absent("withdraw");
    }

    public static void getUserInfo(String amapKey, String account) {
        absent("getUserInfo");
    }

    public static void getPiggly() {
        absent("getPiggly");
    }

    public static void getPigglyInfo() {
        absent("getPigglyInfo");
    }

    public static void customWithDraw(String account, float money) {
        absent("customWithDraw");
    }

    public static void getNewWithDraw(String phone, String courierId, float cash) {
        absent("getNewWithDraw");
    }

    public static void getRequireWithDraw(String phone, String courierId, float cash) {
        absent("getRequireWithDraw");
    }

    public static void getRecordRequire(String goodsId) {
        absent("getRecordRequire");
    }

    public static void getWithDrawConfig() {
        absent("getWithDrawConfig");
    }

    public static void enterWallet() {
        absent("enterWallet");
    }

    public static void withDrawCoins(String coinRate, int saveCoin, float saveCoinMinCount) {
        absent("withDrawCoins");
    }

    public static void quickAward(int endCount, String trackId, int taskId) {
        absent("quickAward");
    }

    public static void awardCoins(int coinCount) {
        absent("awardCoins");
    }

    public static void limitWithdraw(String storeId, int type, float upperLimitNum) {
        absent("limitWithdraw");
    }
}
