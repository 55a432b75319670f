/*
 * Handles command code 50202 when valid is true. It reads a pay result and an order number, logs
 * both, and reports the result as an integer to LoginHelper. When valid is false nothing is
 * reported.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.TextDecoder;

public class StatusCallback extends Callback {
  public StatusCallback() {
    super(50202);
  }

  @Override
  public void doExec(final Context ctx, final boolean valid) {
    if (valid) {
      // 默认结果码为103，解析异常时为104
      int result = 103;
      try {
        String payResult = getParam(TextDecoder.decode(new byte[]{}, 67));
        String cpOrderNo = getParam(TextDecoder.decode(new byte[]{}, 24));
        Logger.d(TextDecoder.decode(new byte[]{}, 97), TextDecoder.decode(new byte[]{}, 176) + payResult + TextDecoder.decode(new byte[]{}, 44) + cpOrderNo);
        // A null or non-numeric result, such as "abc", throws here and leaves 104. The finally
        // block reports whichever code holds, so each valid call sends one notification.
        result = Integer.valueOf(payResult);
      } catch (Exception e) {
        result = 104;
        Logger.e(TextDecoder.decode(new byte[]{}, 159), TextDecoder.decode(new byte[]{}, 209) + e);
      } finally {
        LoginHelper.getInstance().notifyRechargeResult(result);
      }
    }
  }
}
