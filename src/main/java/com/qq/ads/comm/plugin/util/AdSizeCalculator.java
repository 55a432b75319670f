/*
 * Converts an ADSize into a (width, height) pair in dp, bounded by the screen size that ScreenUtil
 * reports in px and that is converted here to dp.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdSizeCalculator {
  // Resolves the requested ad size, clamped to the screen size.
  public static Pair<Integer, Integer> calculateAdSize(ADSize adSize, Context context) {
    // Only -1 escapes the warning, but below it is still handled like every other non-positive
    // width.
    if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
      GDTLogger.w(StringDecoder2.decode(new byte[]{}, 104), null);
    }
    if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
      GDTLogger.w(StringDecoder.decode(new byte[]{}, 69), null);
    }
    int screenWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
    int screenHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
    // A non-positive width means full screen width; for example, -1 on a 360 dp screen gives 360,
    // and a requested 500 is clamped to 360 on the next line.
    int adWidth = adSize.getWidth() <= 0
        ? screenWidth
        : adSize.getWidth();
    adWidth = adWidth <= screenWidth ? adWidth : screenWidth;
    // Negative heights, including -2, become 0 rather than a size based on the screen.
    int adHeight = Math.max(adSize.getHeight(), 0);
    adHeight = adHeight <= screenHeight ? adHeight : screenHeight;
    return new Pair<>(adWidth, adHeight);
  }
}
