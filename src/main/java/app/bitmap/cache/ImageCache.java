/*
 * Loads images by URI through a two-level cache held in one shared instance. loadBitmap asks
 * isCached whether the LruCache holds a path to a decodable file, and if so loadFromDisk decodes
 * it on a TaskExecutor thread. Otherwise listeners for the URI are grouped in callbacks so that
 * concurrent requests share one OkHttp download. The response is saved or downsampled and
 * recompressed, writeToDisk records the file path, and notifyCallbacks or notifyError runs the
 * listeners on the main thread and then drops the URI so its next request starts over.
 */
package app.bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.Md5Utils;
import app.base.Singleton;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片二级缓存：
 * 内存缓存：由LruCache记录图片对应的文件路径
 * 文件缓存：应用私有目录下的文件
 *
 * 加载图片顺序：先查缓存，缓存不可用时从网络加载并写入文件缓存和内存缓存。
 */
public class ImageCache extends Singleton {

    /**
     * One client serves every download; enqueue runs its callbacks off the main thread.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a URI to the absolute path of its cache file, not to pixels; with LruCache's default
     * entry size of one it keeps at most 500 paths, and evicting a path leaves its file on disk.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * URIs with a download in flight, each mapped to the listeners waiting for it; the presence of
     * a key is what makes loadBitmap join a download instead of starting another.
     */
    public ConcurrentHashMap<String, Set<Listener>> callbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    // 供回调和任务类使用的静态访问方法
    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static LruCache getMemoryCache(ImageCache cache) {
        return cache.memoryCache;
    }

    public static ConcurrentHashMap getCallbacks(ImageCache cache) {
        return cache.callbacks;
    }

    public static Bitmap compressAndSave(ImageCache cache, Context context, int quality, String key, Bitmap bitmap) {
        return cache.compressBitmap(context, quality, key, bitmap);
    }

    public static void deliverBitmap(ImageCache cache, String key, Bitmap bitmap) {
        cache.notifyCallbacks(key, bitmap);
    }

    public static void clearCallbacks(ImageCache cache, String key) {
        cache.removeKey(key);
    }

    public static void saveToDisk(ImageCache cache, Context context, String key, byte[] bytes) {
        cache.writeToDisk(context, key, bytes);
    }

    public static void notifyErrorFor(ImageCache cache, String key, String message) {
        cache.notifyError(key, message);
    }


    /**
     * Supplied by callers of loadBitmap; results arrive on the main thread, except failures from
     * loadFromDisk and DiskLoadTask, which arrive on the calling thread or the worker thread.
     */
    public interface Listener {
        void onBitmapLoaded(String key, Bitmap bitmap);

        void onLoadFailed(String key, String error);
    }

    /**
     * Decodes the whole file just to confirm it is readable, so a path to a deleted or corrupt
     * file counts as not cached and triggers a new download.
     */
    public final boolean isCached(String key) {
        //判断bitmap是否加载成功
        return memoryCache.get(key) != null && BitmapFactory.decodeFile(memoryCache.get(key)) != null;
    }

    /**
     * Called by writeToDisk before every write, so on a fresh instance, where memoryCache is
     * empty, the first write deletes every file left in the directory.
     */
    public final void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (memoryCache.size() == 0) {
            //如果内存为空，文件也没用了
            File[] files = dir.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    // largestPixel为最大像素数，target为最小边长，-1表示不限制
    public static int computeSampleSize(BitmapFactory.Options options, int target, int largestPixel) {
        // Trace with a 2000x1500 image, target -1 and largestPixel 262144 as loadBitmap passes
        // them: sampleSize = ceil(sqrt(3,000,000 / 262,144)) = ceil(3.38) = 4, upperBound is the
        // fixed 128, 128 is not below 4 and target is -1, so 4 is returned.
        double w = options.outWidth;
        double h = options.outHeight;
        int sampleSize = largestPixel == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / largestPixel));
        // With a target, upperBound is how many times the target fits into each side, whichever is
        // smaller; 2000x1500 with target 300 gives min(6, 5) = 5.
        int upperBound = (target == -1) ? 128 : (int) Math.min(Math.floor(w / target), Math.floor(h
                / target));
        if (upperBound < sampleSize) {
            return sampleSize;
        } else if ((largestPixel == -1) && (target == -1)) {
            return 1;
        } else if (target == -1) {
            return sampleSize;
        }
        return upperBound;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int target, int largestPixel) {
        int initialSize = computeSampleSize(options, target, largestPixel);

        //不大于8时取2的幂，否则向上取8的倍数
        int roundedSize;
        // Worked values: an initial size of 3 becomes 4, 8 stays 8, and 10 becomes (10 + 7) / 8 *
        // 8 = 16 through integer division.
        if (initialSize <= 8) {
            // Doubles from 1 until it reaches or passes initialSize; an initial size of 0 or less,
            // possible when the target exceeds a side, yields 1.
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
            }

            return roundedSize;
        } else {
            return (initialSize + 7) / 8 * 8;
        }
    }

    /**
     * Picks the largest binary unit the size reaches: the raw count below 1024, then division by
     * 1024, 1048576 or 1073741824. Each result is formatted with the decoded pattern and given a
     * decoded suffix, so 1536 takes the second branch with the value 1.5. Zero returns the default
     * text unformatted.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 24));
        String fileSizeString = StringDecoder2.decode(new byte[]{}, 35);
        if (size != 0) {
            if (size < 1024) {
                fileSizeString = df.format((double) size) + StringDecoder2.decode(new byte[]{}, 212);
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + StringDecoder.decode(new byte[]{}, 107);
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / 1048576) + StringDecoder2.decode(new byte[]{}, 250);
            } else {
                fileSizeString = df.format((double) size / 1073741824) + StringDecoder.decode(new byte[]{}, 204);
            }
        } else {
            return fileSizeString;
        }
        return fileSizeString;
    }

    public final void loadFromDisk(final String key, final Listener listener) {
        // Without a recorded path the failure is reported synchronously on the caller's thread.
        if (memoryCache != null && memoryCache.get(key) != null) {
            TaskExecutor.getInstance().execute(new DiskLoadTask(this, key, listener));
        } else {
            listener.onLoadFailed(key, StringDecoder.decode(new byte[]{}, 38));
        }

    }

    /**
     * Requests are keyed by uri exactly as passed, both in callbacks and in memoryCache, even when
     * the request itself goes to an encoded form of it.
     */
    public void loadBitmap(final Context context, final String uri, final Listener listener) {
        String url = uri;
        if (isCached(uri)) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 201) + uri);
            loadFromDisk(uri, listener);
        } else {
            // A download for this uri is already running, so the listener joins its set and is
            // served by the same response.
            if (callbacks.containsKey(uri)) { //图片已在网络请求中
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 185) + uri);
                Set<Listener> callback = callbacks.get(uri);
                if (callback == null) {
                    callback = new HashSet<Listener>();
                }
                callback.add(listener);
            } else {
                try {
                    // idx is the position just after the last decoded separator, or 0 when there
                    // is none, in which case the uri is requested unchanged.
                    int idx = uri.lastIndexOf(StringDecoder.decode(new byte[]{}, 172)) + 1;
                    //对最后一段按需进行URL编码后再请求
                    if (idx > 0) {
                        String name = uri.substring(idx);
                        // Only the final segment is encoded, and only when needsEncoding finds a
                        // match, so earlier segments reach the server as given.
                        if (needsEncoding(name))
                            name = URLEncoder.encode(name, StringDecoder.decode(new byte[]{}, 99));
                        url = uri.substring(0, idx) + name;
                    }
                    final Request request = new Request.Builder()
                            .get()
                            .url(url)
                            .build();
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 205) + uri);
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 63) + url);
                    // The entry must exist before enqueue, because notifyError and notifyCallbacks
                    // deliver only to keys still present in callbacks.
                    Set<Listener> callback = new HashSet<Listener>();
                    callback.add(listener);
                    callbacks.put(uri, callback);
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // deliver detail error to all callbacks
                            notifyErrorFor(ImageCache.this, uri, StringDecoder.decode(new byte[]{}, 177) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                byte[] bytes = response.body().bytes();
                                //first decode with inJustDecodeBounds=true to check dimensions
                                final BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
                                optionsBounds.inJustDecodeBounds = true;
                                ByteArrayInputStream ins = new ByteArrayInputStream(bytes);
                                Bitmap bitmapTemp = BitmapFactory.decodeStream(ins, null, optionsBounds);
                                ins.close();
                                bitmapTemp = null;
                                //calculate inSampleSize
                                int oc = 81920, rc = bytes.length / oc - 1;
                                BitmapFactory.Options options;
                                // Aims for about 262144 pixels with no side target; see
                                // computeSampleSize for a traced case.
                                int inSampleSize = calculateInSampleSize(optionsBounds, -1, 256 * 1024);
                                optionsBounds.inSampleSize = inSampleSize;
                                AppLog.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 60) + formatFileSize(bytes.length));
                                // Sampling by n keeps about 1/n^2 of the pixels, so the estimate
                                // is scaled the same way: 200000 bytes sampled by 2 gives 50000 /
                                // 81920 - 1 = -1.
                                if (inSampleSize > 1) {
                                    rc = ((bytes.length) / (inSampleSize * inSampleSize)) / oc - 1;
                                }
                                if (rc > 1)
                                    AppLog.debug(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 254) + optionsBounds.inSampleSize);
                                //set inJustDecodeBounds = false and decode the bitmap with inSampleSize set
                                options = optionsBounds;

                                options.inJustDecodeBounds = false;
                                // Images with sample size 1 and under 81920 bytes are stored byte
                                // for byte; all others are decoded with sampling and recompressed.
                                if (inSampleSize < 2 && rc < 0) {
                                    //数据较小时直接写入文件缓存
                                    AppLog.debug(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 151));
                                    saveToDisk(ImageCache.this, context, uri, bytes);
                                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 150) + memoryCache.get(uri));
                                    File spoints = new File(memoryCache.get(uri));

                                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 100), spoints.exists() + StringDecoder.decode(new byte[]{}, 252) + memoryCache.get(uri) + StringDecoder.decode(new byte[]{}, 200) + spoints.getTotalSpace());

                                    Bitmap inBitmap = BitmapFactory.decodeFile(memoryCache.get(uri));
                                    if (inBitmap == null) {
                                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 250));
                                        inBitmap = decodeBytes(bytes);
                                    }
                                    ByteArrayInputStream onIns = new ByteArrayInputStream(bytes);
                                    // The delivered bitmap is decoded at full size from the
                                    // downloaded bytes; notifyCallbacks recycles it after giving
                                    // each listener a copy.
                                    Bitmap bitmap = BitmapFactory.decodeStream(onIns);
                                    onIns.close();
                                    if (bitmap != null) {
                                        deliverBitmap(ImageCache.this, uri, bitmap);
                                        return;
                                    }
                                    // Reached when the platform decoder cannot read the bytes:
                                    // Glide loads the uri again, and get blocks this OkHttp thread
                                    // until Glide finishes or fails.
                                    Future<Bitmap> future = Glide.with(context)
                                            .asBitmap()
                                            .load(uri)
                                            .submit();
                                    try {
                                        bitmapTemp = future.get(); // this will block until the resource is ready.
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                    if (bitmapTemp != null) {
                                        deliverBitmap(ImageCache.this, uri, bitmapTemp);
                                        return;
                                    }
                                } else {
                                    ins = new ByteArrayInputStream(bytes);
                                    bitmapTemp = BitmapFactory.decodeStream(ins, null, options);
                                    ins.close();
                                    if (bitmapTemp != null) {
                                        AppLog.debug(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 90));
                                        // compressBitmap writes the compressed bytes and records
                                        // their path, so the next loadBitmap for this uri finds it
                                        // cached; listeners receive the sampled bitmap.
                                        compressBitmap(context, 90, uri, bitmapTemp);
                                        if (bitmapTemp != null) {
                                            deliverBitmap(ImageCache.this, uri, bitmapTemp);
                                            return;
                                        }
                                    }
                                }
                                // Reached only when neither branch produced a bitmap.
                                notifyErrorFor(ImageCache.this, uri, StringDecoder2.decode(new byte[]{}, 140));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                notifyErrorFor(ImageCache.this, uri, StringDecoder.decode(new byte[]{}, 128) + e.getMessage());
                            }
                        }
                    });

                } catch (Throwable ex) {
                    // Errors raised while building or queuing the request go to notifyError, which
                    // reaches listeners only if the uri is already in callbacks.
                    notifyError(uri, StringDecoder.decode(new byte[]{}, 211) + ex.getMessage());
                }
            }
        }
    }

    /**
     * Returns true when the decoded pattern matches anywhere in s, because find is used rather
     * than matches; the pattern is compiled on every call.
     */
    public boolean needsEncoding(String s) {
        String regex = StringDecoder2.decode(new byte[]{}, 149);
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(s);
        if (m.find()) {
            return true;
        }

        return false;
    }

    public static Bitmap decodeBytes(byte[] data)
    {

        BitmapFactory.Options curOpt = new BitmapFactory.Options();
        curOpt.inSampleSize = 1;//采样率

        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        // The SoftReference is read at once, so the caller gets an ordinary strong reference, or
        // null when the bytes are not a decodable image.
        Bitmap bmSoftRef  = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bis, null, curOpt)).get();

        try
        {
            bis.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bmSoftRef;
    }

    /**
     * Compresses the bitmap into memory, writes the bytes through writeToDisk under spPath, and
     * returns either the input bitmap or, for a large PNG, its downsampled decode.
     */
    public final Bitmap compressBitmap(Context context, int quality, String spPath, Bitmap bitmCompress) {
        ByteArrayOutputStream fileOutputStream = null;
        Bitmap bitmap = bitmCompress;
        try {
            fileOutputStream = new ByteArrayOutputStream();
            if (!bitmCompress.hasAlpha()) {
                // does not have alpha, use JPG instead
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 201));

                //compress by reducing quality of JPG
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Evaluated as (over 81920 bytes and quality above 5) or quality is 90. With the
                // caller's 90 the first pass is forced on an empty buffer, and quality then drops
                // by 5 while the output stays above 81920 bytes, so 10 is the lowest quality
                // written. For example, 120 KB at 90 followed by 70 KB at 85 stops there.
                while (fileOutputStream.toByteArray().length > 81920 && quality > 5 || quality == 90) {
                    fileOutputStream.reset();
                    bitmCompress.compress(format, quality, fileOutputStream);
                    quality -= 5;
                }
            } else {
                // has alpha, keep PNG
                AppLog.debug(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 17));
                // PNG is lossless, so quality has no effect and size is reduced by sampling
                // instead.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmCompress.compress(format, quality, fileOutputStream);
                if (fileOutputStream.toByteArray().length > 81920) {
                    //check and decode scale
                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 252) + formatFileSize(fileOutputStream.toByteArray().length));
                    final BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
                    optionsBounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(
                            new ByteArrayInputStream(fileOutputStream.toByteArray()), null, optionsBounds);
                    // 16 * 16 * 256 is 65536 pixels; a 1000x800 image gives ceil(sqrt(800000 /
                    // 65536)) = ceil(3.49) = 4.
                    int inSampleSize = calculateInSampleSize(optionsBounds, -1, 16 * 16 * 256);
                    final BitmapFactory.Options options = optionsBounds;
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    // Requests the two-byte-per-pixel RGB_565 configuration to shrink the decoded
                    // bitmap.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(
                            new ByteArrayInputStream(fileOutputStream.toByteArray()), null, options);
                    fileOutputStream.reset();
                    bitmap.compress(format, quality, fileOutputStream);
                }
            }
            writeToDisk(context, spPath, fileOutputStream.toByteArray());
            fileOutputStream.close();
        } catch (IOException iE) {
            iE.printStackTrace();
        }

        return bitmap;
    }

    public void loadBitmapWithSize(Context context, final String uri, final int size, final Listener listener) {
        loadBitmap(context, uri, listener);
    }

    public void loadBitmapDefault(Context context, final String uri, final Listener listener) {
        loadBitmapWithSize(context, uri, 2, listener);
    }

    public static ImageCache sharedInstance() {
        return (ImageCache) getInstance(ImageCache.class);
    }

    /**
     * Runs on the main thread only if the key is waiting. Each listener gets onLoadFailed once,
     * then the set is emptied and the key removed, so a later request starts a new download
     * instead of joining this one.
     */
    public final void notifyError(final String key, final String message) {
        if (callbacks.containsKey(key)) {
            MainThreadPoster.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> callback = callbacks.get(key);
                    if (callback != null && callback.size() > 0) {
                        for (Listener s : callback) {
                            s.onLoadFailed(key, message);
                        }
                        callback.clear();
                    }

                    removeKey(key);
                }
            });
        }
    }

    public final void removeKey(String key) {
        callbacks.remove(key);
    }

    /**
     * Writes bytes into the app-private directory named by the decoded string, under the name
     * Md5Utils.md5 gives for uri, so a repeat download of the same uri overwrites the same file.
     * The path enters memoryCache only after the write and close succeed; an IOException is logged
     * and adds no entry.
     */
    public final void writeToDisk(Context context, String uri, byte[] bytes) {
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 6), context.MODE_PRIVATE);
        ensureDirectory(dir);
        String md5Name;
        try {
            md5Name = Md5Utils.md5(uri);
            File file = new File(dir.getAbsolutePath(), md5Name);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 117) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 58) + formatFileSize(file.length()));
            fos.flush();
            fos.close();
            memoryCache.put(uri, file.getAbsolutePath());
        } catch (IOException e) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 214) + e.getMessage());
        }
    }

    /**
     * Each waiting listener receives its own mutable RGB_565 copy, and a null copy or an exception
     * fails that listener alone. The shared bitmap is recycled once the loop ends, so listeners
     * must keep only their copy.
     */
    public final void notifyCallbacks(final String key, final Bitmap bitmap) {
        if (callbacks.containsKey(key)) {
            MainThreadPoster.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> callback = callbacks.get(key);
                    if (callback != null && callback.size() > 0) {
                        for (Listener s : callback) {
                            try {
                                //check validity for bitmap
                                Bitmap bm = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (bm != null) {
                                    s.onBitmapLoaded(key, bm);
                                } else {
                                    s.onLoadFailed(key, StringDecoder.decode(new byte[]{}, 231));
                                }
                            } catch (Exception e) {
                                s.onLoadFailed(key, StringDecoder2.decode(new byte[]{}, 217)
                                );
                            }
                        }
                        callback.clear();
                        if (bitmap != null && !bitmap.isRecycled())
                            bitmap.recycle();
                    }

                    removeKey(key);
                }
            });
        }
    }

}
