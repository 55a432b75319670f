/*
 * Stores downloaded content on disk in three size-limited DiskLruCache stores, plus a plain
 * directory of unzipped files whose paths are tracked by an in-memory LRU index. Each lookup first
 * turns the URL into a key by hashing it with a MessageDigest and hex-encoding the digest, so one
 * URL always maps to the same entry name. init must run before any other call, because every cache
 * field stays null until openCache assigns it; methods that check for null then log and return
 * false, null, 1 or an empty string. The image methods read the primary store's single value
 * stream and decode it with BitmapFactory, either at full size, downsampled, or bounds only.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.LoadRunnable;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * One instance is created on first access to InstanceHolder, through JVM class initialization, and
 * shared by every caller of getInstance.
 */
public class CacheManager {
    /**
     * Prefix for every log line written here; getTag exposes it to other classes.
     */
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 9);

    private DiskLruCache primaryCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;
    private File cacheDir;
    /**
     * Maps a hashed key to the absolute path of its unzipped file in cacheDir. It is created only
     * by openCache type 4, and an evicted mapping also deletes its file.
     */
    private LruCache<String, String> pathIndex;

    public static class InstanceHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return CacheManager.InstanceHolder.getInstance();
    }

    /**
     * 秘钥名称替换
     *
     * @param url 秘钥
     * @return 加密后秘钥
     */
    private String hashKey(String url) {
        // A null or empty URL yields an empty key. Otherwise the digest bytes are hex-encoded by
        // toHex. If the digest cannot be built, the decimal hashCode is used instead, so "abc"
        // would give "96354".
        String cacheKey;
        if (TextUtils.isEmpty(url)) {
            cacheKey = "";
        } else {
            try {
                MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 192));
                // String.getBytes uses the platform default charset, so the same URL always hashes
                // the same way on one device.
                mDigest.update(url.getBytes());
                cacheKey = toHex(mDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(url.hashCode());
            } catch (Exception e) {
                cacheKey = String.valueOf(url.hashCode());
            }
        }
        return cacheKey;
    }


    public void init(Context context) {
        // Types 1 to 3 open DiskLruCache stores limited to 20971520 bytes (20 MiB) and 10485760
        // bytes (10 MiB) each, all with version 1 and one value per entry, which is why every read
        // and write uses index 0. For type 4, the 50 becomes the entry limit of the path index.
        openCache(1, context, StringDecoder2.decode(new byte[]{}, 112), 1, 1, 20971520);
        openCache(2, context, StringDecoder2.decode(new byte[]{}, 31), 1, 1, 10485760);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 36), 1, 1, 10485760);
        openCache(4, context, StringDecoder2.decode(new byte[]{}, 215), 1, 1, 50);
    }

    public boolean hasSecondary(String url) {
        return containsEntry(secondaryCache, url);
    }

    /**
     * @param url 秘钥
     * @return true 有对应文件
     */
    public boolean hasPrimary(String url) {
        return containsEntry(primaryCache, url);
    }

    public boolean hasTertiary(String url) {
        return containsEntry(tertiaryCache, url);
    }

    public boolean putPrimary(String url, InputStream in) {
        return writeEntry(primaryCache, url, in);
    }

    public boolean putSecondary(String url, InputStream in) {
        return writeEntry(secondaryCache, url, in);
    }

    public boolean putTertiary(String url, InputStream in) {
        return writeEntry(tertiaryCache, url, in);
    }

    /**
     * An existing index entry counts as success without the file being checked. Otherwise the
     * stream is unzipped into cacheDir under the hashed key and the path is indexed. Any exception
     * returns false.
     */
    public boolean putFile(String url, InputStream in) {
        try {
            String key = hashKey(url);
            String path = pathIndex.get(key);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            if (FileUtils.unzip(filePath, in)) {
                pathIndex.put(key, filePath);
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }
    /**
     * The index is checked first. If it misses, a file already on disk is re-indexed, and that put
     * can evict another mapping and delete its file. If neither is found, the method returns "".
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
        File file = new File(path);
        if (file.exists()) {
            path = file.getAbsolutePath();
            pathIndex.put(key, path);
            return path;
        }
        return "";
    }

    /**
     * Each ratio is the image dimension divided by the requested one, rounded down. For a 1000x800
     * image and a 300x300 request, radioW is 3 and radioH is 2, so the method returns 2. A zero
     * request gives that side a ratio of 1, so any zero size yields 1, as does a missing entry.
     */
    public int calculateSampleSize(String url, float reqWidth, float reqHeight) {
        if (TextUtils.isEmpty(url) || (reqWidth == 0f && reqHeight == 0f)) {
            return 1;
        }

        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 140));
            return 1;
        }

        int inSampleSize = 1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight from the image header without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);

                int radioW = (reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth / reqWidth));
                int radioH = (reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight / reqHeight));
                int min = Math.min(radioW, radioH);
                if (min > 1) {
                    inSampleSize = min;
                }
            }
        } catch (Exception exception) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 121) + exception.getMessage());
        } finally {
            // The stream is closed before its snapshot, and each close has its own catch, so a
            // failure in one close never skips the other.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 2) + exception.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 244) + exception.getMessage());
                }
            }
        }
        return inSampleSize;
    }

    /**
     * 获取缓存文件
     *
     * @param url 秘钥
     * @return 缓存文件
     */
    public File getFile(String url) {
        // Asks the primary store for the file behind value 0 of the hashed entry. Any exception is
        // logged and null is returned.
        File file = null;
        try {
            String key = hashKey(url);
            file = primaryCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 217) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(null);
        }
        return file;
    }

    /**
     * Reads value 0 of the primary entry into memory, using a buffer sized to the length recorded
     * for that entry. A zero-length entry makes read return 0 at once and produces an empty array.
     * A failure anywhere returns null.
     */
    public byte[] getBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream in = null;
        byte[] retByteArr = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            in = snapshot.getInputStream(0);
            if (in != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                int readCount;
                int dataLen = (int) snapshot.getLength(0);
                byte[] tempByteArr = new byte[dataLen];

                in.mark(dataLen);
                // The loop ends when read returns 0 or -1, so short reads are appended piece by
                // piece until the stream is exhausted.
                while ((readCount = in.read(tempByteArr, 0, dataLen)) > 0) {
                    byteArrayOutputStream.write(tempByteArr, 0, readCount);
                }
                byteArrayOutputStream.flush();
                retByteArr = byteArrayOutputStream.toByteArray();
            }
        } catch (Exception exception) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 49) + exception.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 67) + exception.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 69) + exception.getMessage());
                }
            }
        }

        return retByteArr;
    }

    /**
     * With inSampleSize above 1, BitmapFactory shrinks each side by that factor, so 2 turns a
     * 1000x800 image into about 500x400. Otherwise the image is decoded at full size. Returns null
     * when the entry is missing or cannot be decoded.
     */
    public Bitmap getBitmap(String url, int inSampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 211));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } else {
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception exception) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 94) + exception.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 103) + exception.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 64) + exception.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Always decodes at full size; this is the same result getBitmap gives for an inSampleSize of
     * 1 or less.
     */
    public Bitmap decodeBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 132));
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception exception) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 201) + exception.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 228) + exception.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 201) + exception.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Builds a path under the app cache directory only when the secondary store holds the entry,
     * by joining fixed segments around the hashed key. Returns "" otherwise or on failure.
     */
    public String getSecondaryPath(Context context, String url) {
        if (hasSecondary(url)) {
            try {
                return context
                        .getCacheDir()
                        .getAbsolutePath() + StringDecoder.decode(new byte[]{}, 117) + StringDecoder2.decode(new byte[]{}, 15) + hashKey(url) + StringDecoder.decode(new byte[]{}, 154);
            } catch (Exception e) {
                LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 175) + e.getMessage());
            }
        }
        return "";
    }


    /**
     * Same as getSecondaryPath but for the primary store, with its own fixed path segments.
     */
    public String getPrimaryPath(Context context, String url) {
        if (hasPrimary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 8) + StringDecoder2.decode(new byte[]{}, 32) + hashKey(url) + StringDecoder.decode(new byte[]{}, 138);
            } catch (Exception exception) {
                LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 91) + exception.getMessage());
            }
        }
        return "";
    }

    /**
     * An empty URL or an unopened primary store reports null to the callback at once. When the
     * callback is null, those cases still go on to schedule the LoadRunnable on a background
     * thread.
     */
    public void loadAsync(String url, int decodeSampleSize, LoadCallback callback) {
        if ((TextUtils.isEmpty(url) || primaryCache == null) && callback != null) {
            callback.onLoaded(url, null);
            return;
        }
        LoadRunnable loadRunnable = new LoadRunnable(url, decodeSampleSize, callback);
        ThreadUtils.executeAsync(loadRunnable);
    }

    /**
     * Returns {width, height} read from the image header only. It returns null for a missing
     * entry. If BitmapFactory fails to read the header, it sets both values to -1.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (primaryCache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 106));
            return null;
        }

        int[] wh = null;
        InputStream in = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = primaryCache.get(key);
            if (snapshot == null) {
                return null;
            } else {
                in = snapshot.getInputStream(0);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);

                wh = new int[]{options.outWidth, options.outHeight};
            }
        } catch (Exception exception) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 166) + exception.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 177) + exception.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception exception) {
                    LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 103) + exception.getMessage());
                }
            }
        }
        return wh;
    }

    /**
     * Keeps input order and duplicates, returning the URLs that have no primary entry. A null or
     * empty input returns null, not an empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> data) {
        if (data != null && !data.isEmpty()) {
            ArrayList<String> list = new ArrayList<>();

            for (String url : data) {
                boolean cached = hasPrimary(url);
                if (!cached) {
                    list.add(url);
                }
            }

            return list;
        }

        return null;
    }

    private void openCache(int type, Context context, String cacheName, int version, int maxEntry, long limitSize) {
        // The name is appended directly to the cache path, so cacheName must carry its own leading
        // separator. mkdir creates only the last directory level; if it fails, the field for that
        // type stays null.
        String picCachePath = context.getCacheDir().getAbsolutePath() + cacheName;

        File basePicCacheFile = new File(picCachePath);
        if (!basePicCacheFile.exists()) {
            basePicCacheFile.mkdir();
        }

        if (basePicCacheFile.exists()) {
            try {
                if (type == 1) {
                    primaryCache = DiskLruCache.open(basePicCacheFile, version, maxEntry, limitSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(basePicCacheFile, version, maxEntry, limitSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(basePicCacheFile, version, maxEntry, limitSize);
                } else if (type == 4) {
                    cacheDir = basePicCacheFile;
                    // Android's LruCache counts each entry as 1 by default, so the limit here is
                    // the number of indexed paths, not bytes.
                    pathIndex = new LruCache<String, String>((int) limitSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.log(TAG, key +StringDecoder2.decode(new byte[]{}, 255) +oldValue +StringDecoder2.decode(new byte[]{}, 96) +newValue);
                            if (evicted) {
                                FileUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Files left on disk are re-indexed by name, which equals the hashed key
                    // because putFile names them that way.
                    File[] files = basePicCacheFile.listFiles();
                    for (File file : files) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException exception) {
                LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 107) + exception.getMessage());
            } catch (Exception exception) {
                LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 93) + exception.getMessage());
            }
        }

    }

    /**
     * 判断是否存在文件内
     *
     * @param cache    文件
     * @param imageUrl 名称
     * @return 是否存在
     */
    public boolean containsEntry(DiskLruCache cache, String imageUrl) {
        // Opens a snapshot only to test whether the entry exists, then closes it. Every failure
        // counts as absent.
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        if (cache == null) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 29));
            return false;
        } else {
            boolean result = false;
            DiskLruCache.Snapshot snapshot = null;
            try {
                String key = hashKey(imageUrl);
                if (TextUtils.isEmpty(key)) {
                    return false;
                } else {
                    snapshot = cache.get(key);
                    if (snapshot != null) {
                        result = true;
                    }
                }
            } catch (IOException e) {
                LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 194) + e.getMessage());
            } catch (Exception e) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 149) + e.getMessage());
            } finally {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 254) + e.getMessage());
                    }
                }
            }

            return result;
        }
    }

    /**
     * An entry is written through an editor, copying the stream byte by byte through two 8192-byte
     * buffers. The return value is true only after a commit.
     */
    public boolean writeEntry(DiskLruCache cache, String url, InputStream in) {
        if (cache == null) {
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 121));
            return false;
        }
        String key = hashKey(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        boolean result = false;
        try {
            editor = cache.edit(key);
            // When DiskLruCache returns no editor, for example while another edit of the same key
            // is open, nothing is written and the result stays false, but the store is still
            // flushed.
            if (editor != null) {
                OutputStream out = editor.newOutputStream(0);
                bos = new BufferedOutputStream(out, 8192);
                bis = new BufferedInputStream(in, 8192);

                int b;

                while ((b = bis.read()) != -1) {
                    bos.write(b);
                }
                // Buffered bytes must reach the editor's stream before commit publishes the entry;
                // otherwise the committed value could be cut short.
                bos.flush();
                editor.commit();
                result = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 166) + e.getMessage());
            try {
                if (editor != null) {
                    // Aborting discards the partly written value, so a failed copy leaves no
                    // half-written entry readable.
                    editor.abort();
                }
            } catch (Exception abortE) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 5) + e.getMessage());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, StringDecoder2.decode(new byte[]{}, 238) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(bos);
                IoUtils.closeQuietly(bis);
            } catch (Exception e) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 107) + e.getMessage());
            }
        }

        return result;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than eight f's. A
     * single-digit result is zero-padded, so byte 10 becomes "0a", giving exactly two characters
     * per byte.
     */
    private String toHex(byte[] raw) {
        if (raw == null) {
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < raw.length; i++) {
            String s = Integer.toHexString(0x00FF & raw[i]);
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }

        return hex.toString();
    }
}
