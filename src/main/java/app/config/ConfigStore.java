package app.config;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Helpers that read and write int and byte values in the key-value config store.
 */
public final class ConfigStore {

    public static void init(Context context) {
    }

    /**
     * Writes an integer value to config storage.
     *
     * @param type value type selector
     * @param value int value
     */
    public static void setInt(final int type, final int value) {
        String key;
        switch (type) {
            case 12:
                key = StringDecoder.decode(new byte[]{}, 239);
                MmkvStore.putInt(key, value);
                break;

            case 23:
                key = StringDecoder.decode(new byte[]{}, 76);
                MmkvStore.putInt(key, value);
                break;
        }
    }

    /**
     * Reads an integer value from config storage.
     *
     * @param type value type selector
     * @return int value
     */
    public static int getInt(final int type) {
        String key;
        try {
            switch (type) {
                case 12:
                    key = StringDecoder.decode(new byte[]{}, 141);
                    return MmkvStore.getInt(key, 0);

                case 23:
                    key = StringDecoder2.decode(new byte[]{}, 94);
                    return MmkvStore.getInt(key, 0);

                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Encodes bytes and writes them as a string to config storage.
     *
     * @param type value type selector
     * @param value bytes to store
     */
    public static void setString(final int type, final byte[] value) {
        String key;
        switch (type) {
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 153);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;

            case 20:
                key = StringDecoder2.decode(new byte[]{}, 208);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;

            case 21:
                key = StringDecoder2.decode(new byte[]{}, 212);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;

            case 22:
                key = StringDecoder.decode(new byte[]{}, 83);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;

            case 24:
                key = StringDecoder.decode(new byte[]{}, 4);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;

            case 25:
                key = StringDecoder.decode(new byte[]{}, 97);
                MmkvStore.putString(key, az.iiIIiI1(value));
                break;
        }
    }

    /**
     * Reads a string value from config storage.
     *
     * @param type value type selector
     * @return stored value as bytes
     */
    public static byte[] getBytes(final int type) {
        String value = "";
        String key;
        switch (type) {
            case 19:
                key = StringDecoder.decode(new byte[]{}, 80);
                value = MmkvStore.getString(key, "");
                break;

            case 20:
                key = StringDecoder2.decode(new byte[]{}, 63);
                value = MmkvStore.getString(key, "");
                break;

            case 21:
                key = StringDecoder2.decode(new byte[]{}, 225);
                value = MmkvStore.getString(key, "");
                break;

            case 22:
                key = StringDecoder2.decode(new byte[]{}, 236);
                value = MmkvStore.getString(key, "");
                break;

            case 24:
                key = StringDecoder.decode(new byte[]{}, 155);
                value = MmkvStore.getString(key, "");
                break;

            case 25:
                key = StringDecoder.decode(new byte[]{}, 104);
                value = MmkvStore.getString(key, "");
                break;

            default:
                return "".getBytes();
        }
        return az.i11IiiI(value);
    }
}
