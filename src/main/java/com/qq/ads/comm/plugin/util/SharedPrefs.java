/*
 * Typed get and put wrappers over one SharedPreferences file, opened in mode 0 from GDTADManager's
 * app context, which must be set before any call. Every call fetches the preferences again, and
 * each put uses a new editor. apply() makes the value visible to later reads at once and writes it
 * to disk asynchronously.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;

public class SharedPrefs {
  private static SharedPreferences.Editor getEditor() {
    return getPrefs().edit();
  }

  private static SharedPreferences getPrefs() {
    return GDTADManager.getInstance().getAppContext()
        .getSharedPreferences(StringDecoder.decode(new byte[]{}, 251), 0);
  }

  public static void putLong2(String key, long value) {
    getEditor().putLong(key, value).apply();
  }

  public static long getLong2(String key, long defaultValue) {
    return getPrefs().getLong(key, defaultValue);
  }

  public static void putInt2(String key, int value) {
    getEditor().putInt(key, value).apply();
  }

  public static int getInt2(String key, int defaultValue) {
    return getPrefs().getInt(key, defaultValue);
  }

  public static void putBoolean2(String key, boolean value) {
    getEditor().putBoolean(key, value).apply();
  }

  public static boolean getBoolean2(String key, boolean defaultValue) {
    return getPrefs().getBoolean(key, defaultValue);
  }

  public static void putString2(String key, String value) {
    getEditor().putString(key, value).apply();
  }

  public static String getString2(String key, String defaultValue) {
    return getPrefs().getString(key, defaultValue);
  }
}
