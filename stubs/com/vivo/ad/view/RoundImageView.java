package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.io.File;

/** Stand-in for the vivo ad SDK's rounded image of an ad widget; a gif shows its first frame. */
public class RoundImageView extends ImageView {
    private final ClickTracker touch = new ClickTracker();

    public RoundImageView(Context context, int radiusPx) {
        super(context);
        setOnTouchListener(touch);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        setClipToOutline(true);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(v -> listener.onClick(v, touch.rawX, touch.rawY, touch.x, touch.y, true));
    }

    public void setGifImage(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
