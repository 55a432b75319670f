package app.misc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.zf.kxts.vivo.R;

import app.ui.callback.DialogCallback;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public DialogCallback listener;

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }


    public ConfirmDialog(Context context) {
        this(context, R.style.vg);
    }


    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.ax_);

        findViewById(R.id.zfs).setOnClickListener(this);
        findViewById(R.id.ot2).setOnClickListener(this);


        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }


    @Override
    public void onBackPressed() {
        //防止用户按back关闭
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //防止用户点击外部关闭
        return false;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.zfs) {
            if (listener != null) listener.onConfirm();
        } else if (view.getId() == R.id.ot2) {
            if (listener != null) {
                listener.onCancel();
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }
}
