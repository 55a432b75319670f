/*
 * Holds one animation keyframe: a start and end value, an optional interpolator and a frame range,
 * and converts that frame range into a progress range relative to the owning composition. The
 * progress bounds and the numeric casts of the values are computed on first use and then cached in
 * fields, so later calls return the stored result. containsProgress builds on getStartProgress and
 * getEndProgress. A keyframe built from a single value has no composition, so it always spans
 * progress 0 to 1.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class Keyframe<T> {
    private final LottieComposition composition;
    public final T startValue;
    /**
     * endValue and endFrame can be changed after construction, but endProgress is cached on the
     * first getEndProgress call, so a later change to endFrame does not move the end progress.
     */
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * The casts stay unset while these fields hold their initial values; a value equal to that
     * marker is simply cast again on each call.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Float.MIN_VALUE marks a progress bound that has not been computed yet.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe: the same value at both ends, no interpolator and no composition, so its
     * progress range is fixed at 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: a progress equal to the end progress is outside this keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: composition start frame 0, duration 100 frames, startFrame 20 gives a start
            // progress of 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame makes the keyframe run to progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float durationFrames = composition.getDurationFrames();
                // Continuing the example: endFrame 50 adds (50 - 20) / 100 = 0.3, so the end
                // progress is 0.5.
                float durationProgress = (endFrame - startFrame) / durationFrames;
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    /**
     * Whether this keyframe has no interpolator.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    public float getStartValueFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // Throws ClassCastException if the value is not a Float, and NullPointerException on
            // unboxing if it is null; the int getters behave the same way with Integer.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        // Joins decoded labels with the fields, closing with a brace.
        return StringDecoder2.decode(new byte[]{}, 228) + startValue +
                StringDecoder2.decode(new byte[]{}, 2) + endValue +
                StringDecoder.decode(new byte[]{}, 151) + startFrame +
                StringDecoder2.decode(new byte[]{}, 54) + endFrame +
                StringDecoder.decode(new byte[]{}, 42) + interpolator +
                '}';
    }
}
