/*
 * Reads the app's config pack, an encrypted file shipped in assets. extractAsset decrypts that
 * asset with AES, drops a trailing block, and writes the rest under a name from computeFileSuffix;
 * readContent and readZipEntries then open the written file as a ZIP. loadFromSource decides once
 * per process, in the static sourceMode, whether names are read from that ZIP or from plain asset
 * folders. readContent is synchronized and extracts first whenever extracted is false; the other
 * methods share the static fields without a lock.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class AssetLoader {
    public static boolean extracted;
    public static int sourceMode;

    static {
        ByteBuffer.allocate(8);
    }

    public static byte[] decryptContent(byte[] payload, String key) {
        // A null payload is returned as is; otherwise the result is the AES output, which is null
        // if decryption failed.
        if (payload != null) {
            byte[] decrypted = aesDecrypt(payload, key);
            if (decrypted != null) {
                new String(decrypted);
            }
            payload = decrypted;
        }
        return payload;
    }

    /**
     * Reads the first four bytes as a big-endian int, for example {0,0,1,2} gives 1*256+2 = 258;
     * the array must hold at least four bytes.
     */
    public static int readBigEndianInt(byte[] data) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (3 - i) * 8;
            // & 255 stops sign extension, so byte 0xFF adds 255 and not -1 at its position.
            value += (data[i] & 255) << shift;
        }
        return value;
    }

    /**
     * Lists one asset folder and returns the text of each non-empty file through
     * AssetUtils.readAsset; any exception ends the scan but keeps what was already read.
     */
    public static List<String> readAssetDirectory(Context context, String folderName) {
        List<String> jsonList = new ArrayList<>();
        try {
            String[] fileNames = context.getAssets().list(folderName);
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    // list returns bare file names, so the folder path is joined back on with
                    // File.separator.
                    String content = AssetUtils.readAsset(folderName + File.separator + fileName, context);
                    if (!TextUtils.isEmpty(content)) {
                        jsonList.add(content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log line carries the whole list, so it includes every file's contents.
        String message = TextDecoder.decode(new byte[]{}, 69) + folderName
                + TextDecoder.decode(new byte[]{}, 1) + jsonList;
        AppLog.trace(StringDecoder.decode(new byte[]{}, 149), message);
        return jsonList;
    }

    /**
     * Algorithm and transformation names come from StringDecoder. Every failure is caught as
     * Throwable and gives null, including a null key (padKey returns null and SecretKeySpec
     * rejects it) and a wrong key or padding.
     */
    public static byte[] aesDecrypt(byte[] content, String key) {
        try {
            byte[] paddedKey = padKey(key);
            SecretKeySpec secretKey = new SecretKeySpec(paddedKey, StringDecoder.decode(new byte[]{}, 29));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 45));
            // the padded key also serves as the IV
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(paddedKey));
            // One doFinal call decrypts the whole payload, which must already be complete in
            // memory.
            return cipher.doFinal(content);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cuts or pads the key's bytes to exactly 16. For example "abc" gives a, b, c followed by
     * thirteen '0' bytes (48 is ASCII '0'), while a 20-byte key keeps only its first 16.
     */
    public static byte[] padKey(String key) {
        try {
            // getBytes uses the default charset, which is UTF-8 on Android, so a non-ASCII
            // character takes more than one of the 16 bytes.
            byte[] keyBytes = key.getBytes();
            byte[] result = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (keyBytes.length > i) {
                    result[i] = keyBytes[i];
                } else {
                    result[i] = (byte) 48;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text of every file entry whose name contains entryKey anywhere, so "cfg/" also
     * matches "x/cfg/a.json". It returns an empty list when nothing matches and null when the ZIP
     * cannot be opened or read.
     */
    public static List<String> readZipEntries(Context context, String entryKey) {
        String fileName = computeFileSuffix(context);
        // The name is joined to the files directory path with no separator. extractAsset and
        // readContent build the path the same way, and all three must match to find one another's
        // file.
        String absolutePath = context.getFilesDir().getAbsolutePath() + fileName;
        String message = StringDecoder.decode(new byte[]{}, 184) + fileName
                + TextDecoder.decode(new byte[]{}, 251) + absolutePath;
        AppLog.trace(TextDecoder.decode(new byte[]{}, 233), message);
        List<String> entryList = new ArrayList<>();
        try {
            // The ZIP exists only after extractAsset has written it; before that, opening throws
            // and the method returns null.
            ZipFile zipFile = new ZipFile(absolutePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && entry.getName().contains(entryKey)) {
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    StringBuilder builder = new StringBuilder();
                    while (scanner.hasNextLine()) {
                        // nextLine drops line breaks, so each entry's lines are joined with
                        // nothing between them.
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                    if (!TextUtils.isEmpty(builder.toString())) {
                        entryList.add(builder.toString());
                    }
                }
            }
            zipFile.close();
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        String logTag = StringDecoder.decode(new byte[]{}, 68);
        try {
            AppLog.trace(logTag, TextDecoder.decode(new byte[]{}, 100) + entryList);
            return entryList;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    // Derives the stored file name from a prefix of the MD5 of the id; the prefix length
    // comes from the id's leading digit plus its last three digits, clamped to 5..32.
    public static String computeFileSuffix(Context context) {
        String assetName = AppPaths.getAssetName(context);
        // The id must be at least three characters long, start with a digit, and end in three
        // digits; otherwise substring or valueOf throws. Every caller here calls this before its
        // try block, so that exception reaches their callers.
        String prefix = assetName.substring(0, 1);
        String suffix = assetName.substring(assetName.length() - 3, assetName.length());
        int sum = Integer.valueOf(prefix);
        Integer.valueOf(suffix).intValue();
        for (int i = 0; i < suffix.length(); i++) {
            // For example, id "7001234" gives 7+2+3+4 = 16 and so the first 16 characters of its
            // MD5; "1000" gives 1, raised to 5; "9999" gives 36, cut to 32.
            sum += Integer.valueOf(suffix.substring(i, i + 1)).intValue();
        }
        if (sum < 5) {
            sum = 5;
        } else if (sum > 32) {
            sum = 32;
        }
        return Md5Utils.md5(assetName).substring(0, sum);
    }

    /**
     * The source is chosen once and cached in sourceMode: 2 when an asset with the computed name
     * exists (read from the extracted ZIP), 1 when RemoteConfig maps name to another folder, and 3
     * when it maps name to itself (read the asset folder name). Later calls reuse the mode for
     * other names too, so under mode 3 a later name that does have a mapping is still read by its
     * own name.
     */
    public static List<String> loadFromSource(Context context, String name) {
        String suffix = computeFileSuffix(context);
        String message = TextDecoder.decode(new byte[]{}, 135) + sourceMode
                + TextDecoder.decode(new byte[]{}, 125) + suffix
                + StringDecoder.decode(new byte[]{}, 159) + name;
        AppLog.trace(TextDecoder.decode(new byte[]{}, 106), message);
        if (sourceMode == 0) {
            try {
                // Opening only tests that the asset exists; the stream is not read.
                context.getAssets().open(suffix);
                sourceMode = 2;
            } catch (Exception e) {
                String lookupMessage = StringDecoder.decode(new byte[]{}, 18)
                        + RemoteConfig.getInstance(context).lookupOrSelf(name);
                AppLog.trace(StringDecoder.decode(new byte[]{}, 243), lookupMessage);
                if (!TextUtils.equals(name, RemoteConfig.getInstance(context).lookupOrSelf(name))) {
                    sourceMode = 1;
                } else {
                    sourceMode = 3;
                }
            }
        }
        // Mode 2 does not extract here, so it depends on an earlier extractAsset or readContent
        // call; without one, readZipEntries returns null.
        if (sourceMode == 2) {
            // Matches entries whose path contains name followed by the separator, that is, files
            // inside a folder of that name in the ZIP.
            return readZipEntries(context, name + File.separator);
        } else if (sourceMode == 1) {
            return readAssetDirectory(context, RemoteConfig.getInstance(context).lookupOrSelf(name));
        } else if (sourceMode == 3) {
            return readAssetDirectory(context, name);
        } else {
            // Reached only when sourceMode, a public field, was set elsewhere to a value other
            // than 0 to 3.
            return null;
        }
    }

    /**
     * Returns the text of the pack entry named key or its alternate form, extracting the pack
     * first when extracted is false. Failing that, it reads the plain asset named key, and returns
     * empty text when neither exists. Synchronized on the class, so two callers of this method
     * never extract and read at the same time.
     */
    public static synchronized String readContent(Context context, String key) {
        String assetName = computeFileSuffix(context);
        // An empty name is only logged; the method carries on with it.
        if (TextUtils.isEmpty(assetName)) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 189));
        }
        // Both the pattern and its replacement come from StringDecoder; replaceAll treats the
        // first as a regular expression, and the entry is found under either form of the key.
        String alternateKey = key.replaceAll(StringDecoder.decode(new byte[]{}, 30),
                StringDecoder.decode(new byte[]{}, 172));
        String message = StringDecoder.decode(new byte[]{}, 254) + key
                + TextDecoder.decode(new byte[]{}, 159) + alternateKey;
        AppLog.trace(StringDecoder.decode(new byte[]{}, 223), message);
        if (!extracted) {
            extractAsset(context);
        }
        StringBuilder sourceName = new StringBuilder();
        try {
            ZipFile zipFile = new ZipFile(context.getFilesDir().getAbsolutePath() + assetName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // If both forms match, the text of both entries is appended, and key takes the
                // name of the last match, which the asset fallback below then opens.
                if (entry.getName().equals(key) || entry.getName().equals(alternateKey)) {
                    key = entry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        sourceName.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zipFile.close();
            // An entry that exists but is empty falls through to the asset read, just like a
            // missing one.
            if (!TextUtils.isEmpty(sourceName.toString())) {
                return sourceName.toString();
            }
            AssetManager assets = context.getAssets();
            StringBuilder content = new StringBuilder();
            String result = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(key)));
                while (reader.ready()) {
                    // readLine drops line breaks, so the asset's lines are joined with nothing
                    // between them.
                    content.append(reader.readLine());
                }
                result = content.toString();
                reader.close();
            } catch (IOException e) {
                // a missing asset yields an empty result
            }
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            AssetManager assets = context.getAssets();
            StringBuilder assetData = new StringBuilder();
            String result = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(key)));
                while (reader.ready()) {
                    assetData.append(reader.readLine());
                }
                result = assetData.toString();
                reader.close();
            } catch (IOException e3) {
                // a missing asset yields an empty result
            }
            return result;
        }
    }

    /**
     * Reads the whole asset with the computed name, decrypts it with a key from StringDecoder, and
     * writes everything but its trailing block to the files path. Returns the full decrypted
     * bytes, trailer included, or null on any failure.
     */
    public static byte[] extractAsset(Context context) {
        String tag = computeFileSuffix(context);
        if (TextUtils.isEmpty(tag)) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 45));
        }
        try {
            InputStream stream = context.getAssets().open(tag);
            // available() sizes the buffer and one read fills it, so the asset stream must report
            // and deliver its full length in one go.
            byte[] fileData = new byte[stream.available()];
            stream.read(fileData);
            // If decryption fails, decrypted is null, the indexing below throws, and the catch
            // returns null with nothing written.
            byte[] decrypted = decryptContent(fileData, StringDecoder.decode(new byte[]{}, 223));
            // the last four bytes give the length of trailing data that is not written out
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                bytes[i] = decrypted[(decrypted.length - 4) + i];
            }
            int backupSize = readBigEndianInt(bytes);
            // For example, 1000 decrypted bytes ending in 0,0,0,100 give 1000-4-100 = 896 content
            // bytes. A stored length larger than the data makes contentSize negative, and
            // allocating the array throws, which the catch also turns into null.
            int contentSize = (decrypted.length - 4) - backupSize;
            byte[] content = new byte[contentSize];
            for (int i2 = 0; i2 < contentSize; i2++) {
                content[i2] = decrypted[i2];
            }
            String path = context.getFilesDir().getAbsolutePath() + tag;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // append false truncates, so a new extraction fully replaces the previous ZIP.
            FileOutputStream output = new FileOutputStream(path, false);
            output.write(content, 0, contentSize);
            output.flush();
            output.close();
            // The caller receives the trailer as well; only the written file leaves it out.
            return decrypted;
        } catch (Exception e) {
            return null;
        }
    }
}
