package com.exposure;

import android.util.Log;

// Stand-in for the game SDK's exposure tracker, whose report server the project lacks: each exposure is logged.
public final class ExposureTracker {

    private ExposureTracker() {
    }

    public static void reportExposure(String moduleId, String event) {
        Log.i("ExposureTracker", moduleId + " " + event);
    }
}
