/*
 * A FrameLayout that creates one centred TextView filling it, so callers style the whole button
 * through two colours and reach the label through getTextView.
 */
package com.actionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The call-to-action button of a native ad card: a frame around the label that the card fills in. */
public class ActionButton extends FrameLayout {

    private final TextView textView;

    public ActionButton(Context context) {
        // Delegates with null attributes so both constructors add the same child.
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions makes the label cover the frame, so centre gravity
        // centres the text over the whole button.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    /** The button's fill. */
    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    /** The label's colour. */
    public void setSecondaryColor(int color) {
        textView.setTextColor(color);
    }
}
