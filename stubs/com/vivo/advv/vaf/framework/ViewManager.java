package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Stand-in for the vivo ad SDK's template engine view manager: "rp" sizes are 1/750 of the screen width. */
public class ViewManager {
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) Math.round(rp * context.getResources().getDisplayMetrics().widthPixels / 750d);
    }
}
