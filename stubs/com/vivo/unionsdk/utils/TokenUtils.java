package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class TokenUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_union_token", Context.MODE_PRIVATE);
    }

    public static String getLocalToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void updateToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    /** A token is valid when it is the one stored here for this agreement version. */
    public static boolean verifyToken(Context context, String token, String agreementVersion) {
        SharedPreferences p = prefs(context);
        return TextUtils.equals(token, p.getString("token", null)) && !TextUtils.isEmpty(agreementVersion);
    }

    /** The cookie string kept for a token. */
    public static String getCookies(Context context, String token) {
        return TextUtils.isEmpty(token) ? "" : "token=" + token;
    }
}
