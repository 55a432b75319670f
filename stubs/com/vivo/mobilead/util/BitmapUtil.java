package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Stand-in for the vivo ad SDK's bitmaps by asset name: decodes the named asset, or null when it is absent. */
public final class BitmapUtil {
    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap loadDefault(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap fromAssets(Context context, String name) {
        return loadBitmap(context, name);
    }
}
