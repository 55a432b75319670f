/*
 * Makes a FrameLayout follow a fixed width-to-height ratio by rewriting one measure spec before
 * the normal FrameLayout measuring runs. The ratio and the axis come from the two styled
 * attributes read in the two-argument constructor, or from the setters. onMeasure keeps the given
 * side and derives the other from the ratio. A ratio of 0 turns the adjustment off.
 */
package com.garlavik;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zf.kxts.vivo.R;

public class AspectRatioLayout extends FrameLayout {

	private float ratio = 0f;
	/**
	 * Values other than 0 and 1 leave both specs as given. Only the two-argument constructor
	 * changes this default, and when the attribute is absent it sets 0.
	 */
	private int orientation = -1;
	
	public AspectRatioLayout(Context context) {
		super(context);
	}
	
	public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AspectRatioLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
		// Index 0 of the result holds the ratio and index 1 the orientation, in the order of this
		// array.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.hvo, R.attr.lg1});
		ratio = a.getFloat(0, 0f);
		orientation = a.getInt(1, 0);
		a.recycle();
	}
	
	public void setOrientation(int orientation){
		this.orientation = orientation;
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	public float getRatio() {
		return this.ratio;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Orientation 0 keeps the height. With a height of 200 and a ratio of 1.5, the width is
		// forced to exactly 300.
		if(orientation == 0){
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if(ratio != 0f) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
			}
		}else if(orientation == 1){
			int width = MeasureSpec.getSize(widthMeasureSpec);
			if(ratio != 0f) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
