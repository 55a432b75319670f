package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's ad detail dialog: the ad's title and description, telling its listener show and dismiss. */
public class AdDetailDialog extends Dialog {
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    private DialogListener listener;

    public AdDetailDialog(Context context, AdInfo ad, String sourceAppend) {
        super(context);
        TextView text = new TextView(context);
        text.setText(ad.getTitle() + "\n" + ad.getDesc());
        setContentView(text);
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog; closeable: it may be closed from its own button (the same here). */
    public void show(boolean closeable) {
        setCancelable(true);
        show();
    }
}
