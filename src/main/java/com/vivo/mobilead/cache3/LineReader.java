package com.vivo.mobilead.cache3;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffers input from an {@link InputStream} for reading lines.
 * <p>
 * This class is used for buffered reading of lines. For purposes of this class,
 * a line ends with "\n" or "\r\n". End of input is reported by throwing
 * {@code EOFException}. Unterminated line at end of input is invalid and will
 * be ignored, the caller may use {@code isEndOfStream()} to detect it
 * after catching the {@code EOFException}.
 * <p>
 * This class is intended for reading input that strictly consists of lines.
 * Unlike the {@link java.io.BufferedReader}
 * which in conjunction with {@link java.io.InputStreamReader} provides similar
 * functionality, this class uses different end-of-input reporting and a more
 * restrictive definition of a line.
 */
public class LineReader implements Closeable {
    private final InputStream source;
    private   byte[] buf;
    private   int pos;
    private   int limit;
    private   final Charset charset;

    /**
     * Reads from {@code source} in a buffer of 8192 bytes.  Data is
     * read from the underlying input stream as needed, but this class performs fewer
     * reads than an unbuffered input stream would.
     */
    public LineReader(InputStream source, Charset charset) {
        this(source, 8192, charset);
    }

    public static Charset getCharset(LineReader mLineReader) {
        return mLineReader.charset;
    }

    /** Reads from {@code source} with {@code capacity} bytes. */
    public LineReader(InputStream source, int capacity, Charset charset) {
        if (source == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(iII1iI_2.iII1iI(new byte[]{}, 236));
        }
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(iII1iI_2.iII1iI(new byte[]{}, 189));
        }
        this.source = source;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Closes the reader and releases resources.
     */
    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buf != null) {
                buf = null;
                source.close();
            }
        }
    }

    private void fillBuffer() throws IOException {
        int result = source.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     * @throws EOFException for the end of source stream.
     */
    public String readLine() throws IOException {
        synchronized (source) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (buf == null) {
                throw new IOException(iII1111_2.iII1iI(new byte[]{}, 192));
            }
            if (pos >= limit) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    limit - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                limit = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }

                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfStream() {
        return limit == -1;
    }
}
