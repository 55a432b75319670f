package com.vivo.mobilead.unified.base.view.download;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.callback.DownloadCallback;

/** Stand-in for the vivo ad SDK's download icon: an image whose click tells where it was touched. */
public class DownloadImageView extends ImageView {
    private DownloadCallback listener;
    private float rawX;
    private float rawY;
    private float x;
    private float y;

    public DownloadImageView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadClick(v, rawX, rawY, x, y);
            }
        });
    }

    public void setDownloadListener(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        x = event.getX();
        y = event.getY();
        return super.onTouchEvent(event);
    }
}
