/*
 * Draws the TextView in delegate beneath its own text and keeps it in step: each measure copies
 * this view's text into it and passes the same specs, layout gives it the same bounds, and layout
 * params are shared. delegate must be set before any measure, layout or draw.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class MirrorTextView extends  TextView {

	public TextView delegate = null;
	@Override
	public void onDraw(Canvas canvas) {
		delegate.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		delegate.layout(l, t, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence cs = delegate.getText();
		// Only changed text triggers setText and a redraw request, so an unchanged text does not
		// post a new invalidate on every measure.
		if(cs == null || !cs.equals(getText())){
			delegate.setText(getText());
			postInvalidate();
		}
		delegate.measure(widthMeasureSpec, heightMeasureSpec);
		
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		delegate.setLayoutParams(params);
	}

	protected MirrorTextView(Context context) {
		super(context);
	}
}
