/*
 * Formats a byte count as megabytes with two decimals.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

/** Byte counts as megabytes for CacheCleaner's log. */
public class FileSizeFormatter {
    public static String formatMegabytes(long bytes) {
        // Float division by 1048576 with Locale.US always gives a dot as the decimal mark; for
        // example, 1572864 bytes gives "1.50MB".
        return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
    }
}
