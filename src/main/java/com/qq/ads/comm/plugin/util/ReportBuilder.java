/*
 * Builds two JSON reports: one with SDK and plugin version info, and one with app, environment,
 * placement flag and version info. Each report becomes an encrypted URL-safe Base64 string through
 * encodeReport, and decodeReport reverses the Base64 and crypto steps. Both builders return an
 * empty string when any step throws.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import app.strings.StringTableA;
import app.strings.StringTableB;

import org.json.JSONObject;

public class ReportBuilder {
  private static final String LOG_TAG = StringTableB.decode(new byte[] {}, 202);

  public static String buildDeviceReport() {
    // The event is reported before the payload is built, so it is sent even when building later
    // fails.
    com.qq.e.comm.plugin.report.EventReporter.report(1408000, null);
    String report;
    try {
      JSONObject payload = new JSONObject();
      Pair infoPair = SdkUtil.getInfoPair();
      // The first element of the info pair is added only when the pair is not null.
      if (infoPair != null) {
        payload.put(StringTableB.decode(new byte[] {}, 176), infoPair.first);
      }
      // The version field joins the SDK version and the plugin version with a separator taken from
      // the string table.
      payload.put(StringTableB.decode(new byte[] {}, 150), SDKStatus.getSDKVersion() + StringTableA.decode(new byte[] {}, 176) + GDTADManager.getInstance().getPM().getPluginVersion());
      String json = payload.toString();
      report = encodeReport(json);
      Logger.debugWithTag(LOG_TAG, StringTableB.decode(new byte[] {}, 69), new Object[] {json, report});
    } catch (Exception e) {
      Logger.error(LOG_TAG, e.getMessage());
      report = "";
    }
    return report;
  }

  public static String buildAdReport(String placementId) {
    String report;
    try {
      JSONObject payload = new JSONObject();
      payload.put(StringTableA.decode(new byte[] {}, 213), com.qq.e.comm.plugin.apkmanager.info.AppInfoReader.read(GDTADManager.getInstance().getAppContext(), StringTableB.decode(new byte[] {}, 155)));
      payload.put(StringTableA.decode(new byte[] {}, 203), com.qq.e.comm.plugin.env.EnvInfo.get());
      // Flags are looked up for the given placement id.
      payload.put(StringTableB.decode(new byte[] {}, 195), AdTypeFilter.getFlags(placementId));
      payload.put(StringTableA.decode(new byte[] {}, 163), AppVersionUtil.getDefaultVersionName());
      String json = payload.toString();
      report = encodeReport(json);
      Logger.debugWithTag(LOG_TAG, StringTableA.decode(new byte[] {}, 103), new Object[] {json, report});
    } catch (Exception e) {
      Logger.error(LOG_TAG, e.getMessage());
      report = "";
    }
    return report;
  }

  // Encrypts the text and encodes it as URL-safe Base64 without line wrapping.
  public static String encodeReport(String text) throws CryptoUtil.PayloadException {
    String encoded = "";
    if (TextUtils.isEmpty(text)) {
      Logger.error(StringTableA.decode(new byte[] {}, 239), StringTableB.decode(new byte[] {}, 232));
    } else {
      // After encoding, every match of a pattern from the string table is removed from the result.
      encoded = Base64.encodeToString(CryptoUtil.encodeData(text.getBytes(EncodingConstants.CHARSET)), Base64.URL_SAFE | Base64.NO_WRAP).replaceAll(StringTableA.decode(new byte[] {}, 145), "");
      Logger.debug(StringTableB.decode(new byte[] {}, 130) + text + StringTableB.decode(new byte[] {}, 222) + encoded, new Object[0]);
    }
    return encoded;
  }

  public static String decodeReport(String encoded) throws CryptoUtil.PayloadException {
    // Null or empty input gives an empty string. Otherwise it decodes the Base64, decrypts with
    // CryptoUtil and builds the text in the shared charset.
    return TextUtils.isEmpty(encoded) ? "" : new String(CryptoUtil.decodeData(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP)), EncodingConstants.CHARSET);
  }
}
