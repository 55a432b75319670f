/*
 * Parses, fills in and signs request URLs with static helpers that share no state. parseQuery
 * turns a URL's query into a key/value map. requestAndAppendResult, doRequest and sendAndRecord
 * pass that map, with the URL, to RequestSigner.sign. They then append the signature to the URL,
 * return it, or store it in the caller's map. replacePlaceholders fills event, click and touch
 * values into a URL template. The other helpers handle encoding, cookie and header extraction,
 * stream reading and the TLS socket factory. Every key, separator and charset name comes from
 * StringDecoder at run time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.TouchInfo;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtil extends BaseRequest2 {

    public static String appendQueryParam(String url, String param, String value) {
        // One separator is chosen when the URL already contains a certain decoded marker, another
        // otherwise. Then the name, a joiner and the value follow. Only the value is URL-encoded,
        // so param must already be safe to place in a URL.
        if (url.contains(StringDecoder2.decode(new byte[]{}, 88))) {
            return url + StringDecoder.decode(new byte[]{}, 15) + param + StringDecoder.decode(new byte[]{}, 132) + urlEncode(value);
        } else {
            return url + StringDecoder2.decode(new byte[]{}, 43) + param + StringDecoder2.decode(new byte[]{}, 8) + urlEncode(value);
        }
    }

    // Splits the query part of a URL into a key/value map, optionally URL-decoding the values.
    public static HashMap parseQuery(String query, boolean isTT) {
        // A null or empty query yields an empty map, never null, so callers such as doRequest can
        // merge the result without a null check.
        HashMap queryMap = new HashMap();
        if (TextUtils.isEmpty(query)) {
            return queryMap;
        } else {
            // When the marker is present, only the piece after the first split point is kept. A
            // marker at the very end gives no second piece, because split drops trailing empty
            // strings. The resulting index exception is caught, and the query becomes empty.
            if (query.contains(StringDecoder.decode(new byte[]{}, 141))) {
                try {
                    String[] par = query.split(StringDecoder.decode(new byte[]{}, 229));
                    query = par[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    query = "";
                }
            }
            // Without the pair separator the query is not split at all, not even a lone key and
            // value. An error is logged, and the empty map is returned.
            if (!TextUtils.isEmpty(query) && query.contains(StringDecoder2.decode(new byte[]{}, 29))) {
                String[] param = query.split(StringDecoder2.decode(new byte[]{}, 151));
                for (String entry : param) {
                    // split without a limit keeps only the first two pieces of an entry and
                    // discards any further ones. An empty entry gives one empty piece and maps ""
                    // to "". An entry that is only the joiner gives zero pieces and is skipped.
                    String[] datachild = entry.split(StringDecoder.decode(new byte[]{}, 191));
                    if (datachild.length > 1) {
                        if (TextUtils.isEmpty(datachild[1])) {
                            datachild[1] = "";
                        }
                        String val = datachild[1];
                        // A failed decode is only printed, so the raw, still-encoded value is
                        // stored.
                        if (isTT) {
                            try {
                                val = URLDecoder.decode(val, StringDecoder.decode(new byte[]{}, 44));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        queryMap.put(datachild[0], val);
                    } else if (datachild.length == 1) {
                        queryMap.put(datachild[0], "");
                    }
                }
            } else {
                LogUtil.error(StringDecoder2.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 196));
            }
            return queryMap;
        }
    }

    public static String passThrough(String url) {
        return url;
    }

    public static String requestAndAppendResult(String url) {
        // The URL's own parameters are parsed with value decoding on. They are signed together
        // with the URL, and the signature is appended as one more parameter. If signing or
        // appending throws, the URL comes back unchanged.
        HashMap params = parseQuery(url, true);
        String signature = "";
        try {
            signature = RequestSigner.sign(StringDecoder2.decode(new byte[]{}, 139), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        try {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 238) + signature);
            return appendQueryParam(url, StringDecoder2.decode(new byte[]{}, 210), signature);
        } catch (Exception e1) {
            e1.printStackTrace();
            return url;
        }
    }

    public static String replacePlaceholders(String s, long $eventTime, int doubleClickValue,
                                              float downX, float downY,
                                              float upX, float upY,
                                              float width, float height,
                                              float triggerX, float triggerY) {
        // Passes a null TouchInfo, so the touch-specific placeholders stay in the string as they
        // are.
        return replacePlaceholders(s, $eventTime, doubleClickValue,
                downX, downY,
                upX, upY,
                width, height,
                triggerX, triggerY, null);
    }

    // Replaces the placeholders found in the URL with the given values.
    public static String replacePlaceholders(String s, long $eventTime, int doubleClickValue,
                                              float downX, float downY,
                                              float upX, float upY,
                                              float width, float height,
                                              float triggerX, float triggerY, TouchInfo touchInfo) {
        // Each placeholder is tested with contains before String.replace, which substitutes every
        // occurrence. The event time and double-click value are URL-encoded; the channel id and
        // the floats are inserted as they are. String.valueOf renders 12.5f as "12.5".
        if (s.contains(StringDecoder.decode(new byte[]{}, 123))) {
            s = s.replace(StringDecoder.decode(new byte[]{}, 168), urlEncode(String.valueOf($eventTime)));
        }
        if (s.contains(StringDecoder2.decode(new byte[]{}, 173))) {
            // Read only when this placeholder occurs. String.replace throws NullPointerException
            // if the channel id is null.
            String channelId = ConfigHelper.getInstance().getChannelId();
            s = s.replace(StringDecoder.decode(new byte[]{}, 244), channelId);
        }
        if (s.contains(StringDecoder.decode(new byte[]{}, 240))) {
            s = s.replace(StringDecoder2.decode(new byte[]{}, 8), urlEncode(String.valueOf(doubleClickValue)));
        }
        if(s.contains(StringDecoder2.decode(new byte[]{}, 125))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 253), String.valueOf(upX));
        }
        if(s.contains(StringDecoder2.decode(new byte[]{}, 82))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 112), String.valueOf(upY));
        }
        if(s.contains(StringDecoder2.decode(new byte[]{}, 233))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 175), String.valueOf(downX));
        }
        if(s.contains(StringDecoder2.decode(new byte[]{}, 90))){
            s = s.replace(StringDecoder2.decode(new byte[]{}, 181), String.valueOf(downY));
        }
        if(s.contains(StringDecoder.decode(new byte[]{}, 111))){
            s = s.replace(StringDecoder2.decode(new byte[]{}, 242), String.valueOf(width));
        }
        if(s.contains(StringDecoder.decode(new byte[]{}, 127))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 154), String.valueOf(height));
        }
        if(s.contains(StringDecoder.decode(new byte[]{}, 146))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 91), String.valueOf(triggerX));
        }
        if(s.contains(StringDecoder2.decode(new byte[]{}, 140))){
            s = s.replace(StringDecoder.decode(new byte[]{}, 144), String.valueOf(triggerY));
        }
        // Touch values are applied after the explicit arguments, so they fill only placeholders
        // still present at that point.
        if (touchInfo != null) {
            if(s.contains(StringDecoder2.decode(new byte[]{}, 118))){
                s = s.replace(StringDecoder2.decode(new byte[]{}, 121), String.valueOf(touchInfo.getEventTime()));
            }
            if(s.contains(StringDecoder.decode(new byte[]{}, 72))){
                s = s.replace(StringDecoder2.decode(new byte[]{}, 20), String.valueOf(touchInfo.getWidth()));
            }
            if(s.contains(StringDecoder.decode(new byte[]{}, 208))){
                s = s.replace(StringDecoder2.decode(new byte[]{}, 210), String.valueOf(touchInfo.getHeight()));
            }
            if(s.contains(StringDecoder2.decode(new byte[]{}, 125))){
                s = s.replace(StringDecoder2.decode(new byte[]{}, 77), String.valueOf(touchInfo.getX()));
            }
            if(s.contains(StringDecoder2.decode(new byte[]{}, 36))){
                s = s.replace(StringDecoder.decode(new byte[]{}, 209), String.valueOf(touchInfo.getY()));
            }
        }
        return s;
    }

    public static String doRequest(String url, boolean decodeUrl, String baseUrl, boolean b) {
        // parseQuery never returns null, so the merge always runs. putAll lets baseUrl's
        // parameters win on duplicate keys. The signature itself is returned, not a URL; if
        // signing throws, the result is the empty string.
        HashMap params = parseQuery(url, decodeUrl);
        HashMap newMap = parseQuery(baseUrl, b);
        String response = "";
        try {
            if (params != null && newMap != null) {
                params.putAll(newMap);
            }
            response = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 20), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
        try {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 210) + response);
            return response;
        } catch (Exception e1) {
            e1.printStackTrace();
            return response;
        }
    }

    public static String toJsonString(HashMap<String, String> map) {
        // Entries with a null or empty key or value are dropped. A null or empty map gives "",
        // while a map whose entries are all dropped gives "{}". A failing put aborts with "".
        JSONObject json = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }

                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            } catch (Exception e) {
            }
            return json.toString();
        }
        return "";
    }

    public static void sendAndRecord(String url, Map<String, String> params) {
        // The result is seen only through params, which must be mutable, because the signature is
        // written back into it under a decoded key. If signing throws, that entry is not added.
        String signature = "";
        try {
            signature = RequestSigner.sign(StringDecoder2.decode(new byte[]{}, 248), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 158) + signature);
            params.put(StringDecoder.decode(new byte[]{}, 143), signature);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    public static String urlEncode(String url) {
        // URLEncoder writes spaces as '+'. If the charset name is rejected, the error is logged
        // and the input is returned unencoded. A null input throws inside the try, and null is
        // returned.
        try {
            return URLEncoder.encode(url, StringDecoder.decode(new byte[]{}, 252));
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 101), e);
        }
        return url;
    }

    public static String base64Encode(String url) {
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. The input bytes use the
        // platform default charset. On any failure, including null input, the original string is
        // returned.
        try {
            byte[] base64 = Base64.encode(url.getBytes(), 2);
            return new String(base64, StringDecoder2.decode(new byte[]{}, 75));
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 243), e);
        }
        return url;
    }

    public static String getCookieValue(Map<String, String> headers, String defaultValue) {
        // The search starts at the second part of the header, so the first part is never checked.
        // Each part is trimmed and must split into exactly two pieces whose first piece matches
        // the decoded name. A missing header or no match returns defaultValue. headers itself must
        // not be null.
        String value = headers.get(StringDecoder.decode(new byte[]{}, 146));
        if (value != null) {
            String[] cookieParts = value.split(StringDecoder2.decode(new byte[]{}, 199));
            for (int i = 1; i < cookieParts.length; i++) {
                String cookieString = cookieParts[i].trim();
                String[] cookieArr = cookieString.split(StringDecoder2.decode(new byte[]{}, 217));
                if (cookieArr.length == 2) {
                    if (cookieArr[0].equals(StringDecoder2.decode(new byte[]{}, 104))) {
                        return cookieArr[1];
                    }
                }
            }
        }
        return defaultValue;
    }

    // Keeps only the first value of each header.
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        // A null key, such as the status-line entry from HttpURLConnection, is skipped. Each value
        // list must be non-empty, or get(0) throws. A null or empty map gives an empty map.
        Map<String, String> single = new HashMap<String, String>();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() == null) continue;
                List<String> value = entry.getValue();
                single.put(entry.getKey(), value.get(0));
            }
        }
        return single;
    }

    public static byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        // Copies in 8 KB chunks until read returns -1. The stream is not closed here, so the
        // caller keeps ownership of it. An IOException from read propagates after the finally
        // block runs, and an empty stream yields a zero-length array.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outSteam.write(buffer, 0, count);
            }
        } finally {
            outSteam.flush();
        }
        if (outSteam.toByteArray() != null) {
            return outSteam.toByteArray();
        }
        return new byte[] {};
    }

    public static void useDefaultSslSocketFactory(HttpsURLConnection httpsURLConnection) {
        // Passing three nulls to init makes JSSE use the default key managers, trust managers and
        // SecureRandom. The connection then gets that context's socket factory. If the protocol
        // name is unsupported or init fails, the exception is swallowed, and the connection keeps
        // its current factory.
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 207));
            sslContext.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }
}
