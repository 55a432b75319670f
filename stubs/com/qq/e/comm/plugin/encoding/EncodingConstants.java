// Stand-in for the GDT ad SDK's EncodingConstants (vendor code not served by any registry).
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodingConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
