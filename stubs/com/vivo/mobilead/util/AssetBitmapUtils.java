package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for the vivo ad SDK's bitmaps by asset name (BitmapUtil). */
public final class AssetBitmapUtils {
    public static Bitmap loadBitmap(Context context, String name) {
        return BitmapUtil.loadBitmap(context, name);
    }
}
