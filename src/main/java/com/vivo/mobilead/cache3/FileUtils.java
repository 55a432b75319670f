/*
 * Extracts a zip stream into a directory and deletes file trees, either on the calling thread or
 * on a background thread. unzip creates the target directory and each entry's parent directories
 * through mkdirs and createFileWithParents. It then copies each entry's bytes through one reused
 * buffer, closing one entry's output before the next is opened. unzip reports any failure by
 * returning false instead of throwing.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utilities for managing files.
 */
public class FileUtils {

    /**
     * Returns true only after every entry has been written. It returns false if any step throws or
     * an entry name contains the string checked below. Entries already extracted stay on disk when
     * it stops partway.
     */
    public static boolean unzip(String targetPath, InputStream zipInputStream) {
        File baseDir = new File(targetPath);

        ZipInputStream zin = null;
        OutputStream out = null;
        try {
            if (!baseDir.exists()) {
                mkdirs(baseDir);
            }
            // Entry names are resolved by string concatenation onto this absolute prefix, not
            // through File(parent, child).
            String prefixPath = baseDir.getAbsolutePath() + iII1111_2.iII1iI(new byte[]{}, 240);

            // The ZipInputStream constructor that takes a charset is used only from API level 24;
            // older levels use the default entry-name decoding.
            if (Build.VERSION.SDK_INT >= 24) {
                zin = new ZipInputStream(zipInputStream, Charset.forName(iII1iI_2.iII1iI(new byte[]{}, 50)));
            } else {
                zin = new ZipInputStream(zipInputStream);
            }
            ZipEntry entry;
            String entryName;
            byte[] buffer = new byte[20480];
            while ((entry = zin.getNextEntry()) != null) {
                File destFile = new File(prefixPath + entry.getName());
                entryName = entry.getName();
                // This check runs before anything is written for the entry, and it aborts the
                // whole extraction, not just this entry.
                if (entryName.contains(iII1111_2.iII1iI(new byte[]{}, 204))) {
                    return false;
                }
                if (entry.isDirectory()) {
                    mkdirs(destFile);
                    continue;
                }

                try {
                    // An existing file is removed first so createNewFile makes a fresh one. A
                    // failed delete is ignored, and FileOutputStream truncates the file anyway.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                } catch (Exception ignored) {
                }
                createFileWithParents(destFile);
                // Closes the previous entry's stream before the variable is reused, so at most one
                // output is open at a time.
                closeQuietly(out);
                out = new FileOutputStream(destFile);
                // Reads at most 4096 bytes per call into the 20480-byte buffer. A result of -1
                // ends the current entry, not the archive.
                int bytesRead = zin.read(buffer, 0, 4096);
                while (bytesRead >= 0) {
                    if (bytesRead != 0) {
                        out.write(buffer, 0, bytesRead);
                    } else {
                        // A zero-length read is retried once; a second one is treated as an error.
                        bytesRead = zin.read(buffer, 0, 4096);
                        // For example, reads returning 0 then 512 write the 512 bytes on the next
                        // pass. Reads returning 0 then 0 throw here, and the outer catch turns
                        // that into false.
                        if (bytesRead == 0) {
                            closeQuietly(out);
                            throw new IOException(iII1111_2.iII1iI(new byte[]{}, 183));
                        }
                        continue;
                    }
                    bytesRead = zin.read(buffer, 0, 4096);
                }
            }

            return true;
        } catch (Exception e) {
            LogUtil.e(iII1iI_2.iII1iI(new byte[]{}, 253), e.getMessage());
            return false;
        } finally {
            // The last entry's stream is flushed and closed on both the success and the failure
            // path.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception ignore) {
                }
                closeQuietly(out);
            }
            if (zin != null) {
                closeQuietly(zin);
            }
        }
    }


    /**
     * Deletes children depth-first before the directory itself, since a non-empty directory cannot
     * be removed. Every delete result is ignored, so a partly deleted tree gives no signal.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File deleteFile : files) {
                    deleteRecursively(deleteFile);
                }
            }
        }
        file.delete();
    }

    /**
     * Pushes each missing ancestor onto a stack from the bottom up, then creates them top-down
     * with single mkdir calls. For example, if /a exists and /a/b/c is requested, c and b are
     * pushed, then b and c are created in that order. After the first failed mkdir the rest are
     * skipped and false is returned.
     */
    private static boolean mkdirs(File dir) {
        try {
            Stack<File> path = new Stack<File>();
            boolean allSuccess = true;

            while (dir != null && !dir.exists()) {
                path.push(dir);
                dir = dir.getParentFile();
            }

            while (path.size() > 0) {
                dir = path.pop();
                if (allSuccess) {
                    allSuccess = dir.mkdir();
                }
            }

            return allSuccess;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Swallows every Throwable, including runtime exceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable rethrown) {
                // fail silently
            }
        }
    }

    /**
     * Skips a null or empty path and only logs errors. Holding the class lock keeps two async
     * deletions from walking trees at the same time.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(iII1iI_2.iII1iI(new byte[]{}, 53), e.getMessage());
                }
            }
        });
    }

    /**
     * Returns false when dest already exists; unzip ignores the result and relies on
     * FileOutputStream to open the file either way.
     */
    private static boolean createFileWithParents(File dest) throws IOException {
        File temp = dest.getParentFile();
        if (null != temp && !temp.exists()) {
            mkdirs(temp);
        }
        try {
            return dest.createNewFile();
        } catch (IOException e1) {
            throw e1;
        }
    }

}
