package com.vivo.mobilead.lottie.animation.keyframe;

/** Stand-in for the vivo ad SDK's animated number, at its current value. */
public class ScalarValue {
    private final float value;

    public ScalarValue(float value) {
        this.value = value;
    }

    public float getFloatValue() {
        return value;
    }
}
