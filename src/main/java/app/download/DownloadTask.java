/*
 * Holds the outcome of a single download: HTTP-style status code, response bytes, file path, name
 * and size. It is plain mutable state, with public fields plus getters and setters. toString
 * renders a readable summary.
 */
package app.download;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DownloadTask {
    /**
     * Starts at 500, so a task whose status is never set reports 500 rather than a success code.
     */
    public int statusCode = 500;
    public byte[] data;
    public String path = "";
    public String name = "";
    /**
     * size has neither a setter nor a getter, so only direct field writes change it, and toString
     * is the only place here that reads it.
     */
    public long size = 0L;

    public byte[] getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getPath() {
        return this.path;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String toString() {
        // Joins decoded label strings with name, status code, size and path, putting single quotes
        // after name and path and closing the text with a brace.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, 195));
        builder.append(this.name);
        builder.append('\'');
        builder.append(StringDecoder.decode(new byte[]{}, 25));
        builder.append(this.statusCode);
        builder.append(StringDecoder.decode(new byte[]{}, 151));
        builder.append(this.size);
        builder.append(StringDecoder2.decode(new byte[]{}, 223));
        builder.append(this.path);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
