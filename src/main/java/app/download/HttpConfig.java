/*
 * Holds HTTP client settings: connect, read and write timeouts, each 60 by default, and a header
 * map; toString prints all four.
 */
package app.download;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60;
    /**
     * A LinkedHashMap keeps headers in insertion order, so toString lists them in the order they
     * were added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder2.decode(new byte[]{}, 219));
        builder.append(this.connectTimeout);
        builder.append(StringDecoder2.decode(new byte[]{}, 61));
        builder.append(this.headers);
        builder.append(StringDecoder2.decode(new byte[]{}, 208));
        builder.append(this.readTimeout);
        builder.append(StringDecoder.decode(new byte[]{}, 44));
        builder.append(this.writeTimeout);
        builder.append('}');
        return builder.toString();
    }
}
