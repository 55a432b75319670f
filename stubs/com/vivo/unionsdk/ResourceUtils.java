package com.vivo.unionsdk;

import android.content.Context;
import android.net.Uri;

/* Stand-in for the vivo union SDK's resource and address holder. The SDK's servers are not rebuilt: the addresses
 * below are paths on the server that the setting "vivo.union.server" names (see net.HttpClient), a stand-in on this
 * machine. */
public class ResourceUtils {
    public static final String SERVER_SETTING = "vivo.union.server";
    public static String configUrl = "config";
    public static String PAY_URL = "report/pay";
    public static String reportOrderUrl = "order/query";
    public static String completeOrderUrl = "order/complete";
    public static Context appContext;

    /** The base address of the SDK's server, from the setting; null when none is set. */
    public static String serverBase() {
        return System.getProperty(SERVER_SETTING);
    }

    /** A string resource looked up by name; the name itself when the app has none. */
    public static String getString(String name) {
        if (appContext == null) {
            return name;
        }
        int id = appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
        return id == 0 ? name : appContext.getString(id);
    }

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static String toParamValue(String value) {
        return value == null ? "" : value;
    }
}
