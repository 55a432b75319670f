/*
 * Wraps one named MMKV instance, opened in multi-process mode, as a static key-value store. init
 * must run first: it initializes MMKV if no root directory is set, performs a one-time migration
 * of older data into the named store, and then starts TimeSyncState. Every put, get, remove and
 * contains call reopens the instance through getMMKV, and the getters return the supplied default
 * for absent keys.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Local key-value storage backed by MMKV.
 */
public final class MmkvStore {
    /**
     * Built once at class load by xorDecode.
     */
    private static final String storeId = new String(xorDecode(new byte[]{}, 29));
    /**
     * Held in memory only; it guards init within one process, while migration across launches is
     * guarded by stored values.
     */
    private static boolean initialized;

    private MmkvStore() {
    }

    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when a root directory is already set, for example by other
            // code in the process.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }

        // Runs on every init call, not only the first, and initialized is set only after it.
        TimeSyncState.getShared().init();
        initialized = true;
    }

    private static void migrateLegacyPrefs(Context context) {
        // Proceeds only while a stored int is still 0 and a stored boolean is false; otherwise
        // nothing is copied.
        if (getInt(StringDecoder2.decode(new byte[]{}, 194), 0) == 0 && !getBoolean(StringDecoder.decode(new byte[]{}, 205), false)) {
            // Reads the default MMKV instance, not the named store: a zero here copies a single
            // int across, while any other value imports the whole legacy preferences file.
            if (MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 141), 0) == 0) {
                int legacyValue = MMKV.defaultMMKV().getInt(StringDecoder2.decode(new byte[]{}, 41), 0);
                putInt(StringDecoder.decode(new byte[]{}, 9), legacyValue);
            } else {
                // Import values from the legacy SharedPreferences file
                SharedPreferences legacyPrefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 227), 0);
                MMKV mmkv = getMMKV();
                mmkv.importFromSharedPreferences(legacyPrefs);
            }
            // Written after either branch to record that migration has happened.
            putBoolean(StringDecoder2.decode(new byte[]{}, 77), true);
        }

    }

    /**
     * Decodes in place and returns the same array: walking from the end, each byte is XOR-ed with
     * its original left neighbour, then the first byte with key. Example {5,3,6} with key 1: index
     * 2 becomes 6^3=5, index 1 becomes 3^5=6, index 0 becomes 5^1=4, giving {4,6,5}. Only the low
     * eight bits of key matter.
     */
    private static byte[] xorDecode(byte[] data, Integer key) {
        // 按位异或逆向处理
        for (int i = data.length - 1; i > 0; --i) {
            data[i] ^= data[i - 1];
        }
        // 直接使用原始密钥异或第一个字节
        if (data.length > 0) data[0] ^= key;
        return data;
    }

    public static MMKV getMMKV() {
        // Needs MMKV initialized, so init must be called before any accessor.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static void putLong(@NonNull String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putInt(@NonNull String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putFloat(@NonNull String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putString(@NonNull String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(@NonNull String key) {
        getMMKV().remove(key);
    }

    public static boolean contains(@NonNull String key) {
        return getMMKV().contains(key);
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static float getFloat(@NonNull String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static String getString(@NonNull String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }
}
