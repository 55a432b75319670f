/*
 * Builds a network request whose headers carry device info, whose final URL is worked out in
 * getUrl with optional encryption, and whose response body is decoded to JSON and handed to an
 * optional parser. getUrl and the headers map work together. For type 1 the headers fill URL
 * macros. For other types, encrypted parameters are put into that same map, sent with
 * sendAndRecord, and the listed keys are then removed. Because getHeaders returns that same map,
 * what it holds depends on whether getUrl has already run.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache.TrackingEvent;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.EncryptUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {

    public HashMap<String, String> headers;
    private JsonResponseParser responseParser;
    /**
     * Holds the URL produced by getUrl. While it is non-empty, the URL work and the header changes
     * are not repeated.
     */
    private String cachedResult;

    /**
     * The headers passed in are used by reference and filled in place; a null map is replaced
     * before device info is added. The finished flag set here lets getUrl take its encryption
     * paths.
     */
    public JsonRequest(int type, String url, HashMap<String, String> headers, ResponseListener listener, JsonResponseParser responseParser) {
        super(type, url, listener);
        this.headers = headers;
        this.responseParser = responseParser;
        setFinished(true);
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        RequestParams.fillDeviceInfo(this.headers);
    }

    @Override
    public Object parse(NetworkResponse Response) throws RequestException {
        try {
            byte[] bytes = new byte[0];
            try {
                // If reading the stream fails, the error is only printed and the body is treated
                // as the empty byte array.
                bytes = HttpUtil.readStreamToBytes(Response.content);
            } catch (IOException e) {
                e.printStackTrace();

            }
            // The charset name comes from a response header value looked up by HttpUtil. An
            // unknown name raises UnsupportedEncodingException, which is mapped to 402121 below.
            String result = new String(bytes, HttpUtil.getCookieValue(Response.headers,
                    iII1111_2.iII1iI(new byte[]{}, 175)));
            JSONObject object;
            try {
                String jsonResult = HttpUtil.passThrough(result);
                object = new JSONObject(jsonResult);
                LogUtil.d(iII1iI_2.iII1iI(new byte[]{}, 24), iII1111_2.iII1iI(new byte[]{}, 140) + jsonResult);
            } catch (JSONException e) {
                LogUtil.e(iII1111_2.iII1iI(new byte[]{}, 57), iII1111_2.iII1iI(new byte[]{}, 155), e);
                throw new RequestException(402120, iII1iI_2.iII1iI(new byte[]{}, 198));
            } catch (Exception e) {
                LogUtil.e(iII1111_2.iII1iI(new byte[]{}, 13), iII1iI_2.iII1iI(new byte[]{}, 188), e);
                throw new RequestException(402121, iII1iI_2.iII1iI(new byte[]{}, 254));
            }
            // With no parser, the parsed JSON is discarded and null is returned.
            return responseParser != null ? responseParser.parse(object) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(iII1iI_2.iII1iI(new byte[]{}, 106), iII1111_2.iII1iI(new byte[]{}, 76), e);
            throw new RequestException(402121, iII1iI_2.iII1iI(new byte[]{}, 169));
        } catch (JSONException e) {
            // Only responseParser.parse can reach this catch, because JSON errors while building
            // the object are handled by the inner try.
            LogUtil.e(iII1111_2.iII1iI(new byte[]{}, 209), iII1iI_2.iII1iI(new byte[]{}, 217), e);
            throw new RequestException(402121, iII1iI_2.iII1iI(new byte[]{}, 169));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        // An empty result is not treated as cached, so it is recomputed on the next call.
        if (TextUtils.isEmpty(cachedResult)) {
            EncryptUtil secret = EncryptUtil.getInstance();
            String result = super.getUrl();
            boolean success = true;
            if (getType() == 1) {
                String parsedUrl = TrackingEvent.replaceMacros(result, headers);
                String secretUrl = "";
                // Encryption is tried only while the finished flag is set. A failure clears
                // success, which sends the next step down the plain-URL branch.
                if (isFinished()) {
                    try {
                        secretUrl = secret.encryptUrl(parsedUrl, secret.getKey());
                    } catch (Throwable e) {
                        String errorMsg = iII1iI_2.iII1iI(new byte[]{}, 106) + e.getMessage();
                        VOpenLog.w(iII1111_2.iII1iI(new byte[]{}, 105), errorMsg);
                        secretUrl = "";
                        success = false;
                    }
                }
                // On success the query parameter is appended to the encrypted URL. Otherwise it is
                // appended to the macro-filled plain URL, with doRequest called in its plain mode.
                if (isFinished() && success) {
                    String temp = HttpUtil.doRequest(parsedUrl, false, secretUrl, false);
                    result = HttpUtil.appendQueryParam(secretUrl, iII1111_2.iII1iI(new byte[]{}, 114), temp);
                } else {
                    String temp = HttpUtil.doRequest(parsedUrl, true, "", false);
                    result = HttpUtil.appendQueryParam(parsedUrl, iII1iI_2.iII1iI(new byte[]{}, 171), temp);
                }
                String message = iII1111_2.iII1iI(new byte[]{}, 41) + result;
                LogUtil.d(iII1111_2.iII1iI(new byte[]{}, 52), message);
                cachedResult = result;
            } else {
                // For other types the base URL is returned unchanged, and the encrypted parameters
                // travel in the headers map instead.
                cachedResult = result;
                if (isFinished()) {
                    try {
                        byte[] key = secret.getKey();
                        // Only the keys listed by RequestParams.getKeys are encrypted. The
                        // resulting entries are merged into headers and overwrite entries with the
                        // same name.
                        Map<String, String> dataMap = secret.encryptParams(RequestParams.filterKeys(headers, RequestParams.getKeys()), key);
                        if (null != dataMap && dataMap.size() > 0) {
                            headers.putAll(dataMap);
                        }
                    } catch (Throwable e) {
                        AdRequestManager.getInstance().reportException(e);
                        String msg = iII1iI_2.iII1iI(new byte[]{}, 33) + e.getMessage();
                        VOpenLog.w(iII1111_2.iII1iI(new byte[]{}, 117), msg);
                        success = false;
                    }
                }
                // The send happens whether or not encryption succeeded.
                HttpUtil.sendAndRecord(result, headers);

                // After a successful run the listed keys are stripped from headers, so a later
                // getHeaders call no longer carries them.
                if (isFinished() && success) {
                    for (String key : RequestParams.getKeys()) {
                        headers.remove(key);
                    }
                }
            }
            // The success flag of this first computation is passed to setCancelled; later cached
            // calls leave it unchanged.
            setCancelled(success);
        }
        return cachedResult;
    }
}
