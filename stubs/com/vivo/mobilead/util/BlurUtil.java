package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/**
 * Stand-in for the vivo ad SDK's image blur: a box blur of the bitmap scaled by the given factor, with the given
 * radius, handed to the callback on the caller's thread.
 */
public final class BlurUtil {
    public interface BlurCallback {
        void onBlurred(Bitmap blurred);

        void onFailed();
    }

    private BlurUtil() {
    }

    public static void blur(Bitmap source, float scale, int radius, BlurCallback callback) {
        try {
            int w = Math.max(1, Math.round(source.getWidth() * scale));
            int h = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true);
            int[] in = new int[w * h];
            int[] out = new int[w * h];
            bitmap.getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                        for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                            int px = Math.min(w - 1, Math.max(0, x + dx));
                            int py = Math.min(h - 1, Math.max(0, y + dy));
                            int c = in[py * w + px];
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
            callback.onBlurred(blurred);
        } catch (RuntimeException e) {
            callback.onFailed();
        }
    }
}
