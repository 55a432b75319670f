/*
 * A single shared source of device facts. collect starts NetIpCity's lookup and getRegion later
 * reads the city it stored, so collect should run first. getAppToken prefers one az value and
 * falls back to another when the first is null or empty.
 */
package app.device;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.ads.util.runtime.NetIpCity;

/*
 * The device facts that the analytics send with each batch: the device's token (its OAID, else its Android id) and
 * its region (the city that the address lookup answers; "" until it has).
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void collect() {
        NetIpCity.getInstance().requestInfo();
    }

    public String getAppToken() {
        String oaid = az.zfjIUA();
        return TextUtils.isEmpty(oaid) ? az.XxrElnXluMFYHJSUVNbW() : oaid;
    }

    public String getRegion() {
        return NetIpCity.getInstance().getCity();
    }
}
