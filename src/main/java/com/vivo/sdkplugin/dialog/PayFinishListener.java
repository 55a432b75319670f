/*
 * Either outcome ends with the dialog, reached through owner.owner, being released, so success and
 * failure both close it.
 */
package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.task.AuthenticManager;

/** The verify pay's result: paid (0) passes the verify, anything else fails it with that code. */
public class PayFinishListener implements VivoPayCallback {
    public final PayCallback owner;

    public PayFinishListener(PayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        // Any nonzero code, for example -1 or 1, goes to onAuthFailed exactly as it came.
        if (code == 0) {
            AuthenticManager.getInstance().onAuthSuccess();
        } else {
            AuthenticManager.getInstance().onAuthFailed(code);
        }
        owner.owner.dialog.release();
    }
}
