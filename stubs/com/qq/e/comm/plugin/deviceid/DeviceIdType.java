// Stand-in for the GDT SDK device-id types.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdType {
    AAID(new Provider()), IMEI(new Provider()), ALLID(new AllIdProvider());

    private final Provider provider;

    DeviceIdType(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }

    public void load(Context context) {
        provider.getId(context);
    }

    /** Reads one id. Apps cannot read device ids (IMEI, advertising id) here: the id stays null. */
    public static class Provider {
        private String id;

        public String getId(Context context) {
            return id;
        }
    }
}
