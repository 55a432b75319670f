/*
 * Handles the negative button of the confirm prompt: after a report it signals an authentication
 * failure with code 101, the code the dialog's back key also sends, and then cancels the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.task.AuthenticManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CloseClickListener implements View.OnClickListener
{
    public final ExitPromptDialog.ConfirmDialog dialog;

    public CloseClickListener(ExitPromptDialog.ConfirmDialog dialog)
    {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        ExitPromptDialog.report(dialog.getContext(), StringDecoder.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 194));
        AuthenticManager.getInstance().onAuthFailed(101);
        dialog.cancel();
    }
}
