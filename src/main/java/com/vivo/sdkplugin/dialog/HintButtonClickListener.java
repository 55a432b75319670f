/*
 * Holds the dialog given at construction and dismisses that exact instance on any click of the
 * view it is set on.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

/** The hint dialog's one button closes it. */
public class HintButtonClickListener implements View.OnClickListener {
    public final HintDialog.HintContentDialog dialog;

    public HintButtonClickListener(HintDialog.HintContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
