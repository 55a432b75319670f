/*
 * Computes a request signature. sign joins the upper-cased method, the URL path and a canonical
 * query string with carriage returns, then hashes that text through DigestUtil.digestToHex.
 * buildQueryString encodes non-empty values, orders entries by key with a TreeMap, joins them with
 * separators and adds a fixed suffix.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class RequestSigner {
    
    /**
     * 签名
     */
    public static String sign(String method, String urlPath, Map<String, String> p) throws Exception {
        // A malformed urlPath throws MalformedURLException to the caller. Only the path is signed;
        // the host and any query already in the URL are left out.
        URL url = new URL(urlPath);
        LogUtil.log(StringDecoder.decode(new byte[]{ }, 240), StringDecoder.decode(new byte[]{ }, 13) + url.getPath());
        // A null method throws NullPointerException here.
        return DigestUtil.digestToHex(method.toUpperCase() + "\r" + url.getPath() + "\r" + buildQueryString(p));
    }
    
    /**
     * the query string of name value pairs sorted by name, with encoded values
     */
    private static String buildQueryString(Map<String, String> params) throws Exception {
        // Sorting by key makes the signature independent of the caller's map order. A TreeMap
        // rejects null keys with a NullPointerException.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> _entry : params.entrySet()) {
                // Empty values are kept as is, and null values reach StringBuilder, which writes
                // them as "null".
                String value = TextUtils.isEmpty(_entry.getValue()) ? _entry.getValue() : URLEncoder.encode(_entry.getValue(), StringDecoder2.decode(new byte[]{ }, 223));
                sortedMap.put(_entry.getKey(), value);
            }
            
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(StringDecoder2.decode(new byte[]{ }, 180));
                }
                sb.append(entry.getKey()).append(StringDecoder2.decode(new byte[]{ }, 219)).append(entry.getValue());
            }
            // The suffix is appended even when params is empty.
            sb.append(StringDecoder.decode(new byte[]{ }, 25)).append(StringDecoder2.decode(new byte[]{ }, 155)).append(StringDecoder2.decode(new byte[]{ }, 223)).append(StringDecoder2.decode(new byte[]{ }, 153));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return sb.toString();
    }
}
