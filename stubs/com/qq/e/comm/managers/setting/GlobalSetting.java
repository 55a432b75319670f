// Stand-in for the GDT SDK privacy settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static Boolean agreeReadAndroidId;
    private static Boolean agreeReadDeviceId;
    private static boolean agreePrivacyStrategy;

    // Nothing in the app grants these: consent stays unknown and the privacy strategy unagreed.
    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
