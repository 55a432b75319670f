/*
 * Keeps one device identifier in a lazily created singleton, backed by MMKV key-value storage.
 * getDeviceId reads the stored id. When that id is empty and the ad SDK reports itself
 * initialized, getDeviceId times the empty reads and later passes a candidate from az to applyId
 * with force set. applyId keeps any valid stored id. Otherwise it turns a valid candidate into a
 * name-based UUID and stores it, or calls resolveDeviceId. resolveDeviceId tries a chain of
 * sources while deviceId stays invalid, then saves the id with a label of its source.
 */
package device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppInitializer;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdStore {
    public static DeviceIdStore instance;
    /**
     * Zero means no empty read has been timed yet. getDeviceId sets it once, and nothing in this
     * class resets it.
     */
    public long firstCheckTime = 0;
    /**
     * getDeviceId raises it on each timed retry. applyId raises it when an empty candidate arrives
     * and the count is still zero. Once it is above zero, applyId goes on even with an empty
     * candidate.
     */
    public int retryCount = 0;
    /**
     * Label for where deviceId came from. It is saved next to the id, and getHashedSource hashes
     * it.
     */
    public String idSource;
    public String deviceId;

    public static DeviceIdStore getInstance() {
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    /**
     * Passes force as false, so resolveDeviceId runs only while the ad SDK has a current activity.
     * Example: a first cache("") only raises retryCount from 0 to 1, while a second cache("")
     * reaches that activity check.
     */
    public void cache(String newId) {
        applyId(newId, false);
    }

    public String getHashedSource() {
        // Storage is read only while the field is empty. A fixed decoded value is used when
        // storage has nothing either.
        if (TextUtils.isEmpty(idSource)) {
            idSource = MmkvStore.getMMKV().getString(
                    StringDecoder.decode(new byte[]{}, 238), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = StringDecoder.decode(new byte[]{}, 47);
            }
        }

        String hashedId = AppInitializer.hash(idSource.getBytes());
        String logMsg = StringDecoder2.decode(new byte[]{}, 220) + hashedId;
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 113), logMsg);
        return hashedId;
    }

    public String getDeviceId() {
        // Each call overwrites the field from storage, so an id held only in memory is replaced.
        deviceId = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 156), "");
        if (TextUtils.isEmpty(deviceId) && AdSdkManager.obtain().isInitialized()) {
            long startTime = firstCheckTime;
            long currentTime = System.currentTimeMillis();
            // Retry only once the first empty lookup is more than 1.5 seconds old
            if (startTime == 0) {
                // The first empty read only records the time and returns the empty id. Example: a
                // first read at t=10000 is stored, a call at 11000 does nothing because 1000 is
                // not over 1500, and a call at 11600 retries. Every later empty read also retries,
                // since the start time stays fixed.
                firstCheckTime = currentTime;
            } else if (currentTime - startTime > 1500) {
                retryCount++;
                String currentAdId = az.zfjIUA();
                // Forcing lets resolveDeviceId run without a current activity. The returned value
                // is whatever applyId left in the field.
                applyId(currentAdId, true);
            }
        }
        return deviceId;
    }

    public boolean isValidId(String idToCheck) {
        if (TextUtils.isEmpty(idToCheck)) {
            return false;
        }
        // An id is valid when it is non-empty and does not fully match a decoded pattern. The
        // pattern is compiled again on every call.
        return !Pattern.compile(StringDecoder2.decode(new byte[]{}, 113)).matcher(idToCheck).matches();
    }

    // Tries each identifier source in turn until a valid id is found, then stores it
    public final void resolveDeviceId() {
        int sdkVersion = Build.VERSION.SDK_INT;
        String rawId;

        // This first source is tried only below API 26. Because deviceId keeps its old value, a
        // valid leftover id makes every later source skip.
        if (sdkVersion < Build.VERSION_CODES.O) {
            String saltedAndroidId = az.XxrElnXluMFYHJSUVNbW() + az.obtQEkUZnyNC();
            if (!TextUtils.isEmpty(saltedAndroidId)) {
                idSource = az.obtQEkUZnyNC() + StringDecoder.decode(new byte[]{}, 228);
                // nameUUIDFromBytes builds an MD5-based type 3 UUID, so the same input always
                // yields the same id.
                deviceId = UUID.nameUUIDFromBytes(saltedAndroidId.getBytes()).toString();
            }
            rawId = saltedAndroidId;
            String logMsg = StringDecoder2.decode(new byte[]{}, 164) + rawId;
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 159), logMsg);
        }

        if (!isValidId(deviceId)) {
            String androidId = az.uPtKXRp();
            if (!TextUtils.isEmpty(androidId)) {
                idSource = androidId + StringDecoder.decode(new byte[]{}, 132);
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            rawId = androidId;
            String logMsg = StringDecoder.decode(new byte[]{}, 65) + rawId;
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 22), logMsg);
        }

        if (!isValidId(deviceId)) {
            String imei = az.BUgPIPcdpP();
            if (!TextUtils.isEmpty(imei)) {
                idSource = imei + StringDecoder2.decode(new byte[]{}, 140);
                deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }
            rawId = imei;
            String logMsg = StringDecoder.decode(new byte[]{}, 98) + rawId;
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 171), logMsg);
        }

        if (!isValidId(deviceId)) {
            String serial = az.iQLSFu();
            // This branch runs only when the lowercased serial equals one of two decoded values.
            // The id is then built from other calls' output, not from serial itself.
            if (!TextUtils.isEmpty(serial) && (serial.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 150)) || serial.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 189)))) {
                String saltedSerial = az.HvJP("") + az.obtQEkUZnyNC();
                if (!TextUtils.isEmpty(saltedSerial)) {
                    idSource = az.obtQEkUZnyNC() + StringDecoder.decode(new byte[]{}, 146);
                    deviceId = UUID.nameUUIDFromBytes(saltedSerial.getBytes()).toString();
                }
                rawId = saltedSerial;
                String logMsg = StringDecoder.decode(new byte[]{}, 107) + rawId;
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 91), logMsg);
            }
        }

        if (!isValidId(deviceId) && sdkVersion >= Build.VERSION_CODES.O) {
            String buildSerial = az.XuvZUK();
            // Runs only on API 26 or later, and only when the value differs from a decoded value.
            if (!TextUtils.isEmpty(buildSerial) && !buildSerial.equals(StringDecoder2.decode(new byte[]{}, 5))) {
                String saltedBuildSerial = az.XuvZUK() + az.YjHESAM();
                if (!TextUtils.isEmpty(saltedBuildSerial)) {
                    idSource = az.YjHESAM() + StringDecoder2.decode(new byte[]{}, 141);
                    deviceId = UUID.nameUUIDFromBytes(saltedBuildSerial.getBytes()).toString();
                }
                rawId = saltedBuildSerial;
                String logMsg = StringDecoder2.decode(new byte[]{}, 77) + rawId;
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 65), logMsg);
            }
        }

        if (!isValidId(deviceId)) {
            String wifiMac = az.wwBzupBF() + az.obtQEkUZnyNC();
            if (!TextUtils.isEmpty(wifiMac)) {
                idSource = az.obtQEkUZnyNC() + StringDecoder.decode(new byte[]{}, 95);
                deviceId = UUID.nameUUIDFromBytes(wifiMac.getBytes()).toString();
            }
            rawId = wifiMac;
            String logMsg = StringDecoder2.decode(new byte[]{}, 83) + rawId;
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 122), logMsg);
        }

        // Fallback when no source produced a valid id
        if (!isValidId(deviceId)) {
            rawId = StringDecoder2.decode(new byte[]{}, 153);
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 225), rawId);

            // After this fallback, deviceId is never null for the check below.
            deviceId = StringDecoder.decode(new byte[]{}, 217);
        }

        // The id and label are saved only when deviceId differs from a decoded value. idSource may
        // still hold a label from an earlier step or call.
        if (!deviceId.equals(StringDecoder2.decode(new byte[]{}, 252))) {
            MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 205), deviceId);
            MmkvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 1), idSource);
        }
    }

    public void applyId(String newId, boolean force) {
        // A valid stored id always wins over newId, so a saved id is never replaced through this
        // method.
        deviceId = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 103), "");
        if (isValidId(deviceId)) {
            return;
        }

        if (retryCount > 0 || !TextUtils.isEmpty(newId)) {
            String logMsg = StringDecoder.decode(new byte[]{}, 163) + newId;
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 65), logMsg);

            if (isValidId(newId)) {
                idSource = StringDecoder.decode(new byte[]{}, 123);
                deviceId = UUID.nameUUIDFromBytes(newId.getBytes()).toString();

                MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 180), deviceId);
                MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 222), idSource);
            } else if (AdSdkManager.obtain().getCurrentActivity() != null || force) {
                resolveDeviceId();
            }
        } else {
            retryCount++;
        }
    }
}
