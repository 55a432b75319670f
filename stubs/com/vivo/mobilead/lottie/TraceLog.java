package com.vivo.mobilead.lottie;

import android.os.Trace;

/** Stand-in for the vivo ad SDK's animation tracing: systrace sections. */
public final class TraceLog {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
