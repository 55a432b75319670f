/*
 * Wipes the app's storage: clearAllCaches empties the internal cache, the external cache, two
 * directories built from the package name and the files directory, then any extra absolute paths
 * the caller passes. Every step ends in deleteRecursively, which walks a directory depth-first,
 * logging each entry, deleting files, then removing the directory itself.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CacheCleaner {

    public static void clearAllCaches(Context context, String... paths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearExternalData(context);
        clearPackageDir(context);
        clearFilesDir(context);
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearInternalCache(Context context) {
        File inner = context.getCacheDir();
        deleteRecursively(inner);
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state equals this constant;
        // getExternalCacheDir may still return null, which deleteRecursively ignores.
        if (Environment.getExternalStorageState().equals(StringDecoder2.decode(new byte[]{}, 27))) {
            File outer = context.getExternalCacheDir();
            deleteRecursively(outer);
        }
    }

    public static void clearExternalData(Context context) {
        // Path is prefix plus package name plus suffix, so it follows the running package.
        File outer = new File(StringDecoder.decode(new byte[]{}, 177) + context.getPackageName() + StringDecoder2.decode(new byte[]{}, 4));
        deleteRecursively(outer);
    }

    public static void clearPackageDir(Context context) {
        File pkgDir = new File(StringDecoder2.decode(new byte[]{}, 88) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 65));
        deleteRecursively(pkgDir);
    }

    public static void clearFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        deleteRecursively(filesDir);
    }

    public static void clearPath(String absolutePath) {
        File absDir = new File(absolutePath);
        deleteRecursively(absDir);

    }

    /**
     * Acts only on an existing directory; null, missing paths and plain files are left as they
     * are. Children go first because File.delete cannot remove a non-empty directory, and a
     * failure on one entry is logged while the loop moves on.
     */
    public static void deleteRecursively(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                Log.i(StringDecoder.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 121) + file.getPath());
                try {
                    // Subdirectories are emptied and removed without a result log
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                        continue;
                    }
                    boolean result = file.delete();
                    Log.i(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 238) + result);
                } catch (Exception ex) {
                    Log.i(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 189) + ex.toString());
                }

            }
            // Result is ignored; the directory stays if any child could not be deleted.
            dir.delete();
        }
    }
}
