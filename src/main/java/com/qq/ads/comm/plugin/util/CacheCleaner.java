/*
 * doClean adds up the sizes of three cache directories and compares the total with a cap from the
 * SM settings. When the cap is reached, it passes the excess to cleanFiles. cleanFiles builds an
 * expiry filter and an oldest-first comparator. It then calls deleteFileTree on each directory in
 * list order, passing the byte budget that remains, and recursion stops once enough has been
 * freed. cleanInBackground runs doClean on a shared thread pool. The class has no instance fields,
 * so each run starts fresh.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
  private static final String TAG = StringDecoder2.decode(new byte[]{}, 112);

  public static String getTag() {
    return TAG;
  }

  // Deletes the file, or the filtered children of the directory oldest first, until about
  // byteCount bytes are freed; emptied directories are removed. Returns the bytes freed.
  public long deleteFileTree(File file, long byteCount, FileFilter fileFilter,
      Comparator<File> comparator) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isDirectory()) {
      // A directory that is already empty is removed and counts as zero bytes freed.
      if (file.listFiles().length == 0) {
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 85) + file.getAbsolutePath());
        file.delete();
        return 0;
      }
      // The filter checks direct children, subdirectories included, by their own lastModified, so
      // a recently touched subdirectory is skipped as a whole.
      File[] files = file.listFiles(fileFilter);
      if (files == null) {
        return 0;
      }
      Arrays.sort(files, comparator);
      long clearedSize = 0;
      for (File subFile : files) {
        // The budget is checked before each child, so one large file can overshoot it; a 10 MB
        // budget with a 30 MB oldest file frees 30 MB.
        if (clearedSize >= byteCount) {
          break;
        }
        clearedSize += deleteFileTree(subFile, byteCount - clearedSize, fileFilter, comparator);
      }
      // The directory is listed again without the filter, so it is removed only when nothing is
      // left, unexpired files included.
      if (file.listFiles().length == 0) {
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 218) + file.getAbsolutePath());
        file.delete();
      }
      return clearedSize;
    } else if (file.isFile()) {
      try {
        // The size is read before deleting, since a deleted file reports length 0.
        long needClearedSize = file.length();
        // A failed delete falls through and counts as 0 bytes.
        if (file.delete()) {
          Logger.log(TAG, StringDecoder.decode(new byte[]{}, 127) + file.getAbsolutePath());
          return needClearedSize;
        }
      } catch (Exception e) {
        Logger.logException(TAG, StringDecoder.decode(new byte[]{}, 32) + file.getAbsolutePath(), e);
      }
    }
    return 0;
  }

  public long totalSize(List<File> list) {
    long n = 0L;
    if (list == null || list.isEmpty()) {
      return n;
    }
    for (File file : list) {
      long n2 = FileUtil2.getDirSize(file);
      n += n2;
    }
    return n;
  }

  // Frees up to byteLimit bytes from the given directories, deleting only expired files.
  public void cleanFiles(List<File> dirs, long byteLimit) {
    if (dirs == null || dirs.isEmpty() || byteLimit <= 0) {
      return;
    }
    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 165) + FileSizeFormatter.formatMegabytes(byteLimit));
    long expireTime = getExpireTime();
    int expireHours = getExpireHours();
    Comparator<File> comparator = getLastModifiedComparator();
    FileFilter filter = new FileFilter() {
      @Override
      public boolean accept(File file) {
        // Strictly older than the cutoff; a file modified exactly at expireTime is kept.
        if (file.lastModified() < expireTime) {
          return true;
        }
        Logger.log(CacheCleaner.getTag(), StringDecoder2.decode(new byte[]{}, 166) + expireHours + StringDecoder2.decode(new byte[]{}, 215) + file.getAbsolutePath());
        return false;
      }
    };
    long clearedSize = 0;
    for (File dir : dirs) {
      if (clearedSize < byteLimit) {
        long clearedCurrentSize = deleteFileTree(dir, byteLimit - clearedSize, filter, comparator);
        clearedSize += clearedCurrentSize;
      } else {
        break;
      }
    }
    Logger.logFormat(TAG, StringDecoder2.decode(new byte[]{}, 97), new Object[]{FileSizeFormatter.formatMegabytes(clearedSize)});
  }

  public boolean isOverLimit(long onDiskSize, long maxByteSize) {
    // A non-positive cap is only logged and never counts as exceeded, which turns cleaning off.
    if (maxByteSize <= 0) {
      Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 98), new Object[]{maxByteSize});
    } else if (onDiskSize >= maxByteSize) {
      return true;
    }
    return false;
  }

  public void cleanInBackground() {
    ThreadPools.cachedThreadPoolAlias.execute(new Runnable() {
      @Override
      public void run() {
        doClean();
      }
    });
  }

  public List<File> getCacheDirs() {
    List<File> dirs = new ArrayList<>();
    dirs.add(FileUtil2.getAltSubDir());
    dirs.add(FileUtil2.getDefaultDir());
    dirs.add(FileUtil2.getTempSubDir());
    return dirs;
  }

  public long getTotalSize() {
    List<File> dirs = getCacheDirs();
    long totalSize = totalSize(dirs);
    return totalSize;
  }

  public int getExpireHours() {
    int expireHours = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 188), 72);
    return expireHours;
  }

  // Orders files oldest first.
  public Comparator<File> getLastModifiedComparator() {
    Comparator<File> comparator = new Comparator<File>() {
      @Override
      public int compare(File file1, File file2) {
        long lastModified1 = file1.lastModified();
        long lastModified2 = file2.lastModified();
        if (lastModified1 < lastModified2) {
          return -1;
        }
        if (lastModified1 == lastModified2) {
          return 0;
        }
        return 1;
      }
    };
    return comparator;
  }

  public long getExpireTime() {
    // With the default of 72 hours, the cutoff is now minus 259,200,000 ms.
    long expireTime = System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000L;
    return expireTime;
  }

  public long getMaxSizeBytes() {
    long maxSizeMb = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 89), 500);
    // The setting is in MB; the default of 500 gives 524,288,000 bytes.
    return maxSizeMb * 1024L * 1024L;
  }

  public void doClean() {
    Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 189));
    try {
      List<File> dirs = getCacheDirs();
      long totalSize = totalSize(dirs);
      long maxSize = getMaxSizeBytes();
      if (isOverLimit(totalSize, maxSize)) {
        // For example, 600 MB on disk against a 500 MB cap asks for 100 MB. Because only expired
        // files are eligible, less may actually be freed.
        long totalClearSize = totalSize - maxSize;
        cleanFiles(dirs, totalClearSize);
      } else {
        Logger.logFormat(TAG, StringDecoder2.decode(new byte[]{}, 140),
            new Object[]{FileSizeFormatter.formatMegabytes(totalSize), FileSizeFormatter.formatMegabytes(maxSize)});
      }
    } catch (Exception e) {
      Logger.logException(TAG, StringDecoder2.decode(new byte[]{}, 160), e);
    }
  }
}
