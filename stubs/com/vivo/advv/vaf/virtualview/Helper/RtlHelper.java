package com.vivo.advv.vaf.virtualview.Helper;

import android.view.Gravity;

/** Stand-in for the vivo ad SDK's template engine right-to-left helper: mirrors left and right gravity. */
public final class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int rest = gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return rest | Gravity.RIGHT;
        }
        if (horizontal == Gravity.RIGHT) {
            return rest | Gravity.LEFT;
        }
        return gravity;
    }
}
