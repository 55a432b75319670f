/*
 * Static helpers for drawing: density and animator-scale lookup, matrix scale and degeneracy
 * checks, a four-float hash, bitmap resizing, curve construction and trimming a path to a
 * fractional range. applyTrimPath converts trim values to fractions and hands them to
 * applyTrimPathRange. The PathMeasure, the two scratch paths and the point array are static and
 * shared by every call that uses them, so each call overwrites what the previous one left there.
 */
package com.vivo.mobilead.lottie.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.lottie.animation.content.TrimPathContent;
import com.vivo.mobilead.lottie.animation.keyframe.ScalarValue;
import com.vivo.mobilead.lottie.TraceLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.Closeable;

public final class LottieUtils {
    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path segmentPath = new Path();
    private static final Path tempPath = new Path();
    private static final float[] matrixPoints = new float[4];

    private static final float SQRT_2 = (float) Math.sqrt(2);
    /**
     * -1 marks a density that has not been read yet.
     */
    private static float density = -1f;

    /**
     * Returns the system display density, cached after the first call.
     */
    public static float getDensity() {
        if (density == -1.0f) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public static float getAnimatorScale(Context context){
        float animatorScale = 1f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reads the global setting on API 17 and later and the system setting before that;
            // both fall back to 1 when the setting is absent.
            animatorScale = Settings.Global.getFloat(context.getContentResolver(),  StringDecoder.decode(new byte[]{}, 236), 1);
        } else {
            animatorScale = Settings.System.getFloat(context.getContentResolver(),  StringDecoder.decode(new byte[]{}, 219), 1);
        }
        return animatorScale;
    }

    /**
     * 计算给定矩阵的缩放比例
     *
     * @param matrix 矩阵
     * @return 缩放比例
     */
    public static float getScale(Matrix matrix) {
        matrixPoints[0] = 0f;
        matrixPoints[1] = 0f;
        // The test vector from (0,0) to (√2,√2) has length 2, so halving the mapped length gives
        // the scale; a uniform scale of 3 maps it to length 6 and returns 3.
        matrixPoints[2] = SQRT_2;
        matrixPoints[3] = SQRT_2;
        matrix.mapPoints(matrixPoints);
        return (float) Math.hypot(matrixPoints[2] - matrixPoints[0], matrixPoints[3] - matrixPoints[1]) / 2f;
    }

    /**
     * Starts at 17 and multiplies by 31 times each non-zero argument, skipping zeros so they don't
     * wipe the result; hashFor(1,0,0,0) is 527, and each step truncates to int, saturating at the
     * int range.
     */
    public static int hashFor(float a, float b, float c, float d) {
        int result = 17;
        if (a != 0) {
            result = (int) (31 * result * a);
        }
        if (b != 0) {
            result = (int) (31 * result * b);
        }
        if (c != 0) {
            result = (int) (31 * result * c);
        }
        if (d != 0) {
            result = (int) (31 * result * d);
        }
        return result;
    }

    /**
     * Returns the same bitmap when the size already matches; otherwise returns a filtered scaled
     * copy and recycles the input, so the caller must not use the original afterwards.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap.getWidth() == newWidth && bitmap.getHeight() == newHeight) {
            return bitmap;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Create a Path from a start point to end point with optional curves.
     */
    public static Path createCurvePath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        // Control points are offsets from the start and end points; a straight line is drawn when
        // either is null or both are zero length.
        if (cp1 == null || cp2 == null || (cp1.length() == 0 && cp2.length() == 0)) {
            path.lineTo(endPoint.x, endPoint.y);
        } else {
            // Example: start (0,0), end (10,0), cp1 (2,3) and cp2 (-2,3) give absolute control
            // points (2,3) and (8,3).
            path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y,
                    endPoint.x + cp2.x, endPoint.y + cp2.y,
                    endPoint.x, endPoint.y);
        }
        return path;
    }

    public static void applyTrimPathRange(Path path, float startValue, float endValue, float trimPathOffset) {
        String logName = StringDecoder2.decode(new byte[]{}, 191);
        // Each return path ends the trace section opened here.
        TraceLog.beginSection(logName);
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Start 1 with end 0 leaves the path untouched.
        if (startValue == 1f && endValue == 0f) {
            logName = StringDecoder.decode(new byte[]{}, 125);
            TraceLog.endSection(logName);
            return;
        }
        // Paths shorter than 1 and ranges covering almost the whole path (within 0.01) are left
        // untouched.
        if (length < 1f || Math.abs(endValue - startValue - 1f) < .01) {
            logName = StringDecoder.decode(new byte[]{}, 133);
            TraceLog.endSection(logName);
            return;
        }
        startValue *= length;
        endValue *= length;
        // Fractions become distances, shifted by the offset; length 100, start 0.8, end 1.0,
        // offset 0.5 give 130 and 150, which both wrap to 30 and 50 below.
        float start = Math.min(startValue, endValue) + (length * trimPathOffset);
        float end = Math.max(startValue, endValue) + (length * trimPathOffset);
        if (start >= length && end >= length) {
            start = MathUtils.floorMod(start, length);
            end = MathUtils.floorMod(end, length);
        }
        if (start < 0) {
            start = MathUtils.floorMod(start, length);
        }
        if (end < 0) {
            end = MathUtils.floorMod(end, length);
        }
        // Equal ends after wrapping mean an empty segment, so the path is cleared.
        if (start == end) {
            path.reset();
            logName = StringDecoder2.decode(new byte[]{}, 3);
            TraceLog.endSection(logName);
            return;
        }
        // A start past the end means the range wraps past the path's end; with length 100, start
        // 0.1, end 0.5, offset -0.3 the values become 80 and 20, start becomes -20, and the
        // segment is built from 0 to 20 plus 80 to 100.
        if (start >= end) {
            start -= length;
        }
        segmentPath.reset();
        // PathMeasure clamps the bounds to the path, so the part beyond either end is added
        // separately below.
        pathMeasure.getSegment(start, end, segmentPath, true);
        if (end > length) {
            tempPath.reset();
            pathMeasure.getSegment(0, end % length, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (start < 0) {
            tempPath.reset();
            pathMeasure.getSegment(start + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }
        // The input path is replaced in place by the trimmed segment.
        path.set(segmentPath);
        logName = StringDecoder.decode(new byte[]{}, 82);
        TraceLog.endSection(logName);
    }

    public static void applyTrimPath(Path path, TrimPathContent trimPath) {
        if (trimPath == null || trimPath.isHidden()) {
            return;
        }
        // Start and end are percentages and the offset is degrees, so they are scaled to fractions
        // of the path length.
        applyTrimPathRange(
                path,
                ((ScalarValue) trimPath.getStart()).getFloatValue() / 100f,
                ((ScalarValue) trimPath.getEnd()).getFloatValue() / 100f,
                ((ScalarValue) trimPath.getOffset()).getFloatValue() / 360f);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares two three-part numbers part by part, deciding at the first part that differs;
     * (5,6,0) against (5,5,9) is true, and equal triples are true.
     */
    public static boolean isGreaterOrEqual(int left, int right, int beforeDecimal, int leftA, int rightA, int beforeDecimalA) {
        if (left < leftA) {
            return false;
        } else if (left > leftA) {
            return true;
        }
        if (right < rightA) {
            return false;
        } else if (right > rightA) {
            return true;
        }
        if (beforeDecimal < beforeDecimalA) {
            return false;
        }
        return true;
    }

    /**
     * Maps two distinct points through the matrix and reports whether they end up
     * sharing an x or a y coordinate, which means the matrix collapses an axis.
     */
    public static boolean isMatrixDegenerate(Matrix matrix) {
        // Example: a matrix that scales x by zero maps both points to the same x, so it is
        // reported as degenerate.
        matrixPoints[0] = 0f;
        matrixPoints[1] = 0f;
        matrixPoints[2] = 37394.73f;
        matrixPoints[3] = 39575.234f;

        matrix.mapPoints(matrixPoints);

        return matrixPoints[0] == matrixPoints[2] || matrixPoints[1] == matrixPoints[3];
    }
}
