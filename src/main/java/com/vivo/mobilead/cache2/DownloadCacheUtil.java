/*
 * Builds cache file paths for ad downloads and prunes old or surplus downloads. encodeFileName
 * turns a URL into a Base64 file name, and getCacheFilePath places it under the app cache
 * directory, or under external storage below API 24; the size check and deleteCacheFile resolve a
 * URL through both, and findDownloadIdByHint compares download hints with the encoded name.
 * trimDownloadTasks and clearStaleCache query the shared DownloadManager, cancel downloads and
 * remove their files through deleteFile. Most methods swallow exceptions and return a fallback
 * value instead of throwing.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCacheUtil {

    public static String encodeFileName(String src) {
        // Fallback returned when encoding fails, for instance when src is null and getBytes
        // throws.
        String encodeName = StringDecoder.decode(new byte[]{}, 58);
        try {
            // Encodes the default-charset bytes of src without line breaks so the name stays on
            // one line, turns them into a String with a named charset and appends a fixed suffix;
            // an unknown charset name lands in the catch and leaves the fallback.
            encodeName = new String(Base64.encode(src.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 137))
                    + StringDecoder2.decode(new byte[]{}, 119);
        } catch (Exception ex) {

        }
        return encodeName;
    }

    public static String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            // An empty path tells callers there is no cache location; new File("") does not exist,
            // so isCachedFileSizeMatch then reports false.
            return "";
        }

        String path = context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 39) + encodeFileName(url);

        // Below API 24 the file goes under the external storage root instead; if that lookup
        // throws, the internal cache path built above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder2.decode(new byte[]{}, 197)
                        + StringDecoder.decode(new byte[]{}, 28) + encodeFileName(url);
            } catch (Exception e) {

            }
        }

        return path;
    }

    public static boolean isCachedFileSizeMatch(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        String path = getCacheFilePath(context, url);
        File file = new File(path);
        // Integer division turns bytes into whole kilobytes, so size is expected in KB; a missing
        // file has length 0 but is rejected by the exists check below.
        long fileSize = file.length() / 1024;
        if (file.exists()) {
            // Accepts a difference of less than 10 KB either way: for size 500, a 505,000-byte
            // file gives 493 KB, and 490 < 493 < 510 holds.
            return fileSize > size - 10 && fileSize < size + 10;
        }
        return false;
    }

    public static void deleteCacheFile(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            // Takes the application context from AdManager because callers pass only the URL.
            final Context appContext = AdManager.getInstance().getContext();
            String path = getCacheFilePath(appContext, url);
            File file = new File(path);
            file.delete();
        } catch (Exception e) {

        }
    }

    public static void trimDownloadTasks() {
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null) {
                // Removes entries from the head of the queried list until four remain, so which
                // downloads are dropped depends on the order queryDownloads returns them in.
                while (downloads.size() > 4) {
                    DownloadInfo info = downloads.remove(0);
                    // Cancels the task before deleting both its target file and the companion file
                    // with the fixed suffix.
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 4));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Cancels downloads not modified for two days and trims the download list to four entries,
     * deleting their files; then deletes files in the cache directory whose path is not among
     * the remaining downloads' file names.
     */

    public static void clearStaleCache() {
        try {
            List<String> validCacheFileList = new ArrayList<>();
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo info : downloads) {
                    // Two days is 2 * 24 * 3600 * 1000 = 172,800,000 ms, which still fits in an
                    // int; older downloads are cancelled and their files deleted, newer ones are
                    // remembered as valid.
                    if ((System.currentTimeMillis() - info.getLastMod()) > 2 * 24 * 3600 * 1000) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder2.decode(new byte[]{}, 246));
                    } else {
                        validCacheFileList.add(info.getFileName());
                    }
                }

                // Stale entries stay in downloads, so they count toward the limit of four;
                // removing one of them from validCacheFileList does nothing because it was never
                // added.
                while (downloads.size() > 4) {
                    DownloadInfo info = downloads.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.decode(new byte[]{}, 133));
                    validCacheFileList.remove(info.getFileName());
                }
            }
            // Runs even when the query returned nothing, in which case validCacheFileList is empty
            // and every listed file in the cache directory is deleted.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                File contextFile = new File(context.getCacheDir()
                        + StringDecoder2.decode(new byte[]{}, 129));

                // Chooses the directory the same way getCacheFilePath does, keeping the internal
                // path if the external storage lookup throws.
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        contextFile = new File(Environment.getExternalStorageDirectory().getPath()
                                + StringDecoder2.decode(new byte[]{}, 33)
                                + StringDecoder.decode(new byte[]{}, 85));
                    } catch (Exception e) {

                    }
                }

                // listFiles returns null when the directory is missing or unreadable, and the
                // check below skips that case.
                File[] tempFileList = contextFile.listFiles();
                if (tempFileList != null && tempFileList.length > 0) {
                    for (File temp : tempFileList) {
                        // Strips a fixed fragment from each path before comparing it with the
                        // stored download file names, so the two must agree in form once it is
                        // removed.
                        String path = temp.getPath().replace(StringDecoder2.decode(new byte[]{}, 28), "");
                        if (!validCacheFileList.contains(path))
                            temp.delete();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Skips empty paths and ignores both the result of delete and any exception, so callers cannot
     * tell whether a file was removed.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {

        }
    }

    public static long findDownloadIdByHint(final String path, final String url) {
        if (TextUtils.isEmpty(path)) return -1;
        try {
            // Queries with path as the single selection argument, then returns the first download
            // whose hint equals the encoded URL name, with or without a fixed suffix; -1 means no
            // match or a failed query.
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, new String[]{path}, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo info : downloads) {
                    if (encodeFileName(url).equals(info.getHint())
                            || (encodeFileName(url) + StringDecoder.decode(new byte[]{}, 98)).equals(info.getHint()))
                        return info.getId();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

}
