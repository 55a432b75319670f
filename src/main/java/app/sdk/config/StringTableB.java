/*
 * Assembles a text line from six entries of the given map and the current time. Each entry is read
 * through az.xNoQzNmRKQ with a decoded key and joined after a decoded label. The time goes through
 * az.bFjzXRbReu with a decoded pattern.
 */
package app.sdk.config;

import com.reyun.tracking.utils.az;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class StringTableB {
    public static void decode() {
    }

    // Builds a summary string from map values and a formatted timestamp; the result is not used.
    public static void buildQuery(HashMap map) {
        StringBuilder deviceInfo = new StringBuilder();
        // Seven decoded label strings alternate with six map lookups, and the last label is
        // followed by the formatted timestamp.
        deviceInfo.append(StringDecoder.decode(new byte[]{}, 249))
                .append(az.xNoQzNmRKQ(map, StringDecoder2.decode(new byte[]{}, 127)))
                .append(StringDecoder.decode(new byte[]{}, 123))
                .append(az.xNoQzNmRKQ(map, StringDecoder2.decode(new byte[]{}, 173)))
                .append(StringDecoder.decode(new byte[]{}, 70))
                .append(az.xNoQzNmRKQ(map, StringDecoder2.decode(new byte[]{}, 85)))
                .append(StringDecoder2.decode(new byte[]{}, 27))
                .append(az.xNoQzNmRKQ(map, StringDecoder.decode(new byte[]{}, 181)))
                .append(StringDecoder.decode(new byte[]{}, 108))
                .append(az.xNoQzNmRKQ(map, StringDecoder2.decode(new byte[]{}, 210)))
                .append(StringDecoder2.decode(new byte[]{}, 203))
                .append(az.xNoQzNmRKQ(map, StringDecoder2.decode(new byte[]{}, 239)))
                .append(StringDecoder.decode(new byte[]{}, 30))
                .append(az.bFjzXRbReu(System.currentTimeMillis(), StringDecoder2.decode(new byte[]{}, 184)));

    }
}
