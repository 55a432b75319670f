/*
 * Decodes bitmaps from resources, byte arrays and files, decodes GIF files into Movie objects, and
 * encodes bitmaps as PNG bytes. For a file shown in an ImageView, decodeScaledFile first reads
 * only the image bounds. It then asks computeTargetSize for a target size taken from the view, its
 * layout params or the screen, and derives a subsampling factor with calculateSampleSize. After
 * decoding, it resizes exactly to the target only when computeTargetSize marked the size as
 * scaled. decodeGif runs the isGifFile header check before reading any bytes, and the resource,
 * byte-array and GIF decoders log failures and return null instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtil {

    /**
     * Result of computeTargetSize. The scaled flag is set only when one side was derived from the
     * aspect ratio and the original is larger than the fixed side, which tells decodeScaledFile to
     * resize after decoding.
     */
    public static class Size {
        private int width;
        
        private int height;

        private boolean scaled;

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }
    }

    /**
     * Takes the larger of the two rounded shrink ratios, and returns 1 when the image already fits
     * on both sides. Example: 1000x500 toward 300x300 gives round(3.33)=3 and round(1.67)=2, so 3.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= reqWidth && height <= reqHeight) {
            return 1;
        }
        int sampleSize = Math.max(Math.round((1.0f * ((float) width)) / ((float) reqWidth)) , Math
                .round((1.0f * ((float) height)) / ((float) reqHeight)));
        return sampleSize;
    }

    /**
     * Returns null for a resource id of 0 or below, or when decoding throws; the exception is
     * logged first.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        if (resId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns src itself when it is null, when a target side is 0, or when it already has the
     * target size. Otherwise it returns a new filtered copy stretched separately on each axis, and
     * src is left as it is.
     */
    private static Bitmap scaleBitmap(Bitmap src, int destWidth, int destHeight) {
        if (src == null || destWidth == 0 || destHeight == 0) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        if (width == destWidth && destHeight == height) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(((float) destWidth) / ((float) width), ((float) destHeight) / ((float) height));
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    public static Bitmap decodeFileToView(File file, ImageView view) {
        return decodeScaledFile(file.getAbsolutePath(), view);
    }

    /**
     * Two-pass decode: the bounds come first, then the sampled pixels.
     */
    private static Bitmap decodeScaledFile(String path, ImageView view) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels.
        decodeOptions.inJustDecodeBounds = true;
        // RGB_565 drops the alpha channel and uses two bytes per pixel.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, decodeOptions);
        Size computeTargetSize = computeTargetSize(view, decodeOptions.outWidth, decodeOptions.outHeight);
        decodeOptions.inSampleSize = calculateSampleSize(decodeOptions, computeTargetSize.getWidth(), computeTargetSize
                .getHeight());
        // The second pass must clear this flag, or decodeFile would again return no bitmap.
        decodeOptions.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, decodeOptions);
        // Subsampling shrinks only by whole factors, so when the target came from the aspect ratio
        // the result is resized exactly. Example: a 600x400 file in a view 300 wide with
        // wrap_content height gives a 300x200 target and sample size 2, so it decodes to 300x200
        // and scaleBitmap returns it unchanged.
        Bitmap decodeFile2 = (computeTargetSize.scaled)
                ? scaleBitmap(decodeFile, computeTargetSize.getWidth(), computeTargetSize.getHeight())
                : decodeFile;
        return decodeFile2;
    }

    /**
     * Returns null for null or empty data, or when decoding throws.
     */
    public static Bitmap decodeBytes(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns null when the header check fails, when reading or decoding fails, or when the Movie
     * has a zero side. The start time feeds the debug log's read-plus-decode duration.
     */
    public static Movie decodeGif(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isGifFile(file)) {
            FileInputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            Movie movie = null;
            try {
                inputStream = new FileInputStream(file);
                // The whole file is buffered in memory in 1 KB chunks because the Movie is decoded
                // from a byte array.
                outputStream = new ByteArrayOutputStream(1024);
                byte[] bytes = new byte[1024];
                while (true) {
                    int read = inputStream.read(bytes);
                    // read returns -1 at end of stream; 0 also ends the loop.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
                byte[] toByteArray = outputStream.toByteArray();
                movie = Movie.decodeByteArray(toByteArray, 0, toByteArray.length);
            } catch (Throwable th) {
                Logger.logException(StringTableB.decode(new byte[] {}, 101) + th.getMessage(), th);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.logException(e.getMessage(), e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e2) {
                        Logger.logException(e2.getMessage(), e2);
                    }
                }
            }
            if (movie != null) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // File size in KB, for the log only.
                float length = ((float) file.length()) / 1024.0f;
                int width = movie.width();
                int height = movie.height();
                Logger.debug(String.format(StringTableA.decode(new byte[] {}, 54), new Object[] {Float.valueOf(length),
                                             Integer.valueOf(width), Integer.valueOf(height),
                                             Integer.valueOf(movie.duration()),
                                             Long.valueOf(currentTimeMillis2 - currentTimeMillis),
                                             file.getAbsoluteFile()}), new Object[0]);
                // A Movie with a zero width or height is logged and dropped as unusable.
                if (width == 0 || height == 0) {
                    Logger.log(StringTableB.decode(new byte[] {}, 80) + width + StringTableA.decode(new byte[] {}, 37) + height);
                    return null;
                }
            }
            return movie;
        }
        return null;
    }

    // Target size from the view, its layout params or the screen; keeps the aspect ratio for wrap_content sides.
    public static Size computeTargetSize(ImageView view, int orignalWidth, int originalHeight) {
        // A value of 0 means the side is still unknown until one of the fallbacks below fills it.
        int width = 0;
        int height = 0;
        Size size = new Size();
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Layout params fill in only a side the view has not measured yet. Negative params
                // values such as match_parent and wrap_content are skipped.
                if (width <= 0 && layoutParams.width > 0){
                    width = layoutParams.width;
                }
                if (height <= 0 && layoutParams.height > 0) {
                    height = layoutParams.height;
                }
                // Deriving a side from the aspect ratio needs both original sides to be positive.
                if (!(orignalWidth <= 0 || originalHeight <= 0)) {
                    if (width > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Example: original 600x400, fixed width 300 and wrap_content height give
                        // round(400*300/600)=200, and scaled is true since 600 > 300.
                        height = Math.round(((float) (originalHeight * width)) / ((float) orignalWidth));
                        size.scaled = orignalWidth > width;
                    } else if (height > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = Math.round(((float) (orignalWidth * height)) / ((float) originalHeight));
                        size.scaled = originalHeight > height;
                    }
                }
            }
        }
        // Any side still unknown falls back to the screen size, read through the app context from
        // the manager singleton.
        Context appContext = GDTADManager.getInstance().getAppContext();
        if (width <= 0) {
            width = ScreenUtil.getScreenWidth(appContext);
        }
        if (height <= 0) {
            height = ScreenUtil.getScreenHeight(appContext);
        }
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * Encodes the whole bitmap as PNG. With recycle true, the bitmap is recycled right after
     * compressing, so the caller must not use it afterwards.
     */
    public static byte[] compressToPng(Bitmap revImage, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        revImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (recycle) {
            revImage.recycle();
        }
        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
        }
        return bytes;
    }

    // Checks for a "GIF87a" or "GIF89a" header.
    public static boolean isGifFile(File file) {
        String msg;
        // z stays false on every path except a matching header, so the null, missing, too-short
        // and read-error cases all return false.
        boolean z = false;
        if (file == null) {
            msg = StringTableB.decode(new byte[] {}, 17);
        } else if (file.exists()) {
            if (file.length() >= 6) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] buff = new byte[6];
                    int readCnt = fileInputStream.read(buff);
                    // A single read may return fewer than six bytes; that case counts as not a GIF
                    // and is not retried.
                    if (readCnt < 6) {
                        Logger.log(file.getAbsolutePath() + StringTableA.decode(new byte[] {}, 12)
                                + readCnt + StringTableB.decode(new byte[] {}, 226));
                        return false;
                    }
                    if (buff[0] == (byte) 71 && buff[1] == (byte) 73 && buff[2] == (byte) 70 && buff[3] == (byte) 56
                            && (buff[4] == (byte) 55 || buff[4] == (byte) 57)) {
                        if (buff[5] == (byte) 97) {
                            z = true;
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e.getMessage(), e);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception e2) {
                            Logger.logException(e2.getMessage(), e2);
                        }
                    }
                }
                return z;
            }
            // The messages for the too-short and missing cases are logged once below.
            msg = file.getAbsolutePath() + StringTableA.decode(new byte[] {}, 237) + file.length();
        } else {
            msg = file.getAbsolutePath() + StringTableA.decode(new byte[] {}, 127);
        }
        Logger.log(msg);
        return z;
    }
}
