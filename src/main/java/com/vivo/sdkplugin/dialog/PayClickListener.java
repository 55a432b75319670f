/*
 * Handles the pay button of the cancel prompt: it reports the click, dismisses the dialog and
 * sends a pay command built from the authentication manager's params, with PayCallback receiving
 * the result.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.task.LoginHelper;

import app.strings.StringDecoder;

public class PayClickListener implements View.OnClickListener
{
    public final ExitPromptDialog.CancelDialog dialog;

    public PayClickListener(ExitPromptDialog.CancelDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        ExitPromptDialog.report(dialog.getContext(), StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 218));

        // Uses dismiss, not cancel, so the dialog's cancel listener does not fire here;
        // PayCallback cancels it later only when no pay info comes back.
        dialog.dismiss();
        PayRequest request = new PayRequest();
        request.setParams(AuthenticManager.getInstance().getParams());
        LoginHelper.getInstance().sendPayCommand(request, new PayCallback(this), dialog.getContext().getPackageName());
    }

}
