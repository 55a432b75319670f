package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.view.dialog.listener.DialogClickListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;

/**
 * Stand-in for the vivo ad SDK's retain dialog of a reward video (asked when the user closes before the reward):
 * a "Close" button (code 501) and a "Continue" button (code 502), each dismissing the dialog.
 */
public class BaseRetainDialog<T> {
    public static final int CODE_CLOSE = 501;
    public static final int CODE_CONTINUE = 502;
    protected final Dialog dialog;
    protected T data;
    private DialogClickListener clickListener;

    public BaseRetainDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(button(context, "Close", CODE_CLOSE));
        layout.addView(button(context, "Continue", CODE_CONTINUE));
        dialog.setContentView(layout);
    }

    private Button button(Context context, String text, final int code) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (clickListener != null) {
                clickListener.onClick(code, new ClickPoint(v.getWidth() / 2, v.getHeight() / 2));
            }
        });
        return button;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
