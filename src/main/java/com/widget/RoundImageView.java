/*
 * Draws its drawable clipped to a rounded rectangle that fills the view, scaling the image so it
 * covers the view in both directions. The corner radius comes from a styled attribute when the
 * view is built and can be changed with setRadius. onDraw rebuilds the bitmap and shader on every
 * draw, so a new drawable or radius shows on the next draw.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zf.kxts.vivo.R;

public class RoundImageView extends AppCompatImageView {
	/**
	 * The default of 10 is overwritten in the constructor by the attribute, which gives 0 when it
	 * is not set.
	 */
	private int radius = 10;
	private Matrix matrix;
	private BitmapShader shader;
	private Paint paint;


	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public RoundImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		matrix = new Matrix();
		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray t = context.obtainStyledAttributes(attr,
				new int[] { R.attr.yud });
		radius = t.getDimensionPixelOffset(0, 0);
	}

	/**
	 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size, using the view's size for any dimension that is not positive.
	 */
	private Bitmap toBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int width = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth()
				: getWidth();
		int height = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight()
				: getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		return bitmap;
	}

	/**
	 * Does not invalidate the view, so the new radius appears only at the next draw.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		// A negative radius is clamped to 0, which gives square corners.
		if (radius < 0) {
			radius = 0;
		}
		Bitmap bit = toBitmap(getDrawable());
		shader = new BitmapShader(bit, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		float scale = 1.0f;
		// 拉伸图片
		if (bit.getWidth() != getWidth() || bit.getHeight() != getHeight()) {
			// Taking the larger ratio fills both dimensions. A 100x50 bitmap in a 200x200 view
			// gives max(2, 4) = 4, so the image becomes 400x200 drawn from the top-left, and the
			// right half falls outside the rectangle.
			scale = Math.max(getWidth() * 1.0f / bit.getWidth(), getHeight()
					* 1.0f / bit.getHeight());
		}
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// Only this rounded rectangle is painted, with pixels taken from the shader; CLAMP repeats
		// edge pixels anywhere the scaled bitmap falls short.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius,
				radius, paint);
	}

}
