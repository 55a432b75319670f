/*
 * The label owns one GradientDrawable as its background, so setCornerRadius reshapes it in place
 * instead of replacing the background.
 */
package app.ads.sdk.core.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/*
 * A text label on a rounded background, with its own horizontal and vertical padding.
 */
public class LabelTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public LabelTextView(Context context) {
        super(context);
        // Translucent black fill: alpha 0x33 out of 0xFF, which is 51/255, about 20 percent.
        background.setColor(0x33000000);
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setPaddingHorizontal(int padding) {
        // Only left and right change; the current top and bottom padding are kept.
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    public void setPaddingVertical(int padding) {
        // Only top and bottom change; the current left and right padding are kept.
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
    }
}
