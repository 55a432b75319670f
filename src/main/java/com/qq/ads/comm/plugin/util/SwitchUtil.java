/*
 * Reads on/off switches from the settings returned by getSM(). The three is-methods return true
 * while their setting is 0, which is also the default. reportEvent sends a GET only when its
 * switch is non-zero (default 1) and the event is non-empty.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.ams.a.a.a.a;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SwitchUtil {
  public static boolean isTrackingAllowed() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[] {}, 143), 0) == 0;
  }

  public static boolean isAdsAllowed() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[] {}, 28), 0) == 0;
  }

  public static boolean isLogEnabled() {
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[] {}, 29), 0) == 0;
  }

  public static void reportEvent(String event) {
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[] {}, 21), 1) != 0
        && !TextUtils.isEmpty(event)) {
      // a.a().b receives the app context and a settings string first; after that, a.a().a(event)
      // supplies the value that is passed to requestGet.
      a.a()
          .b(GDTADManager.getInstance().getAppContext(),
              GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[] {}, 96)));
      HttpRequestUtil.requestGet(a.a().a(event));
    }
  }
}
