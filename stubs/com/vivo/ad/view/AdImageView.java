package com.vivo.ad.view;

import android.content.Context;
import android.graphics.PorterDuff;

import java.io.File;

/** Stand-in for the vivo ad SDK's rounded ad image; a gif shows its first frame, under an overlay colour. */
public class AdImageView extends RoundImageView {
    public AdImageView(Context context, int radiusPx) {
        super(context, radiusPx);
    }

    public void setGif(byte[] data, File file) {
        setGifImage(data, file);
    }

    public void setGifRoundWithOverlayColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
