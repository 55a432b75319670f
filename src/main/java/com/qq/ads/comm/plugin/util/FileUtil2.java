/*
 * Resolves the SDK's storage locations under the app's private data directory, its internal cache
 * and, when available, its external cache, and provides helpers to size, delete, read and write
 * files there. Every path hangs off the application context held by GDTADManager, so that manager
 * must already have its context before any method here runs. Keyed cache lookups turn a key into a
 * file name through encodeKey's MD5 hex digest. A cache hit also has its last-modified time
 * refreshed, so a cleanup that goes by file age sees recently used entries as fresh. Text is read
 * and written in the charset from EncodingConstants.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import app.ads.util.runtime.Md5Utils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil2 {
    /**
     * Log tag for the cache-lookup messages in getValidCacheFile and getCachedFile.
     */
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 164);

    /**
     * /data/data/{package-name}/app_{SUGGESTED_DIRECTORY}
     */
    public static File getDataDirectory() {
        // Context.getDir creates the private directory if it is missing; rebuilding a File from
        // its absolute path gives a separate File object for the same location.
        File file = new File(GDTADManager.getInstance().getAppContext().getDir(StringDecoder2.decode(new byte[]{}, 235), Context.MODE_PRIVATE).getAbsolutePath());
        // mkdirs returns false when the directory already exists, and its result is ignored, so
        // the path is returned whether or not creation succeeded.
        file.mkdirs();
        return file;
    }

    /**
     * @param file /data/data/{package-name}/app_{SUGGESTED_DIRECTORY}/{file}
     */
    public static File getDataFileUnder(String file) {
        // Built by string concatenation, so file may contain separators to reach a nested path;
        // nothing is created on disk.
        return new File(FileUtil2.getDataRootDir().getAbsolutePath() + File.separator + file);
    }

    public static File getDataRootDir() {
        // Each call asks the context again, and Context.getDir creates the directory if needed, so
        // the paths derived from this root always have an existing parent root.
        return GDTADManager.getInstance().getAppContext().getDir(StringDecoder.decode(new byte[]{}, 126), Context.MODE_PRIVATE);
    }

    public static File getDataBaseDir() {
        // Only a path is built here; unlike the cache helpers it never calls mkdirs, so callers
        // must create it before writing into it.
        return new File(getDataRootDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 0));
    }

    public static File getChildFile(String fileName) {
        // Concatenating a File uses its toString, which is its path, so fileName ends up directly
        // under the base directory.
        return new File(getDataBaseDir() + File.separator + fileName);
    }

    public static File getPrivateFile(String file) {
        // Gives root/file/<fixed child name>, so the argument names a directory rather than the
        // final file.
        return new File(FileUtil2.getDataFileUnder(file).getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 28));
    }

    public static File getGdtCacheDir() {
        // The directory is not created here, unlike the other cache-subdirectory getters.
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 83));
    }

    public static File getCacheRoot() {
        File root = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and in that case
        // the internal cache is used, so the SDK root can move between the two locations.
        return root == null ? cacheDir : root;
    }

    public static File getContextCacheDir(Context context) {
        // Uses the caller's context instead of GDTADManager's, so it can run before the manager
        // holds a context.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 181));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getWebCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 86));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Directory under the SDK root that holds getValidCacheFile's data files and their meta files;
     * created on first use.
     */
    public static File getTempSubDir() {
        File baseDir = getSdkRootDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, StringDecoder2.decode(new byte[]{}, 36));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取sdk的根目录
     */
    public static File getSdkRootDir() {
        File baseDir = getCacheRoot();
        // Created on the first call; every getter below that starts from the SDK root inherits the
        // external-or-internal choice made by getCacheRoot.
        File sdkCacheRootDir = new File(baseDir, StringDecoder.decode(new byte[]{}, 99));
        if (!sdkCacheRootDir.exists()) {
            sdkCacheRootDir.mkdirs();
        }
        return sdkCacheRootDir;
    }

    public static File getSdkCacheSubDir() {
        // Always on internal cache storage, whatever getCacheRoot picks.
        File sdkCacheSubDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 125));
        if (!sdkCacheSubDir.exists()) {
            sdkCacheSubDir.mkdirs();
        }
        return sdkCacheSubDir;
    }

    public static File getSecondaryDir() {
        File baseDir = getSdkRootDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, StringDecoder.decode(new byte[]{}, 219));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAltSubDir() {
        File baseDir = getSdkRootDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, StringDecoder2.decode(new byte[]{}, 0));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCacheSubDirK() {
        File cacheSubDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 217));
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }
        return cacheSubDir;
    }

    public static File getCacheSubDirL() {
        File cacheSubDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 101));
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }
        return cacheSubDir;
    }

    /**
     * 递归删除目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // A null argument is a no-op.
        if (fileOrDirectory == null) {
            return;
        }
        // Only directories are handled, so a plain file passed in directly stays in place;
        // children are removed depth-first so that each directory is empty by the time its own
        // delete runs, since File.delete fails on a non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    // The result is ignored; a file that cannot be deleted leaves its parent
                    // non-empty, and that parent's delete then fails silently.
                    child.delete();
                }
            }
            fileOrDirectory.delete();
        }
    }

    // 获取目录大小
    public static long getDirSize(File dir) {
        // A null argument or a non-directory yields 0.
        if (dir == null) {
            return 0;
        }
        long size = 0;
        if (dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isDirectory()) {
                    size += getDirSize(child);
                } else {
                    // Only file lengths are summed; directory entries add nothing themselves.
                    // Example: a 100-byte file plus a subdirectory holding a 50-byte file gives
                    // 150.
                    size += child.length();
                }
            }
        }
        return size;
    }

    // 按Key获取文件
    public static File getCacheFileByKey(String key) {
        File tempDir = getFileDirectory();
        if (tempDir != null) {
            // The file name is the digest from encodeKey rather than the raw key; an empty digest
            // makes the method return null.
            String fileName = encodeKey(key);
            if (!TextUtils.isEmpty(fileName)) {
                // The file is neither created nor checked for existence, so callers must test
                // exists() themselves.
                File file = new File(tempDir, fileName);
                return file;
            }
        }
        return null;
    }

    public static File getFileDirectory() {
        File baseDir = getDataRootDir();
        File tempDir = new File(baseDir, StringDecoder2.decode(new byte[]{}, 6));
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    // 获取缓存文件，检查是否有效，无效的会被删除
    public static File getValidCacheFile(String url) {
        try {
            File tempSubDir = FileUtil2.getTempSubDir();
            if (tempSubDir != null) {
                String fileName = encodeKey(url);
                if (!TextUtils.isEmpty(fileName)) {
                    // The meta file name is the entry name plus a fixed suffix. An entry is
                    // returned only when both the meta file and the data file exist; a data file
                    // with no meta file counts as a miss and stays on disk.
                    File metaFile = new File(tempSubDir, fileName + StringDecoder2.decode(new byte[]{}, 26));
                    File cacheFile = new File(tempSubDir, fileName);
                    if (metaFile.exists()) {
                        if (cacheFile.exists()) {
                            // Touching both files marks the entry as recently used.
                            cacheFile.setLastModified(System.currentTimeMillis());
                            metaFile.setLastModified(System.currentTimeMillis());
                            Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 253), new Object[]{cacheFile.getName()});
                            return cacheFile;// 直接返回
                        } else {
                            // A meta file whose data file is gone is stale, so it is deleted and
                            // the lookup returns null.
                            metaFile.delete();// 移除无效的临时文件
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and turned into a null result.
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 151), e);
        }
        return null;
    }

    /**
     * Unlike getValidCacheFile, the key is used as the file name without hashing. The returned
     * File may not exist; it is null only for an empty key, a missing directory or a caught
     * exception.
     */
    public static File getCachedFile(String key) {
        File file = null;
        try {
            File sdkCacheDir = getDefaultDir();
            if (!TextUtils.isEmpty(key) && sdkCacheDir != null && sdkCacheDir.exists()) {
                file = new File(sdkCacheDir, key);
                if (file.exists()) {
                    // The last-modified time is refreshed only on a hit.
                    file.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 179), e);
        }
        return file;
    }

    public static String encodeKey(String key) {
        // All hashed lookups go through here, so changing the digest would leave existing cache
        // files unreachable under their old names.
        return Md5Utils.md5Hex(key);
    }

    public static String readFileToString(File file) {
        FileInputStream fin = null;
        String ret = null;
        // A null or missing file yields null, and so does any IOException while reading.
        if (file != null && file.exists()) {
            try {
                fin = new FileInputStream(file);
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                ret = new String(buffer, EncodingConstants.CHARSET);
            } catch (IOException e) {
                if (null != fin) {
                    try {
                        fin.close();
                    } catch (IOException e1) {
                    }
                }
            } finally {
                if (null != fin) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return ret;
    }

    public static void writeStringToFile(File file, String fileContent) {
        // A null file or an empty string writes nothing, so an existing file is never truncated to
        // empty by this method.
        if (file != null && !TextUtils.isEmpty(fileContent)) {
            try {
                // FileOutputStream replaces any existing content, and its parent directory must
                // already exist. Write errors are swallowed, so the caller gets no signal of
                // failure.
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(fileContent.getBytes(EncodingConstants.CHARSET));
                fo.flush();
                fo.close();
            } catch (IOException e) {
            }
        }
    }

    public static File getDefaultDir() {
        File file = null;
        File baseDir = getSdkRootDir();
        if (baseDir == null) {
            return null;
        }
        // This directory under the SDK root is the one getCachedFile looks in; it is created on
        // demand.
        file = new File(baseDir, StringDecoder.decode(new byte[]{}, 233));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

}
