/*
 * Stores a version tag in shared preferences for a sampled share of inputs and removes it for the
 * rest. The choice is made by hashing each input against a percentage threshold read from
 * settings. One lazily created instance is shared through double-checked locking.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import app.strings.StringTableA;
import app.strings.StringTableB;

public class SdkVersionRecorder {

  /**
   * Built once at class load, so a plugin version change later in the process is not reflected.
   */
  private static final String versionTag = SDKStatus.getSDKVersion() + StringTableB.decode(new byte[] {}, 13) + GDTADManager.getInstance().getPM().getPluginVersion();

  /**
   * Read once, with a default of 0. At 0 no input qualifies, so every call clears the stored
   * value.
   */
  private static int sampleThreshold = GDTADManager.getInstance().getSM().getInteger(StringTableA.decode(new byte[] {}, 124), 0);

  private static volatile SdkVersionRecorder instance;

  private SdkVersionRecorder() {}

  private void clearStoredVersion() {
    SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringTableB.decode(new byte[] {}, 20), 0).edit();
    edit.remove(StringTableA.decode(new byte[] {}, 13));
    edit.apply();
  }

  public static SdkVersionRecorder getInstance() {
    // The volatile field makes the unlocked first check see a fully built instance.
    if (instance == null) {
      synchronized (SdkVersionRecorder.class) {
        if (instance == null) {
          instance = new SdkVersionRecorder();
        }
      }
    }
    return instance;
  }

  private void storeVersion() {
    SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringTableA.decode(new byte[] {}, 229), 0).edit();
    edit.putString(StringTableA.decode(new byte[] {}, 35), versionTag);
    edit.apply();
  }

  // Stores the version only for inputs whose hash falls into the sampled percentage.
  public void recordSample(String str) {
    try {
      // hashCode() % 100 lies in -99..99, so Math.abs cannot overflow here. Example: "abc" hashes
      // to 96354, bucket 54, so it is stored when the threshold is above 54.
      if (!TextUtils.isEmpty(str) && Math.abs(str.hashCode() % 100) < sampleThreshold) {
        storeVersion();
      } else {
        clearStoredVersion();
      }
    } catch (Exception e) {
      Logger.debug(StringTableB.decode(new byte[] {}, 48) + e.getMessage(), new Object[0]);
    }
  }
}
