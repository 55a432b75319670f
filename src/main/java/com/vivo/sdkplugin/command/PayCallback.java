/*
 * Handles command code 50203. It reads named parameters from the incoming command, builds a
 * VivoPayInfo from them and passes it to LoginHelper. The builder runs only when the mode
 * parameter equals one decoded value. For any other mode buildPayInfo returns null, and doExec
 * still forwards that null to LoginHelper.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class PayCallback extends Callback {
  public PayCallback() {
    super(50203);
  }

  private VivoPayInfo buildPayInfo() {
    final String mode = getParam(StringDecoder.decode(new byte[]{}, 33));
    String LOG_PREFIX = TextDecoder.decode(new byte[]{}, 106) + mode;
    Logger.d(TextDecoder.decode(new byte[]{}, 63), LOG_PREFIX);
    if (!TextUtils.equals(mode, StringDecoder.decode(new byte[]{}, 34))) {
      return null;
    }

    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
    builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 20)));
    builder.setCpOrderNo(getParam(StringDecoder.decode(new byte[]{}, 7)));
    builder.setProductName(getParam(TextDecoder.decode(new byte[]{}, 218)));
    builder.setProductDesc(getParam(TextDecoder.decode(new byte[]{}, 122)));
    builder.setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 105)));
    builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 167)));
    builder.setExtUid(getParam(StringDecoder.decode(new byte[]{}, 116)));
    builder.setNotifyUrl(getParam(TextDecoder.decode(new byte[]{}, 217)));
    builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 49)));
    // Besides the copied fields, two ext params are appended. The first is a constant decoded
    // pair, and the second copies the type parameter.
    builder.appendExtParams(StringDecoder.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 35));

    final String type = getParam(StringDecoder.decode(new byte[]{}, 78));
    builder.appendExtParams(StringDecoder.decode(new byte[]{}, 21), type);
    builder.setExtInfo(getParam(TextDecoder.decode(new byte[]{}, 213)));
    return builder.build();
  }

  @Override
  public void doExec(final Context ctx, final boolean valid) {
    // The valid flag is ignored here, unlike in StatusCallback, so pay info or null is forwarded
    // regardless of its value.
    final VivoPayInfo payInfo = buildPayInfo();
    LoginHelper.getInstance().notifyPayInfo(payInfo);
  }
}
