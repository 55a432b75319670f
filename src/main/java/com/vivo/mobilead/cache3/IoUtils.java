package com.vivo.mobilead.cache3;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Utilities for {@link java.io.InputStream InputStreams} and {@link
 * java.io.OutputStream OutputStreams}.
 *
 * <p>Utilities for working with Closeables, including convenience methods
 */
public final class IoUtils {

    public static final Charset DEFAULT_CHARSET =
            Charset.forName(iII1111_2.iII1iI(new byte[]{}, 49));

  // Charset looked up at class load; the result is not kept.
  static {
    Charset.forName(iII1iI_2.iII1iI(new byte[]{}, 156));
  }


  /**
   * Recursively delete everything in {@code dir}.
   */
  public static void deleteContents(File dir) throws IOException {
    File[] files = dir.listFiles();
    if (files == null) {
      throw new IOException(iII1iI_2.iII1iI(new byte[]{}, 156) + dir);
    }
    for (File file : files) {
      if (file.isDirectory()) {
        deleteContents(file);
      }
      if (!file.delete()) {
        throw new IOException(iII1iI_2.iII1iI(new byte[]{}, 237) + file);
      }
    }
  }


  /**
   * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (RuntimeException rethrown) {
        throw rethrown;
      } catch (Exception ignored) {
      }
    }
  }


}
