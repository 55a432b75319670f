package com.vivo.mobilead.util;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class LogUtil {
    private static boolean enabled = false;

    public static void print(Object msg) {
        if (!enabled) return;
        if (msg == null) {
            msg = StringDecoder.decode(new byte[]{}, 39);
        }
        String text = msg.toString();
        logging.output.LogPrinter.print(StringDecoder2.decode(new byte[]{}, 18)
                , text);
    }
}
