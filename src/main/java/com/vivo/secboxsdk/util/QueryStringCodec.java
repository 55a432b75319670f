/*
 * Converts between a URL-style query string and an ordered map. parseParams takes everything after
 * the first decoded separator and cuts it into tokens with a Scanner. Each token is split once
 * into a key and a value, and a LinkedHashMap keeps them in input order. Any exception, including
 * the SecBoxCipherException thrown for a repeated key, makes the result null. encodeParams joins
 * URL-encoded keys and values, then URL-encodes the joined string again.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public final class QueryStringCodec {
    public QueryStringCodec() {
    }

    /**
     * Splits the query part of the given string into an ordered key/value map.
     * Returns null if the query is malformed or repeats a key.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Null or empty input yields an empty map, not null, so null means only that a query was
        // rejected.
        if(TextUtils.isEmpty(url)) {
            return params;
        }

        String query = null;
        if(url.contains(StringDecoder.decode(new byte[]{}, 175))) {
            // Limit 2 splits only at the first separator, so later occurrences stay inside the
            // query part.
            String[] parts = url.split(StringDecoder.decode(new byte[]{}, 120), 2);
            // Input without a query part leaves query null, and the method returns the empty map.
            if(parts != null && 2 == parts.length) {
                query = parts[1];
            }
        }

        if(!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(StringDecoder.decode(new byte[]{}, 60));
                while(scanner.hasNext()) {
                    String[] pair = scanner.next().split(StringDecoder2.decode(new byte[]{}, 213), 2);
                    if(pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 224), -1000);
                    }

                    String key = pair[0];
                    String value;
                    // A token with no decoded separator in it is stored with an empty value.
                    if(pair.length == 1) {
                        value = "";
                    } else {
                        value = pair[1];
                    }

                    // A repeated key throws here, and the catch below turns that into a null
                    // result for the whole query.
                    if(params.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 74), -1000);
                    }

                    params.put(key, value);
                }
            } catch (Exception e) {
                LogHelper.logError(StringDecoder2.decode(new byte[]{}, 216),
                        StringDecoder2.decode(new byte[]{}, 134) + e.getMessage());
                params = null;
            } finally {
                // The finally block closes the scanner on both the success path and the failure
                // path.
                if(scanner != null) {
                    scanner.close();
                }
            }
        }

        return params;
    }

    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // Keys are copied into a list so the loop can tell which entry is last.
        ArrayList keys = new ArrayList(params.keySet());
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < keys.size(); ++i) {
            String key = (String)keys.get(i);
            String value = params.get(key);
            // Null and empty keys or values skip encoding and are appended unchanged;
            // StringBuilder appends a null value as the text "null".
            if(!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 214));
            }

            if(!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 179));
            }

            // The last entry uses a different decoded separator between key and value and gets no
            // trailing delimiter.
            if(i == keys.size() - 1) {
                builder.append(key);
                builder.append(StringDecoder2.decode(new byte[]{}, 112));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(StringDecoder2.decode(new byte[]{}, 74));
                builder.append(value);
                builder.append(StringDecoder.decode(new byte[]{}, 252));
            }
        }

        // The joined string is URL-encoded as a whole, so items that were already encoded are
        // encoded a second time.
        return URLEncoder.encode(builder.toString(), StringDecoder2.decode(new byte[]{}, 236));
    }
}
