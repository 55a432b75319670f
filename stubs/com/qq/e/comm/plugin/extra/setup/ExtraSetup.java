// Stand-in for the GDT SDK ExtraSetup: a sub-module start that does nothing here.
package com.qq.e.comm.plugin.extra.setup;

import android.content.Context;

public class ExtraSetup {
    // The vendor module it starts is not part of this app.
    public static void init(Context context) {
    }
}
