/*
 * Shows a dialog with a text field, a submit image and a close image, inflated in onCreate and
 * sized to 90% of the screen width. Both images report clicks to onClick, which either hands
 * non-empty text to the registered OnSubmitListener or dismisses the dialog. The listener is read
 * only when submit is tapped, so setSubmitListener can be called before or after the dialog is
 * shown.
 */
package ads.banner;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zf.kxts.vivo.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class InputDialog extends Dialog implements View.OnClickListener {
    public ImageView closeButton;
    public EditText inputField;
    public LayoutInflater inflater;
    public OnSubmitListener submitListener;
    public ImageView submitButton;

    public interface OnSubmitListener {
        void onSubmit(String input);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is the screen width in pixels times percent, truncated to int; for example 1080 px at
     * 0.9 gives 972 px. Height wraps the content.
     */
    public void setWidthPercent(float percent) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (((double) this.getContext().getResources().getDisplayMetrics().widthPixels) * ((double) percent));
        window.setAttributes(attributes);
    }

    public void setSubmitListener(OnSubmitListener onSubmitListener) {
        this.submitListener = onSubmitListener;
    }

    public void initViews() {
        Context context = this.getContext();
        context.getPackageName();
        // The system service is cast to LayoutInflater, and the layout is inflated with a null
        // parent; the views are looked up on that root before it becomes the content view.
        this.inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decode(new byte[]{}, 145));
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.jti, null);
        this.closeButton = (ImageView) viewGroup.findViewById(R.id.xhs);
        this.inputField = (EditText) viewGroup.findViewById(R.id.s6y);
        this.submitButton = (ImageView) viewGroup.findViewById(R.id.rz);
        this.submitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.setContentView(viewGroup);
        Window window = this.getWindow();
        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Every click fades the tapped view from invisible to opaque over 300 ms before its id is
        // checked.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
        if (view.getId() == R.id.rz/*submitButton*/) {
            String input = this.inputField.getText().toString();
            // Empty text shows a short toast instead. With no listener set, non-empty text is
            // dropped and the dialog stays open, because submit never dismisses it.
            if (!TextUtils.isEmpty(input)) {
                if (this.submitListener != null) {
                    this.submitListener.onSubmit(input);
                }
            } else {
                Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, 98), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.xhs/*closeButton*/) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so the content view exists before the window width is set and
        // outside touches are made to cancel.
        this.initViews();
        this.setWidthPercent(0.9f);
        this.setCanceledOnTouchOutside(true);
    }
}
