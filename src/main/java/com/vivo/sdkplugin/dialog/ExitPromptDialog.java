/*
 * Shows one of two prompt dialogs as a layer, picked in onShow from a params value: ConfirmDialog
 * wires ConfirmClickListener and CloseClickListener to its buttons, while CancelDialog wires
 * PayClickListener and CancelClickListener. Clicks and the back key each send a report through the
 * static report helper, and most exits end with AuthenticManager.onAuthFailed and a code of their
 * own. onUpdate releases the current dialog and can finish the layer with code 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.ui.BaseLayer;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class ExitPromptDialog extends BaseLayer
{
    /**
     * Dialog with a pay button and a cancel button; the back key reports and signals failure code
     * 106, matching its cancel button.
     */
    public static class CancelDialog extends BaseDialog
    {
        public CancelDialog(Context context)
        {
            super(context);
            this.initViews();
        }

        @Override
        public void onBackPressed()
        {
            super.onBackPressed();
            ExitPromptDialog.report(getContext(), StringDecoder.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 31));
            AuthenticManager.getInstance().onAuthFailed(106);
        }

        public void initViews()
        {
            setHeaderText(StringDecoder.decode(new byte[]{}, 91));
            setTitleText(StringDecoder2.decode(new byte[]{}, 77));
            setPositiveButton(StringDecoder.decode(new byte[]{}, 198)).setOnClickListener(new PayClickListener(this));
            setNegativeButton(StringDecoder2.decode(new byte[]{}, 129)).setOnClickListener(new CancelClickListener(this));
            Logger.info(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 33));
        }
    }

    /**
     * Dialog with a confirm button and a close button; the back key reports and signals code 101,
     * matching the close button.
     */
    public static class ConfirmDialog extends BaseDialog
    {
        public ConfirmDialog(Context context)
        {
            super(context);
            this.initViews();
        }

        @Override
        public void onBackPressed()
        {
            super.onBackPressed();
            ExitPromptDialog.report(getContext(), StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 10));
            AuthenticManager.getInstance().onAuthFailed(101);
        }

        public void initViews()
        {
            setHeaderText(StringDecoder.decode(new byte[]{}, 163));
            setTitleText(StringDecoder2.decode(new byte[]{}, 70));
            setPositiveButton(StringDecoder.decode(new byte[]{}, 102)).setOnClickListener(new ConfirmClickListener(this));
            setNegativeButton(StringDecoder2.decode(new byte[]{}, 49)).setOnClickListener(new CloseClickListener(this));

            Logger.info(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 236));
        }
    }

    /**
     * Set in onShow; it stays null when the params value matches neither variant, so the later
     * null check skips showing.
     */
    private BaseDialog dialog;

    /**
     * Wraps the description in a one-element array, so each caller reports exactly one extra
     * string.
     */
    public static void report(Context context, String reason, String description)
    {
        ReportHelper.reportStrings(context, reason, new String[]{description});
    }

    public ExitPromptDialog(Activity activity, Map params)
    {
        super(activity, params);
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        Logger.info(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 147));

        // Releases the dialog left by an earlier onShow, if any, before the params check.
        if (dialog != null)
        {
            dialog.release();
        }

        // When the params entry equals the expected value, the layer finishes and failure code 102
        // is signalled; otherwise the layer stays.
        if (TextUtils.equals((CharSequence) params.get(StringDecoder2.decode(new byte[]{}, 208)), StringDecoder2.decode(new byte[]{}, 201)))
        {
            finish();
            AuthenticManager.getInstance().onAuthFailed(102);
        }
    }

    @Override
    public int getLayerType()
    {
        return 1;
    }

    @Override
    public boolean onBackPressed()
    {
        Logger.info(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 220));
        return super.onBackPressed();
    }

    @Override
    public void onShow()
    {
        super.onShow();
        String funcValue = (String) params.get(StringDecoder2.decode(new byte[]{}, 133));
        String str = StringDecoder.decode(new byte[]{}, 57);
        StringBuilder sb = new StringBuilder(str);
        sb.append(funcValue);
        Logger.info(StringDecoder2.decode(new byte[]{}, 133), sb.toString());
        // String.valueOf turns a null params value into the string "null", so the equals calls
        // below run on a non-null object.
        String value = String.valueOf(funcValue);
        if (value.equals(StringDecoder2.decode(new byte[]{}, 99)))
        {
            ReportHelper.reportStrings(activity, StringDecoder2.decode(new byte[]{}, 69), new String[0]);
            dialog = new ConfirmDialog(activity);
        }
        else if (value.equals(StringDecoder.decode(new byte[]{}, 148)))
        {
            ReportHelper.reportStrings(activity, StringDecoder2.decode(new byte[]{}, 250), new String[0]);
            dialog = new CancelDialog(activity);
        }
        else
        {
            // Neither value matched: no dialog is built, the layer finishes and failure code 107
            // is signalled.
            finish();
            AuthenticManager.getInstance().onAuthFailed(107);
        }


        if (dialog != null)
        {
            // Attached after the branch, so the same cancel listener covers both dialog types.
            dialog.setOnCancelListener(new ExitCancelListener(this));
            dialog.show();
        }
    }
}
