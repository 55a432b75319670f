/*
 * Handles the cancel button of the web route's exit dialog.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** The web route exit dialog's cancel button. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final UnionSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitCancelListener(UnionSdkImpl owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the game hears onExitCancel, so the game's handler runs
        // with the dialog already dismissed.
        dialog.cancel();
        exitCallback.onExitCancel();
    }
}
