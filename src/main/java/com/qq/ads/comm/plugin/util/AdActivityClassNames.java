/*
 * Each getter asks the GDTADManager singleton for a configured activity class name and uses a
 * decoded built-in name only when that setting is null; an empty name is returned unchanged. The
 * getters hold no state and read the manager on every call, so a name configured later takes
 * effect on the next call.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdActivityClassNames {
  public static String getAdActivityClass() {
    String clazz = GDTADManager.getInstance().getADActivityClazz();
    return clazz == null ? StringDecoder.decode(new byte[]{}, 184) : clazz;
  }

  public static String getDownLoadClass() {
    String clazz = GDTADManager.getInstance().getDownLoadClazz();
    return clazz == null ? StringDecoder.decode(new byte[]{}, 204) : clazz;
  }

  public static String getLandscapeAdActivityClass() {
    String clazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
    return clazz == null ? StringDecoder.decode(new byte[]{}, 31) : clazz;
  }

  public static String getPortraitAdActivityClass() {
    String clazz = GDTADManager.getInstance().getPortraitADActivityClazz();
    return clazz == null ? StringDecoder.decode(new byte[]{}, 153) : clazz;
  }

  public static String getRewardvideoLandscapeAdActivityClass() {
    String clazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
    // This is the only fallback decoded with StringDecoder2; the other five use StringDecoder.
    return clazz == null ? StringDecoder2.decode(new byte[]{}, 96) : clazz;
  }

  public static String getRewardvideoPortraitAdActivityClass() {
    String clazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
    return clazz == null ? StringDecoder.decode(new byte[]{}, 167) : clazz;
  }
}
