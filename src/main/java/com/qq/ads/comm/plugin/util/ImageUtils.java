/*
 * Turns Base64 text into bitmaps, optionally scaled to an exact size, and looks up drawable
 * resources by name. decodeScaledBitmap builds on decodeBase64Bitmap, and both return null for
 * empty input or bytes that BitmapFactory cannot decode.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.ads.sdk.common.toast.ToastHelper;
import app.strings.StringTableA;

public class ImageUtils {

	public static Bitmap decodeBase64Bitmap(String base64str) {
		if (!TextUtils.isEmpty(base64str)) {
			byte[] base64 = Base64.decode(base64str, Base64.DEFAULT);
			if (base64 != null && base64.length > 0) {
				return BitmapFactory.decodeByteArray(base64, 0, base64.length);
			}
		}
		return null;
	}

	/**
	 * A non-positive width or height returns the bitmap unscaled, and a bitmap already at the
	 * target size is returned as is. When scaling produces a new bitmap, the original is recycled,
	 * so only the scaled one stays usable.
	 */
	public static Bitmap decodeScaledBitmap(String base64str, int width, int height) {
		Bitmap bitmap1 = decodeBase64Bitmap(base64str);
		if (bitmap1 != null && width > 0 && height > 0) {
			if (bitmap1.getWidth() == width && bitmap1.getHeight() == height) {
				return bitmap1;
			}
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap1, width, height, true);
			if (bitmap2 != bitmap1) {
				bitmap1.recycle();
				bitmap1 = bitmap2;
			}
		}
		return bitmap1;
	}

    public static Drawable getDrawableByName(Context context, String name) {
        Drawable drawable=null;
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources resources = context.getResources();
            if (resources != null) {
                int id;

                try {
                    // The resource type name comes from the string table. Any lookup failure shows
                    // a toast and returns null instead of throwing.
                    id = resources.getIdentifier(name, StringTableA.decode(new byte[]{}, 175),
                        context.getPackageName());
                    drawable = resources.getDrawable(id);
                } catch (Exception e) {
                    ToastHelper.showToast(context, StringTableA.decode(new byte[]{}, 19));
                }

            }
        }
        return drawable;
    }

}
