/*
 * Handles the positive button of the confirm prompt: the first click sends a report and launches
 * from the dialog's host activity, and any later click does nothing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener
{
    public final ExitPromptDialog.ConfirmDialog dialog;

    public ConfirmClickListener(ExitPromptDialog.ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // ignore repeated clicks
        if (dialog.clicked)
        {
            return;
        }

        // The flag lives on the dialog and nothing here resets it, so only one launch happens per
        // ConfirmDialog instance.
        dialog.clicked = true;
        ExitPromptDialog.report(dialog.getContext(), StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 222));
        DeviceUtils2.launch((Activity)dialog.getHostContext(), StringDecoder.decode(new byte[]{}, 132));
    }
}
