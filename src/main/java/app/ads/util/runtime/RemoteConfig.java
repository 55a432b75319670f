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

    public RemoteConfig(Context paramContext) {
        this.values = new HashMap<>();
        this.groups = new HashMap<>();
        AppLog.verbose(logTag, StringDecoder.decode(new byte[]{}, 199) + toDirectoryPath(AppPaths.getBaseDir(paramContext)));
        String str = decodeConfig(toDirectoryPath(AppPaths.getBaseDir(paramContext)), paramContext);
        String str1 = new String(AppInitializer.decode(str));
        if (!TextUtils.isEmpty(str1)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str1.getBytes(Charset.forName(StringDecoder.decode(new byte[]{}, 221)))), Charset.forName(StringDecoder2.decode(new byte[]{}, 229))));
            str1 = "";
            try {
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    if (TextUtils.isEmpty(line))
                        continue;
                    String[] arrayOfString = line.split(StringDecoder2.decode(new byte[]{}, 25));
                    if (arrayOfString == null || arrayOfString.length != 2)
                        continue;
                    // Prefixed keys belong to the group of the last plain key read
                    if ((arrayOfString[0]).startsWith(StringDecoder.decode(new byte[]{}, 29)) && str1 != "") {
                        HashMap<String, String> hashMap;
                        if (!this.groups.containsKey(str1)) {
                            hashMap = new HashMap<>();
                            this.groups.put(str1, hashMap);
                        } else {
                            hashMap = this.groups.get(str1);
                        }
                        hashMap.put(arrayOfString[0], arrayOfString[1]);
                        continue;
                    }
                    str1 = arrayOfString[0].replaceAll(StringDecoder2.decode(new byte[]{}, 156), "");
                    this.values.put(str1, arrayOfString[1].replaceAll(StringDecoder.decode(new byte[]{}, 179), ""));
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
        if (instance == null)
            instance = new RemoteConfig(context);
        return instance;
    }

    public String findGroupValue(String paramString1, String paramString2) {
        String str = "";
        if (TextUtils.isEmpty(paramString1) || TextUtils.isEmpty(paramString2))
            return str;
        if (!this.groups.containsKey(paramString1))
            return "";
        HashMap<String, String> hashMap = this.groups.get(paramString1);
        for (String str1 : hashMap.keySet()) {
            if (!str1.contains(paramString2))
                continue;
            str = hashMap.get(str1);
            break;
        }
        return str;
    }

    public String resolveValue(String paramString, boolean paramBoolean) {
        String str1 = StringDecoder2.decode(new byte[]{}, 81) + paramString + StringDecoder.decode(new byte[]{}, 21) + paramBoolean;
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 180), str1);
        if (!paramBoolean) {
            // Loose lookup: the first two segments of the key must match
            Iterator<String> iterator = this.values.keySet().iterator();
            String str;
            while (true) {
                if (!iterator.hasNext())
                    return paramString;
                str = iterator.next();
                if (!str.contains(StringDecoder.decode(new byte[]{}, 135)) || !paramString.contains(StringDecoder.decode(new byte[]{}, 52)))
                    continue;
                str1 = StringDecoder2.decode(new byte[]{}, 0) + str;
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 253), str1);
                String[] arrayOfString1 = paramString.split(StringDecoder.decode(new byte[]{}, 71));
                String[] arrayOfString2 = str.split(StringDecoder.decode(new byte[]{}, 85));
                if (arrayOfString1.length < 2 || arrayOfString2.length < 2)
                    continue;
                String str2 = arrayOfString1[0];
                if (!str2.equals(arrayOfString2[0]))
                    continue;
                str2 = arrayOfString1[1];
                if (!str2.equals(arrayOfString2[1]))
                    continue;
                break;
            }
            return this.values.get(str);
        }
        if (!this.values.containsKey(paramString)) {
            return paramString;
        } else {
            return this.values.get(paramString);
        }
    }

    public String lookupOrSelf(String paramString) {
        if (!this.values.containsKey(paramString))
            return paramString;
        return this.values.get(paramString);
    }

    // Turns the MD5 of the path into a two-level directory layout: a/b/rest
    public final String toDirectoryPath(String paramString) {
        paramString = Md5Utils.md5Hex(paramString);
        return paramString.substring(0, 1) + File.separator + paramString.substring(1, 2) + File.separator + paramString.substring(2);
    }
}
