/*
 * Static helpers that read device and app state: screen size, manifest metadata, resource ids, the
 * current network type, and an immersive full-screen window. Each method works on its own from the
 * Context or Activity passed in. They share no state, need no call order, and most return 0 or ""
 * when the context is null or a lookup fails.
 */
package app.ads.util.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class DeviceUtils {

    public static void setImmersiveMode(Activity activity) {
        // Below KitKat nothing is changed, because IMMERSIVE_STICKY first appeared at API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The HIDE flags remove the status and navigation bars, the LAYOUT flags keep content
            // laid out as if the bars were present, and sticky mode lets a swipe show the bars
            // only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    


    /**
     * Looks the name up in this app's own Resources; both a null context and an unknown package
     * give 0, the same value getIdentifier returns for a name it cannot find.
     */
    public static int getResourceIdentifier(Context context, String name, String identifier) {
        if (context != null) {
            PackageManager mPackageManager;
            mPackageManager = context.getPackageManager();
            Resources mResources;
            try {
                mResources = mPackageManager
                        .getResourcesForApplication(context.getPackageName());
                return mResources.getIdentifier(name, identifier, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits, so NORMAL (2) gives false while LARGE (3) and XLARGE
        // (4) give true.
        final int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getMetaDataString(Context context, String keyName) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get(keyName);
            if (object != null) {
                // Concatenating with "" turns any metadata type into text, so an integer value of
                // 5 becomes "5".
                value = value + object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 38));

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Only a network that is connected or connecting gets a label; otherwise the method
            // falls through to "".
            if (info != null && info.isConnectedOrConnecting()) {
                String name = info.getTypeName().toLowerCase();
                // A type name matching this decoded value returns its own label at once and never
                // reaches the subtype switch.
                if (name.equals(StringDecoder.decode(new byte[]{}, 221))) {
                    name = StringDecoder2.decode(new byte[]{}, 72);
                    return name;
                } else {
                    name = StringDecoder.decode(new byte[]{}, 87);
                }
                // Any other network is labelled by its telephony subtype, and subtypes without a
                // case return the default label set above.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return StringDecoder.decode(new byte[]{}, 166);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder2.decode(new byte[]{}, 127);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder.decode(new byte[]{}, 0);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return StringDecoder.decode(new byte[]{}, 38);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder2.decode(new byte[]{}, 79);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return StringDecoder.decode(new byte[]{}, 153);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder2.decode(new byte[]{}, 138);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return StringDecoder2.decode(new byte[]{}, 154);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder2.decode(new byte[]{}, 153);
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return StringDecoder.decode(new byte[]{}, 161);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder2.decode(new byte[]{}, 225);
                    default:
                        return name;
                }
            }
        }
        return "";
    }

    public static int getPresetResourceId(Context context) {
        if (context != null) {
            // Resolves one fixed decoded resource name and type through getResourceIdentifier, so
            // a missing resource yields 0.
            return getResourceIdentifier(context,
                    StringDecoder2.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 152));
        }
        return 0;
    }

    /**
     * 除法运算
     */
    public static double divide(double v1, double v2, int scale) {
        // Building from Double.toString keeps the short decimal form, so divide(1.0, 3.0, 2)
        // rounds 0.333… half-up to 0.33, and a v2 of 0 makes BigDecimal throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
