package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the vivo ad SDK's shake picture of an ad: while it is shown it reads the accelerometer; a shake
 * stronger than its threshold (m/s² beyond gravity) counts as a click on it.
 */
public class ShakeView extends RoundImageView implements SensorEventListener {
    private float threshold;
    private double distance;

    public ShakeView(Context context) {
        super(context, 0);
    }

    public void setDistanceThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** The strength of the last shake that counted, 0 before any. */
    public double getDistance() {
        return distance;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        double strength = Math.abs(Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH);
        if (strength > threshold && isShown()) {
            distance = strength;
            performClick();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
