/*
 * Static helpers that read device and network details. They cover telephony identifiers, the
 * Android ID, screen size, orientation, the first qualifying local IP address and the hardware
 * address of its interface. Most methods catch their own failures and return a default instead of
 * throwing: an empty string, false, null or a preset string. getMacAddress relies on
 * getLocalIpAddress to choose the interface.
 */
package app.ads.util.runtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class XyxConfigManager {
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        // The identifier is read only on API 28 or lower, and only when the checked permission is
        // granted. Otherwise the empty string is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 187)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 27));
                    // A null result keeps the empty default.
                    if (telephonyManager.getSubscriberId() != null) {
                        subscriberId = telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return subscriberId;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 206)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 88));
                    // This first read is overwritten by the branch below it. Below API 26,
                    // getDeviceId is read again. From API 26, getImei is preferred and getMeid is
                    // the fallback, which may be null, so this method can return null. Any
                    // exception keeps the value assigned before it.
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (telephonyManager.getDeviceId() != null) {
                            deviceId = telephonyManager.getDeviceId();
                        }
                    } else if (telephonyManager.getImei() != null) {
                        deviceId = telephonyManager.getImei();
                    } else {
                        deviceId = telephonyManager.getMeid();
                    }
                } catch (Exception unused) {
                }
            }
        }
        return deviceId;
    }

    public static IntPair getScreenSize(Context context) {
        IntPair intPair = new IntPair(0, 0);
        // For an Activity, the visible display frame is used, which excludes system bars. Other
        // contexts use the default display's metrics, or 0x0 when no WindowManager is available.
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return new IntPair(rect.width(), rect.height());
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 162));
        if (windowManager == null) {
            return intPair;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new IntPair(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static String getNetworkState(Context context) {
        // The result depends only on DeviceUtils.isLargeScreen, which chooses between two fixed
        // strings.
        if (DeviceUtils.isLargeScreen(context)) {
            return StringDecoder.decode(new byte[]{}, 25);
        }
        return StringDecoder2.decode(new byte[]{}, 160);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Has no exception handling. Settings.Secure.getString returns null when the setting is
        // absent.
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 8));
    }

    /**
     * Walks the interfaces in order and returns the first address that is not loopback and whose
     * host string does not contain a fixed substring. It returns null when no address qualifies or
     * enumeration throws SocketException.
     */
    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        break;
                    }
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(StringDecoder2.decode(new byte[]{}, 150))) {
                        break;
                    }
                    // A rejected candidate is reset to null, so an interface with no match is not
                    // returned and the outer loop moves on.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static boolean isLandscape(Context context) {
        try {
            // Any orientation other than landscape, or any exception while reading the
            // configuration, gives false.
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception unused) {
            return false;
        }
    }

    public static String getMacAddress() {
        String defaultMac = StringDecoder2.decode(new byte[]{}, 133);
        try {
            // A null address from getLocalIpAddress, or an interface without a hardware address,
            // throws here or in the loop. The catch then returns the preset default.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0..255, padded to two hex digits and joined with colons, then
            // the whole string is upper-cased. For example, bytes 0x0A and 0xFF give 0A:FF.
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (Exception unused) {
            return defaultMac;
        }
    }
}
