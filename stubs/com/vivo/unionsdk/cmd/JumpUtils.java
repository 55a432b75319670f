package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.util.Map;

/* Stand-in for the vivo union SDK's jumps into the vivo service app and game center (not rebuilt): each jump is
 * an intent with the target and the parameters as extras; where nothing handles it, the jump is dropped. */
public class JumpUtils {
    private static boolean start(Activity activity, Intent intent, String pkg, Map params) {
        intent.putExtra("callerPackage", pkg);
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public static boolean jumpToClientActivity(Activity activity, String uri, String pkg, Map params) {
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri == null ? "" : uri)), pkg, params);
    }

    public static boolean jumpToGameCenter(Activity activity, String uri, String pkg, Map params) {
        return jumpToClientActivity(activity, uri, pkg, params);
    }

    public static boolean jumpTo(Activity activity, String uri, String pkg, Map params) {
        return jumpToClientActivity(activity, uri, pkg, params);
    }

    public static boolean jumpTo(Activity activity, int jumpType, String pkg, Map params) {
        return start(activity, new Intent("com.vivo.unionsdk.JUMP").putExtra("jumpType", jumpType), pkg, params);
    }
}
