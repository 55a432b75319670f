package com.vivo.unionsdk;

/* Stand-in for the vivo union SDK's login activity marker: tells the SDK's own login pages apart. */
public class AuthTask {
    public static boolean isLoginActivity(String canonicalName) {
        return canonicalName != null && canonicalName.startsWith("com.vivo.unionsdk.ui.");
    }
}
