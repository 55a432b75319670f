package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MIIT OAID SDK entry. The SDK's device service is not on this machine, so it answers
 * "device not supported" and never calls the listener.
 */
public final class MdidSdkHelper {
    public static final int DEVICE_NOT_SUPPORTED = -1;

    /**
     * The MIIT SDK reads the device through the context and reports to the listener; here every
     * argument is ignored.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
