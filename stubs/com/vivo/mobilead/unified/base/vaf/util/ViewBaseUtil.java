package com.vivo.mobilead.unified.base.vaf.util;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's template node helpers. */
public final class ViewBaseUtil {
    private ViewBaseUtil() {
    }

    /** The action that the node's template gives it ("" when none). */
    public static String getActionTag(ViewBase view) {
        return view == null || view.getAction() == null ? "" : view.getAction();
    }
}
