/*
 * Updates the controller's screen size on each configuration change and places the assist view
 * again.
 */
package com.vivo.unionsdk.task;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Keeps the screen size that the assist view is shown in up to date. */
public class ConfigChangeCallback implements ComponentCallbacks {
    public final LoginHelper controller;

    public ConfigChangeCallback(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Width and height come from the controller's context, not from newConfig; after a
        // rotation they are the new values, so a 1080 by 2340 screen reads 2340 by 1080.
        DisplayMetrics metrics = LoginHelper.contextOf(controller).getResources().getDisplayMetrics();
        controller.setScreenSize(metrics.widthPixels, metrics.heightPixels);
        // The assist view moves to its default place after the size update.
        controller.showAssistViewDefault();
    }

    @Override
    public void onLowMemory() {
    }
}
