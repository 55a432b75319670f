/*
 * Computes an upper-case hex digest of a file's bytes, and splits the class loader's string
 * description into path entries. hashFile streams the file in fixed-size chunks into a
 * MessageDigest and closes the stream before it returns or rethrows. It then hands the digest
 * bytes to toHex. Failures are logged through LogHelper and turn into an empty string. The
 * exception is a Throwable that is not an Exception, which is rethrown after the stream is closed.
 */
package com.vivo.secboxsdk.util;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileDigest {
    public FileDigest() {
    }

    /**
     * Extracts the list of paths from the class loader's string description.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = FileDigest.class.getClassLoader();
        if(classLoader == null) {
            return null;
        } else {
            String description = classLoader.toString();
            // Only the text from the first occurrence of the decoded marker onward is used; if the
            // marker is absent the method returns null rather than an empty array.
            int start = description.indexOf(StringDecoder2.decode(new byte[]{}, 101));
            if(start != -1) {
                description = description.substring(start);
                // The second removal goes through replaceAll, so its decoded argument is treated
                // as a regular expression, not as literal text.
                description = description.replace(StringDecoder.decode(new byte[]{}, 209), "")
                        .replaceAll(StringDecoder.decode(new byte[]{}, 0), "");
                return description.split(StringDecoder2.decode(new byte[]{}, 88));
            } else {
                return null;
            }
        }
    }

    /**
     * Each byte is masked with 255 so negative bytes map into 0..255: byte -1 gives "ff" and byte
     * 10 gives "a", which gets the decoded padding string placed before it; the whole result is
     * upper-cased at the end, so "ff" becomes "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 255);
            if(hex.length() == 1) {
                buffer.append(StringDecoder2.decode(new byte[]{}, 79));
            }

            buffer.append(hex);
        }

        return buffer.toString().toUpperCase();
    }

    /**
     * Returns the upper-case hex digest of the file's contents, or an empty string on failure.
     */
    public static String hashFile(File file) {
        // Directories and missing paths return "" before any digest or stream is created.
        if(!file.isFile()) {
            return "";
        }

        // Reading in 20480-byte chunks keeps memory use fixed however large the file is.
        byte[] buffer = new byte[20480];
        FileInputStream stream = null;
        MessageDigest digest = null;
        boolean failed = false;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 157));
                stream = new FileInputStream(file);

                while(true) {
                    int read = stream.read(buffer);
                    if(read == -1) {
                        break;
                    }

                    // Only the first read bytes are fed to the digest, because the last chunk
                    // usually fills only part of the buffer.
                    digest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                // Any Exception from the digest lookup, the opening or the reading lands here;
                // closing waits for the failed branch below, which also covers a stream that was
                // never opened.
                failed = true;
                LogHelper.logErrorThrowable(StringDecoder.decode(new byte[]{}, 72),
                        StringDecoder.decode(new byte[]{}, 152) + e.getMessage(), e);
            }
        } catch (Throwable t) {
            // Reached only by Throwables that the inner catch does not take, such as Errors; the
            // stream is closed and the Throwable propagates to the caller.
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    LogHelper.logErrorThrowable(StringDecoder2.decode(new byte[]{}, 103),
                            StringDecoder2.decode(new byte[]{}, 100) + closeError.getMessage(), closeError);
                }
            }
            throw t;
        }

        if(failed) {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    LogHelper.logErrorThrowable(StringDecoder2.decode(new byte[]{}, 212),
                            StringDecoder.decode(new byte[]{}, 135) + closeError.getMessage(), closeError);
                }
            }
            return "";
        }

        // On this path both the stream and the digest are non-null, and a failed close is only
        // logged, so the computed digest is still returned.
        try {
            stream.close();
        } catch (IOException closeError) {
            LogHelper.logErrorThrowable(StringDecoder.decode(new byte[]{}, 133),
                    StringDecoder2.decode(new byte[]{}, 95) + closeError.getMessage(), closeError);
        }

        return toHex(digest.digest());
    }

    /**
     * Returns true for null and for zero-length arrays, and false otherwise.
     */
    public static boolean isEmpty(byte[] bytes) {
        boolean empty;
        if(bytes != null && bytes.length != 0) {
            empty = false;
        } else {
            empty = true;
        }

        return empty;
    }
}
