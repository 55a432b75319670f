/*
 * Each call only adds its line to MobclickAgent's SENT, in order with the other calls; Umeng's
 * game agent reports it to its server.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

// Stand-in for Umeng's game analytics: the level, pay and item calls go to MobclickAgent's record.
public final class UMGameAgent {
    private UMGameAgent() {
    }

    public static void init(Context context) {
        MobclickAgent.record("game init");
    }

    public static void startLevel(String level) {
        MobclickAgent.record("level start " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("level fail " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("level finish " + level);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("player level " + level);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        MobclickAgent.record("pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void pay(double cash, double coin, int source) {
        MobclickAgent.record("pay " + cash + " " + coin + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        MobclickAgent.record("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        MobclickAgent.record("use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int source) {
        MobclickAgent.record("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        MobclickAgent.record("bonus " + item + " " + amount + " " + price + " " + source);
    }
}
