/*
 * Holds the layer passed in and calls its finish() from onCancel; only a cancel triggers this, and
 * a plain dismiss() does not.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** A prompt dialog that is cancelled closes its layer. */
public class ExitCancelListener implements DialogInterface.OnCancelListener {
    public final ExitPromptDialog layer;

    public ExitCancelListener(ExitPromptDialog layer) {
        this.layer = layer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        layer.finish();
    }
}
