package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** Stand-in for the vivo ad SDK's holder of an ad's template view and the template engine context that made it. */
public class AdViewContainer {
    private final View view;
    private final VafContext vafContext;

    public AdViewContainer(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }
}
