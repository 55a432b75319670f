package com.telvonex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    public Movie movie;
    public boolean playing;
    public Paint paint;
    public long startTime;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public int movieWidth;
    public int movieHeight;

    public GifView(Context context) {
        super(context);
        movie = null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0L) {
                startTime = now;
            }
            if (movie != null) {
                paint.setAntiAlias(true);

                int duration = movie.duration();
                if (duration == 0) {
                    duration = 1000;
                }

                int relTime = (int) ((now - startTime) % duration);
                movie.setTime(relTime);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offsetX = (getWidth() - movieWidth) / 2.0f;
        offsetY = (getHeight() - movieHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        if (movie != null) {
            int rawWidth = movie.width();
            int rawHeight = movie.height();
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                if (rawWidth > maxWidth) {
                    scaleX = (float) maxWidth / (float) rawWidth;
                } else {
                    scaleX = (float) maxWidth / (float) rawWidth;
                }
            }
            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if (rawHeight > maxHeight) {
                    scaleY = (float) maxHeight / (float) rawHeight;
                } else {
                    scaleY = (float) maxHeight / (float) rawHeight;
                }
            }
            this.scaleY = scaleY;
            this.scaleX = scaleX;
            this.movieWidth = (int) ((float) rawWidth * scaleX);
            this.movieHeight = (int) ((float) rawHeight * scaleY);
            minWidth = movieWidth;
            minHeight = movieHeight;
        }
        setMeasuredDimension(minWidth, minHeight);
    }
}
