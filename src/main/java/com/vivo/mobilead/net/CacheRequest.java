/*
 * Parses a response into a CacheInfo holding the content length, and hands the body stream to
 * CacheManager to store under the request URL. All parsing runs under one static lock, so
 * responses from every CacheRequest instance are handled one at a time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;

import app.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class CacheRequest extends BaseRequest<CacheRequest.CacheInfo> {

    /**
     * Zero-length array used only as the monitor shared by all instances.
     */
    private static byte[] lock = new byte[0];
    private String url2;


    public CacheRequest(String url, ResponseListener listener){
        super(1, url, listener);
        this.url2 = url;
    }


    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public CacheInfo parse(NetworkResponse response) {
        synchronized (lock){
            CacheInfo cacheInfo = new CacheInfo();
            if (response != null) {
                try {
                    InputStream content = response.content;
                    if (content != null) {
                        // This is the first estimate; an IOException leaves contentLength at 0.
                        cacheInfo.contentLength = content.available();
                    }
                } catch (IOException e) {}
            }
            try {
                // When the headers contain the first decoded key, a non-empty value under the
                // second decoded key replaces the stream estimate. A value that is not a valid
                // long is swallowed by the catch, and the earlier figure stays.
                if (response != null
                        && response.headers != null
                        && response.headers.containsKey(StringDecoder2.decode(new byte[0], 210))) {
                    String contentLengthStr = response.headers.get(StringDecoder2.decode(new byte[0], 252));
                    if (!TextUtils.isEmpty(contentLengthStr)) {
                        cacheInfo.contentLength = Long.parseLong(contentLengthStr);
                    }
                }
            } catch (Exception e) {}
            if (response != null && response.content != null) {
                CacheManager.getInstance().putFile(url2, response.content);
            }

            return cacheInfo;
        }
    }

    public static class CacheInfo{
        public long contentLength;
    }
}
