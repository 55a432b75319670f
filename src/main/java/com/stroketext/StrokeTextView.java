/*
 * Two TextViews are stacked at full size in a FrameLayout. The stroke view is added first, so it
 * is drawn below the fill view. Text set on the fill view is copied to the stroke view by its
 * setText override, so callers set text only through getTextView. Other styling, such as text
 * size, is not copied.
 */
package com.stroketext;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A label drawn twice: an outline in the stroke colour under the text in the fill colour. */
public class StrokeTextView extends FrameLayout {

    private final TextView strokeView;
    private final TextView textView;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context);
        // Drawing with the STROKE style gives the glyph outlines only, 4 pixels wide.
        strokeView.getPaint().setStyle(Paint.Style.STROKE);
        strokeView.getPaint().setStrokeWidth(4f);
        textView = new TextView(context) {
            @Override
            public void setText(CharSequence text, BufferType type) {
                // Every setText overload reaches this two-argument form, so any way of setting the
                // text keeps the outline's text the same.
                super.setText(text, type);
                if (strokeView != null) strokeView.setText(text);
            }
        };
        // The order in this array sets the drawing order: strokeView goes under textView.
        for (TextView view : new TextView[]{strokeView, textView}) {
            view.setGravity(Gravity.CENTER);
            // Both views fill the parent and are centred, so their glyphs line up.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setStrokeColor(int color) {
        strokeView.setTextColor(color);
    }

    public void setFillColor(int color) {
        textView.setTextColor(color);
    }
}
