/*
 * Loads a configuration text from a location derived from the app base directory, decodes it, and
 * parses it line by line into a flat key-value map plus named groups. Each line must split into
 * exactly two parts: plain keys go into values and become the current group name, while keys with
 * a set prefix are filed under the group of the last plain key. Lookups return the key itself when
 * it is absent, so callers always get a string. getInstance builds one shared instance from the
 * first context it is given.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class RemoteConfig {
    public HashMap<String, String> values;
    public HashMap<String, HashMap> groups;

    public static RemoteConfig instance;
    public static final String logTag = StringDecoder.decode(new byte[]{}, 20);

    public RemoteConfig(Context context) {
        this.values = new HashMap<>();
        this.groups = new HashMap<>();
        AppLog.verbose(logTag, StringDecoder.decode(new byte[]{}, 199) + toDirectoryPath(AppPaths.getBaseDir(context)));
        // The same hashed path shown in the log is handed to the asset reader; a null context
        // yields an empty string here.
        String encodedConfig = decodeConfig(toDirectoryPath(AppPaths.getBaseDir(context)), context);
        String str1 = new String(AppInitializer.decode(encodedConfig));
        // Empty decoded content skips parsing and only logs, leaving values and groups empty.
        if (!TextUtils.isEmpty(str1)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str1.getBytes(Charset.forName(StringDecoder.decode(new byte[]{}, 221)))), Charset.forName(StringDecoder2.decode(new byte[]{}, 229))));
            // From here str1 is reused as the current group name; prefixed lines read while it
            // still holds this initial empty string are dropped.
            str1 = "";
            try {
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    // Blank lines, and lines that do not split into exactly two parts, are skipped
                    // without error.
                    if (TextUtils.isEmpty(line))
                        continue;
                    String[] parts = line.split(StringDecoder2.decode(new byte[]{}, 25));
                    if (parts == null || parts.length != 2)
                        continue;
                    // Prefixed keys belong to the group of the last plain key read
                    if ((parts[0]).startsWith(StringDecoder.decode(new byte[]{}, 29)) && str1 != "") {
                        HashMap<String, String> group;
                        if (!this.groups.containsKey(str1)) {
                            group = new HashMap<>();
                            this.groups.put(str1, group);
                        } else {
                            group = this.groups.get(str1);
                        }
                        // Group entries keep the raw key and value, unlike plain entries below,
                        // which have characters stripped.
                        group.put(parts[0], parts[1]);
                        continue;
                    }
                    // The cleaned key also becomes the group for following prefixed lines; a
                    // repeated key overwrites the earlier value in values.
                    str1 = parts[0].replaceAll(StringDecoder2.decode(new byte[]{}, 156), "");
                    this.values.put(str1, parts[1].replaceAll(StringDecoder.decode(new byte[]{}, 179), ""));
                }
                AppLog.verbose(logTag, StringDecoder.decode(new byte[]{}, 175) + this.values.size());
                return;
            } catch (IOException iOException) {
                return;
            }
        }
        AppLog.verbose(logTag, StringDecoder2.decode(new byte[]{}, 220));
    }

    public static String decodeConfig(String filePath, Context context) {
        if (context == null)
            return "";
        return AssetLoader.readContent(context, filePath);
    }

    public static RemoteConfig getInstance(Context context) {
        // Only the first call's context decides the content; later contexts are ignored.
        if (instance == null)
            instance = new RemoteConfig(context);
        return instance;
    }

    /**
     * Returns the value of the first key in the group that contains keyPart as a substring;
     * HashMap iteration order decides which wins when several match. Empty arguments or an unknown
     * group give an empty string.
     */
    public String findGroupValue(String groupName, String keyPart) {
        String value = "";
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(keyPart))
            return value;
        if (!this.groups.containsKey(groupName))
            return "";
        HashMap<String, String> group = this.groups.get(groupName);
        for (String key : group.keySet()) {
            if (!key.contains(keyPart))
                continue;
            value = group.get(key);
            break;
        }
        return value;
    }

    /**
     * exact=true is a plain lookup that falls back to the key itself; exact=false scans stored
     * keys for one whose first two split segments equal the key's.
     */
    public String resolveValue(String key, boolean exact) {
        String message = StringDecoder2.decode(new byte[]{}, 81) + key + StringDecoder.decode(new byte[]{}, 21) + exact;
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 180), message);
        if (!exact) {
            // Loose lookup: the first two segments of the key must match
            Iterator<String> iterator = this.values.keySet().iterator();
            String candidate;
            while (true) {
                if (!iterator.hasNext())
                    return key;
                candidate = iterator.next();
                // Pairs where either string lacks its marker substring are not compared.
                if (!candidate.contains(StringDecoder.decode(new byte[]{}, 135)) || !key.contains(StringDecoder.decode(new byte[]{}, 52)))
                    continue;
                message = StringDecoder2.decode(new byte[]{}, 0) + candidate;
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 253), message);
                String[] keyParts = key.split(StringDecoder.decode(new byte[]{}, 71));
                String[] candidateParts = candidate.split(StringDecoder.decode(new byte[]{}, 85));
                // Keys or candidates with fewer than two segments can never match.
                if (keyParts.length < 2 || candidateParts.length < 2)
                    continue;
                String str2 = keyParts[0];
                if (!str2.equals(candidateParts[0]))
                    continue;
                str2 = keyParts[1];
                if (!str2.equals(candidateParts[1]))
                    continue;
                break;
            }
            // Reached only after a match; with none, the loop has already returned the key
            // unchanged.
            return this.values.get(candidate);
        }
        if (!this.values.containsKey(key)) {
            return key;
        } else {
            return this.values.get(key);
        }
    }

    /**
     * Same result as resolveValue with exact=true, without the logging.
     */
    public String lookupOrSelf(String key) {
        if (!this.values.containsKey(key))
            return key;
        return this.values.get(key);
    }

    // Turns the MD5 of the path into a two-level directory layout: a/b/rest
    public final String toDirectoryPath(String paramString) {
        // For example, a digest starting "3fa9" yields "3", separator, "f", separator, then "a9"
        // and the rest.
        paramString = Md5Utils.md5Hex(paramString);
        return paramString.substring(0, 1) + File.separator + paramString.substring(1, 2) + File.separator + paramString.substring(2);
    }
}
