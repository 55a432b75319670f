/*
 * Random sampling shares one Random seeded from the clock. isSampled reads a rate from SM with a
 * default of 10 out of 10000, about 0.1%, and returns false when SM is null.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import app.strings.StringDecoder;

import java.util.Random;

public class SamplingUtil {
  private static final Random RANDOM = new Random(System.currentTimeMillis());

  // True with a probability of rate / base; always true once rate reaches base.
  public static boolean isWithinRate(int rate, int base) {
    // A non-positive rate or base always gives false.
    return rate > 0 && base > 0 && (rate >= base || RANDOM.nextInt(base) < rate);
  }

  public static boolean isSampled() {
    boolean isSampled = false;
    SM sm = GDTADManager.getInstance().getSM();
    if (sm != null) {
      isSampled =
          isWithinRate(sm.getInteger(StringDecoder.decode(new byte[]{}, 129), 10), 10000);
    }
    return isSampled;
  }

  public static void init() {
  }
}
