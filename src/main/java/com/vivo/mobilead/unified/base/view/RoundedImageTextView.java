/*
 * A frame that stacks a full-size text view over a full-size native image and clips the whole
 * group to a rounded rectangle whose four corner radii are set separately. The virtual-view IView
 * callbacks forward to the standard View measure and layout methods, and most setters pass
 * straight through to the inner text or image view. Clipping happens in draw, using the four
 * radius fields together with a path and a rectangle kept between frames.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import app.strings.StringTableA;

import java.io.File;

public class RoundedImageTextView extends FrameLayout implements IView {
    private TextView text;
    /**
     * Corner radii in canvas units as handed to the clip path; when all four are zero, draw skips
     * clipping entirely.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Reused on every clipped draw instead of being allocated per frame; both are reset and set
     * again before each use.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private NativeImageImp image;

    public RoundedImageTextView(Context context) {
        super(context);
        image = new NativeImageImp(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The image is added before the text, so the text is drawn on top of it.
        addView(image, params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        text = new TextView(context);
        text.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        addView(text, params1);
        // ViewGroups skip their own draw pass by default. Clearing that flag makes the framework
        // call the overridden draw, which is where the corner clip is applied.
        setWillNotDraw(false);
    }

    /**
     * Passes the raw bytes and the directory to the native image view, which does the decoding.
     */
    public void loadImage(byte[] data, File dir) {
        image.decode2Src(data,dir);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius == 0
                    && topRightRadius == 0
                    && bottomLeftRadius == 0
                    && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // The clip covers the measured size from the local origin, so it follows the latest
            // measure pass.
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // addRoundRect expects x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left. Each corner uses the same value for both, so every corner
            // is circular.
            float[] corner = new float[8];
            corner[0] = corner[1] = topLeftRadius;
            corner[2] = corner[3] = topRightRadius;
            corner[4] = corner[5] = bottomRightRadius;
            corner[6] = corner[7] = bottomLeftRadius;
            clipPath.addRoundRect(clipRect, corner, Path.Direction.CCW);
            // Saving before the clip and restoring after it confines the clip to this view's
            // drawing and leaves the canvas state as it was before.
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            // Putting an empty string first turns a null exception message into the loggable text
            // null.
            String error = "" + e.getMessage();
            VOpenLog.w(StringTableA.decode(new byte[]{}, 15), error);
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The radius setters only store the value, which shows at the next draw.
     */
    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        this.bottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        this.bottomRightRadius = borderBottomRightRadius;
    }

    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        this.topLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(int borderTopRightRadius) {
        this.topRightRadius = borderTopRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        text.setEllipsize(where);
    }

    public void setGravity(int gravity) {
        text.setGravity(gravity);
    }

    public void setLines(int lines) {
        text.setLines(lines);
    }

    public void setMaxEms(int maxLines) {
        text.setMaxEms(maxLines);
    }

    public void setMaxHeight(int maxHeight) {
        text.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxLines) {
        text.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        text.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int paintFlags) {
        text.setPaintFlags(paintFlags);
    }

    public void setPicBg(Bitmap bg) {
        image.setImageBitmap(bg);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    public void setTextColor(int textColor) {
        text.setTextColor(textColor);
    }

    /**
     * Replaces the transparent text background set in the constructor.
     */
    public void setTvBg(int bg) {
        text.setBackgroundColor(bg);
    }

    public void setTextSize(int unit, float size) {
        text.setTextSize(unit,size);
    }

    public void setTypeface(Typeface tf, int style) {
        text.setTypeface(tf,style);
    }

    public void setLineSpacing(float add, float mult) {
        text.setLineSpacing(add,mult);
    }
}
