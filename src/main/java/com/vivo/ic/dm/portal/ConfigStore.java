/*
 * ConfigStore is a lazily created singleton that answers string lookups for a package name from an
 * ordered list of sources. On the first request for a package it builds two sources, backed by
 * shared preferences and by a JSON file. findValue asks each available source in turn, takes the
 * first non-empty answer and otherwise falls back to the caller's default. The preferences source,
 * the first time it is checked, imports entries from a file whose name is a CRC32 string followed
 * by the package name, and only if the checksum matches. Both sources share readFile and
 * parseEntries, and attachContext must run before any lookup can return a stored value.
 */
package com.vivo.ic.dm.portal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private static final String EMPTY_TAG = null;
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 132);
    private static final String KEY_PACKAGE = StringDecoder.decode(new byte[]{}, 83);
    private static final String DIR_NAME = StringDecoder2.decode(new byte[]{}, 17);
    private static final String FILE_PREFIX = StringDecoder.decode(new byte[]{}, 133);
    private static final String KEY_VALUE = StringDecoder.decode(new byte[]{}, 79);
    private static final String PREFS_NAME = StringDecoder2.decode(new byte[]{}, 22);
    private static final String KEY_PREFIX = StringDecoder2.decode(new byte[]{}, 175);
    private static final String KEY_TEXT = StringDecoder.decode(new byte[]{}, 43);
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static ConfigStore instance;
    /**
     * Stays null until attachContext is called, and while it is null every lookup returns the
     * caller's default.
     */
    private Context appContext;
    /**
     * Created on the first lookup. Each package's source list is built once and reused, so each
     * source's cache and one-time import state last as long as the store.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    /**
     * Callers check isAvailable before getValue, and an empty string from getValue means no value.
     */
    public interface ConfigSource {
        String getValue(String str);

        boolean isAvailable();
    }

    /**
     * Holds the package name that each source appends to file paths and preference keys.
     */
    public abstract class BaseConfigSource implements ConfigSource {

        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Reads one file per package, parses it at most once and answers later lookups from the cached
     * map.
     */
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Null until the first getValue. It is assigned before the file is read, so a missing or
         * malformed file leaves an empty map and is not read again.
         */
        private Map<String, String> entries;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFromFile() {
            if (this.entries == null) {
                this.entries = new HashMap();
                File defaultFile = new File(StringDecoder2.decode(new byte[]{}, 149) + this.packageName);
                byte[] data = ConfigStore.this.readFile(defaultFile);
                if (data == null) {
                    Log.e(ConfigStore.getTag(), StringDecoder2.decode(new byte[]{}, 21));
                    return;
                }
                try {
                    Map<String, String> map = ConfigStore.this.parseEntries(data);
                    if (map != null) {
                        this.entries.putAll(map);
                    }
                } catch (Exception error) {
                    // Parse failures are printed and swallowed, and the source then reports every
                    // key as "".
                    error.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // True once a load has been attempted, otherwise only when the file exists, so an
            // absent file never triggers a load.
            return this.entries != null || new File(StringDecoder2.decode(new byte[]{}, 117) + this.packageName).exists();
        }

        @Override
        public String getValue(String key) {
            loadFromFile();
            String value = this.entries.get(key);
            // Missing keys and keys stored with an empty value both give "".
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Snapshot of every preference, taken on the first getValue and never refreshed by this
         * instance.
         */
        private Map<String, ?> values;
        /**
         * Makes the file import run at most once per source, whether it succeeds or fails.
         */
        private boolean loaded = false;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        // Copies the entries of a matching config file into preferences once, if its CRC checks out and it was not imported before
        private void migrateFile() {
            if (!this.loaded) {
                // Set before any work, so an import that throws or returns early is not retried on
                // later lookups.
                this.loaded = true;
                File[] fileArr = null;
                File prefsDir = new File(StringDecoder.decode(new byte[]{}, 161));
                File targetFile = null;
                if (prefsDir.exists()) {
                    // Accepts entries whose path ends with the package name. Only the first match
                    // in listFiles order is used below.
                    fileArr = prefsDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            String path;
                            if (pathname == null || TextUtils.isEmpty(pathname.getPath())) {
                                return false;
                            }
                            path = pathname.getPath();
                            return path.endsWith(PrefsConfigSource.this.packageName);
                        }
                    });
                }
                if (fileArr != null && fileArr.length > 0) {
                    targetFile = fileArr[0];
                }
                if (targetFile != null && targetFile.exists()) {
                    String filename = targetFile.getName();
                    // The name must carry a non-empty prefix before the package name. For example,
                    // "1a2bcom.x" with package "com.x" gives indexPos 4 and prefix "1a2b", while a
                    // name equal to "com.x" gives 0 and is skipped.
                    int indexPos = filename.lastIndexOf(this.packageName);
                    if (indexPos <= 0) {
                        return;
                    }
                    String fileCrc;
                    try {
                        SharedPreferences prefs = ConfigStore.getContext(ConfigStore.this).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 22), 0);
                        fileCrc = filename.substring(0, indexPos);
                        // A stored marker equal to this prefix means the file was already
                        // imported, so the file is not read.
                        if (prefs.getString(StringDecoder2.decode(new byte[]{}, 173) + this.packageName, "").equals(fileCrc)) {
                            Log.i(ConfigStore.getTag(), StringDecoder2.decode(new byte[]{}, 161));
                            return;
                        }
                        byte[] data = ConfigStore.this.readFile(targetFile);
                        if (data == null) {
                            Log.e(ConfigStore.getTag(), StringDecoder2.decode(new byte[]{}, 142));
                            return;
                        }
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        // Formats the CRC32 of the file bytes, and the import goes ahead only when
                        // that text equals the name prefix, so a file whose content doesn't match
                        // its name is rejected.
                        String fileName = String.format(StringDecoder.decode(new byte[]{}, 121), new Object[]{Long.valueOf(crc.getValue())});
                        if (fileCrc.equals(fileName)) {
                            Map<String, String> map = ConfigStore.this.parseEntries(data);
                            // A null or empty parse result writes nothing, not even the marker.
                            if (map != null && map.size() > 0) {
                                SharedPreferences.Editor editor = prefs.edit();
                                // The marker and the entries go into one editor and are committed
                                // together, so the marker is never saved without them.
                                editor.putString(StringDecoder2.decode(new byte[]{}, 132) + this.packageName, fileName);
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    // Keys are stored as-is, without the package name, so entries
                                    // from different packages share one key space.
                                    editor.putString(entry.getKey(), entry.getValue());
                                }
                                if (editor.commit()) {
                                    return;
                                }
                                Log.e(ConfigStore.getTag(), StringDecoder2.decode(new byte[]{}, 135));
                                return;
                            }
                            return;
                        }
                        Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 130));
                    } catch (Exception error) {
                        // Any failure is logged. Because loaded is already true, the import is not
                        // retried.
                        Log.e(ConfigStore.getTag(), StringDecoder.decode(new byte[]{}, 45), error);
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Runs the one-time import and always reports true, so this source is consulted on
            // every lookup.
            migrateFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences prefs = ConfigStore.getContext(ConfigStore.this).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 132), 0);
            if (this.values == null) {
                this.values = prefs.getAll();
            }
            Object value = this.values.get(key);
            if (value == null) {
                return "";
            }
            // Non-string preference values are treated as absent.
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    private ConfigStore() {
    }

    /**
     * Double-checked creation under the class lock, so all callers share one instance.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public void attachContext(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 119));
        } else {
            // The application context is stored rather than the caller's context, so the
            // process-wide singleton does not hold a shorter-lived context.
            this.appContext = context.getApplicationContext();
        }
    }

    public String getValue(String key, String defaultValue) {
        // Looks up the key under a fixed package name from StringDecoder2.
        return getValueInPackage(key, defaultValue, StringDecoder2.decode(new byte[]{}, 26));
    }

    /**
     * Synchronized because the lazy map and the sources' caches and import flags are mutated
     * during lookups.
     */
    public synchronized String getValueInPackage(String key, String defaultValue, String packageName) {
        String value = null;
        if (this.appContext == null) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 9));
            return defaultValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 161));
            return defaultValue;
        } else {
            // A null package name means the app's own package.
            String packageNameInner = packageName == null ? this.appContext.getPackageName() : packageName;
            if (this.sourcesByPackage == null) {
                this.sourcesByPackage = new HashMap();
            }
            Log.d(TAG, StringDecoder2.decode(new byte[]{}, 242) + this.sourcesByPackage.size());
            List<ConfigSource> sourcesInPackage = this.sourcesByPackage.get(packageNameInner);
            if (sourcesInPackage == null) {
                sourcesInPackage = new ArrayList();
                // Order matters: preferences are asked first, and the file is used only when they
                // give an empty value.
                sourcesInPackage.add(new PrefsConfigSource(packageNameInner));
                sourcesInPackage.add(new FileConfigSource(packageNameInner));
                this.sourcesByPackage.put(packageNameInner, sourcesInPackage);
            }
            String str = findValue(key, sourcesInPackage);
            // An empty result becomes the default, so a stored empty string cannot override the
            // caller's default.
            if (TextUtils.isEmpty(str) || "".equals(str)) {
                value = defaultValue;
            } else {
                value = str;
            }
            return value;
        }
    }

    private String findValue(String key, List<ConfigSource> sourcesInPackage) {
        String value = null;
        // Unavailable sources are skipped. An empty answer keeps the search going, and the first
        // non-empty answer ends it.
        for (ConfigSource source : sourcesInPackage) {
            if (source.isAvailable()) {
                value = source.getValue(key);
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Decodes the bytes with a charset named by a StringDecoder string, trims, and parses a JSON
     * object. It returns null when the root lacks the checked member, and JSON or charset errors
     * propagate to the caller.
     */
    private Map<String, String> parseEntries(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject root = new JSONObject(new String(data, StringDecoder.decode(new byte[]{}, 209)).trim());
        if (!root.has(StringDecoder.decode(new byte[]{}, 202))) {
            return null;
        }
        JSONArray secArray = root.getJSONArray(StringDecoder.decode(new byte[]{}, 16));
        Map<String, String> entries = new HashMap();
        for (int i = 0; i < secArray.length(); i++) {
            JSONObject entry = secArray.getJSONObject(i);
            String k = entry.getString(StringDecoder2.decode(new byte[]{}, 87));
            String v = entry.getString(StringDecoder2.decode(new byte[]{}, 18));
            // Entries with an empty key or value are dropped. When a key repeats, the later entry
            // replaces the earlier one in the map.
            if (!(TextUtils.isEmpty(k) || TextUtils.isEmpty(v))) {
                entries.put(k, v);
            }
        }
        return entries;
    }

    /**
     * Reads the whole file in 1 KB chunks. It returns null on any failure, including a missing
     * file, and both streams are closed in finally whatever happens.
     */
    private byte[] readFile(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            int n;
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            outputStream = new ByteArrayOutputStream(1024);
            while (true) {
                n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                outputStream.write(buffer, 0, n);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 216), e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors that give the inner source classes access to the store's private context,
     * reader and parser.
     */
    public static Context getContext(ConfigStore outter) {
        return outter.appContext;
    }

    public static byte[] readFile(ConfigStore outter, File file) {
        return outter.readFile(file);
    }

    public static Map parseEntries(ConfigStore outter, byte[] data) throws UnsupportedEncodingException, JSONException {
        return outter.parseEntries(data);
    }
}
