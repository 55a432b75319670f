/*
 * A ValueAnimator runs a fraction from 1 to 0 over duration milliseconds. Each frame stores it in
 * left, derives seconds from it and calls invalidate; onDraw then sweeps a ring of 360 × left
 * degrees and writes seconds in the centre. The paints and the bounds rectangle are reused on
 * every draw rather than made per frame.
 */
package com.wzmbiw.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round countdown: a ring that empties over the duration, with the seconds left in its middle.
 */
public class CircleCountdownView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Read only when startCountdown builds the animator, so a change affects the next countdown,
     * not a running one.
     */
    private long duration = 1000;
    private float left = 1f;
    private int seconds;
    private ValueAnimator animator;

    public CircleCountdownView(Context context) {
        this(context, null);
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    public void startCountdown(final int from) {
        // Cancelling the old animator stops its listener from writing left and seconds alongside
        // the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (float) animation.getAnimatedValue();
                // Rounding up keeps the number above zero until the very end. With from 5, left
                // 0.61 gives ceil(3.05) = 4; only left 0 gives 0.
                seconds = (int) Math.ceil(left * from);
                invalidate();
            }
        });
        // Shows the full count before the first animation frame arrives.
        seconds = from;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing uses the square of the smaller side at the top left, so a 300×200 view draws in
        // 200×200.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ring.setStrokeWidth(stroke);
        // The stroke is centred on the arc, so an inset of a full stroke leaves half a stroke of
        // margin: size 200 gives stroke 20 and an oval from 20 to 180.
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        // −90 degrees starts the arc at twelve o'clock, and the sweep shrinks as left falls.
        canvas.drawArc(bounds, -90, 360 * left, false, ring);
        text.setTextSize(size / 3);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs are centred on size / 2.
        canvas.drawText(String.valueOf(seconds), size / 2, size / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
