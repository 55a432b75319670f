package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's ad mark: the source's logo and name and the "ad" tag. */
public class AdTagView extends LinearLayout {
    private final ImageView logo;
    private final TextView text;

    public AdTagView(Context context) {
        super(context);
        logo = new ImageView(context);
        text = new TextView(context);
        addView(logo);
        addView(text);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        text.setTextColor(color);
    }

    public void setTagInfo(Bitmap logoBitmap, String source, String adTag, boolean hideSource) {
        logo.setImageBitmap(logoBitmap);
        logo.setVisibility(logoBitmap == null ? GONE : VISIBLE);
        text.setText(hideSource || source == null ? adTag : source + " " + adTag);
    }
}
