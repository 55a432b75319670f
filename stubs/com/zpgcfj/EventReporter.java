package com.zpgcfj;

import android.util.Log;

// Stand-in for the game SDK's event stream reporter, whose server the project lacks: each event is logged.
public final class EventReporter {

    private EventReporter() {
    }

    public static void report(int event, String info) {
        Log.i("EventReporter", event + " " + info);
    }
}
