/*
 * Handles the negative button of the cancel prompt. It sends a report, cancels the dialog and then
 * signals an authentication failure with code 106.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.task.AuthenticManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CancelClickListener implements View.OnClickListener
{

    public final ExitPromptDialog.CancelDialog dialog;

    public CancelClickListener(ExitPromptDialog.CancelDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        ExitPromptDialog.report(dialog.getContext(), StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{-84}, 157));
        dialog.cancel();
        // The back key on CancelDialog sends the same code 106, so both ways out of this prompt
        // signal alike.
        AuthenticManager.getInstance().onAuthFailed(106);
    }

}
