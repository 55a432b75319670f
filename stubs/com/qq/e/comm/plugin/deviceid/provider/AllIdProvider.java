// Stand-in for the GDT ad SDK's AllIdProvider (vendor code not served by any registry).
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

public class AllIdProvider extends DeviceIdType.Provider {
    /** Loads every other id type once. */
    public void collect(Context context, boolean force) {
        for (DeviceIdType type : DeviceIdType.values()) {
            if (type.getProvider() != this) {
                type.load(context);
            }
        }
    }
}
