package com.vivo.mobilead.util;

import android.view.View;

/** Stand-in for the vivo ad SDK's view id source. */
public final class ViewIdUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
