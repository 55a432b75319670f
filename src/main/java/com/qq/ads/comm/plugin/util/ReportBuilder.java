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
    com.qq.e.comm.plugin.report.EventReporter.report(1408000, null);
    String str;
    try {
      JSONObject jSONObject = new JSONObject();
      Pair d = SdkUtil.getInfoPair();
      if (d != null) {
        jSONObject.put(StringTableB.decode(new byte[] {}, 176), d.first);
      }
      jSONObject.put(StringTableB.decode(new byte[] {}, 150), SDKStatus.getSDKVersion() + StringTableA.decode(new byte[] {}, 176) + GDTADManager.getInstance().getPM().getPluginVersion());
      String jSONObject2 = jSONObject.toString();
      str = encodeReport(jSONObject2);
      Logger.debugWithTag(LOG_TAG, StringTableB.decode(new byte[] {}, 69), new Object[] {jSONObject2, str});
    } catch (Exception e) {
      Logger.error(LOG_TAG, e.getMessage());
      str = "";
    }
    return str;
  }

  public static String buildAdReport(String str) {
    String str2;
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put(StringTableA.decode(new byte[] {}, 213), com.qq.e.comm.plugin.apkmanager.info.AppInfoReader.read(GDTADManager.getInstance().getAppContext(), StringTableB.decode(new byte[] {}, 155)));
      jSONObject.put(StringTableA.decode(new byte[] {}, 203), com.qq.e.comm.plugin.env.EnvInfo.get());
      jSONObject.put(StringTableB.decode(new byte[] {}, 195), AdTypeFilter.getFlags(str));
      jSONObject.put(StringTableA.decode(new byte[] {}, 163), AppVersionUtil.getDefaultVersionName());
      String json = jSONObject.toString();
      str2 = encodeReport(json);
      Logger.debugWithTag(LOG_TAG, StringTableA.decode(new byte[] {}, 103), new Object[] {json, str2});
    } catch (Exception e) {
      Logger.error(LOG_TAG, e.getMessage());
      str2 = "";
    }
    return str2;
  }

  // Encrypts the text and encodes it as URL-safe Base64 without line wrapping.
  public static String encodeReport(String str) throws CryptoUtil.PayloadException {
    String str2 = "";
    if (TextUtils.isEmpty(str)) {
      Logger.error(StringTableA.decode(new byte[] {}, 239), StringTableB.decode(new byte[] {}, 232));
    } else {
      str2 = Base64.encodeToString(CryptoUtil.encodeData(str.getBytes(EncodingConstants.CHARSET)), 10).replaceAll(StringTableA.decode(new byte[] {}, 145), "");
      Logger.debug(StringTableB.decode(new byte[] {}, 130) + str + StringTableB.decode(new byte[] {}, 222) + str2, new Object[0]);
    }
    return str2;
  }

  public static String decodeReport(String str) throws CryptoUtil.PayloadException {
    return TextUtils.isEmpty(str) ? "" : new String(CryptoUtil.decodeData(Base64.decode(str, 10)), EncodingConstants.CHARSET);
  }
}
