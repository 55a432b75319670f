/*
 * Holds the state of one tracked request: its body and source, its start and end times, its status
 * and error code, and optional key, domain, signature, retry and label details that callers set
 * afterwards. A new event starts timing when it is built, while the six-argument constructor
 * rebuilds an event from values saved earlier. extractCode reads a short code out of the body and
 * keeps it in a field that toString later reports. The static replaceMacros substitutes map values
 * into a template through AdRequestManager.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.model.AdModelType.AdModelInfo;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class TrackingEvent {

    private int total;
    private long startTime;
    private long endTime;
    private int status;
    private int errorCode;
    private String source;
    private String key;
    private String domain;
    private String signature;
    private String code;
    private int retryCount = 0;
    private String label;
    private String body;
    private String title;
    private AdModelInfo model;
    private int position;

    /**
     * Starts a fresh event: timing begins now, the status is 1 and the error code is 0, and an
     * endTime of -1 marks that no end has been recorded yet until setEndTime replaces it.
     */
    public TrackingEvent(String body, String source) {
        this.body = body;
        this.source = source;
        this.startTime = System.currentTimeMillis();
        this.status = 1;
        this.errorCode = 0;
        this.endTime = -1;
    }

    /**
     * Restores an event from the timing and outcome values it is given, so nothing is reset; an
     * endTime of -1 matches what the other constructor uses for an event with no end recorded.
     */
    public TrackingEvent(String body, String source, long startTime, int status, int errorCode, long endTime) {
        this.body = body;
        this.source = source;
        this.startTime = startTime;
        this.status = status;
        this.errorCode = errorCode;
        this.endTime = endTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    // Takes up to three characters starting six characters after the marker in the body.
    public String extractCode() {
        byte[] io = {};
        String marker = StringDecoder2.decode(io, 15);
        if (!TextUtils.isEmpty(body)) {
            if (body.contains(marker)) {
                int start = body.indexOf(marker) + 6;
                // The tail branch takes over once three characters would reach the last index. For
                // example, with a 10-character body and start 7, 10 > 9, so substring(7) still
                // yields three characters; with start 8 it yields only two.
                if (start + 3 > body.length() - 1) {
                    this.code = body.substring(start);
                } else {
                    this.code = body.substring(start, start + 3);
                }
                String s = StringDecoder2.decode(io, 120) + code;
                LogUtil.debug(StringDecoder.decode(io, 131), s);
            }
        }
        return code;
    }

    /**
     * Applies each non-empty map value in the map's iteration order and returns the source
     * unchanged when the map is null. Keys whose value is null or empty are skipped, so their
     * macros stay in the text.
     */
    public static String replaceMacros(String source, Map<String, String> replaceValueMap) {
        if (replaceValueMap == null) {
            return source;
        }
        for (String key : replaceValueMap.keySet()) {
            String value = replaceValueMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                source = AdRequestManager.replaceMacro(source, key, value);
            }
        }
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSource() {
        return source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setModel(AdModelInfo model) {
        this.model = model;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public AdModelInfo getModel() {
        return model;
    }

    public String getDomain() {
        return domain;
    }

    public String getKey() {
        return key;
    }

    public String getSignature() {
        return signature;
    }

    public int getTotal() {
        return total;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Never returns null: a null or empty label is turned into an empty string.
     */
    public String getLabel() {
        return TextUtils.isEmpty(label) ? "" : label;
    }

    @Override
    public String toString() {
        // Joins every field except title, model and position with decoded labels, and each string
        // field is followed by a quote character. The code field shows null until extractCode has
        // found one.
        return StringDecoder2.decode(new byte[]{}, 162) + endTime +
                StringDecoder2.decode(new byte[]{}, 161) + body + '\'' +
                StringDecoder2.decode(new byte[]{}, 173) + startTime +
                StringDecoder2.decode(new byte[]{}, 1) + status +
                StringDecoder.decode(new byte[]{}, 23) + errorCode +
                StringDecoder.decode(new byte[]{}, 14) + source + '\'' +
                StringDecoder.decode(new byte[]{}, 153) + key + '\'' +
                StringDecoder2.decode(new byte[]{}, 17) + domain + '\'' +
                StringDecoder.decode(new byte[]{}, 238) + signature + '\'' +
                StringDecoder2.decode(new byte[]{}, 54) + total +
                StringDecoder2.decode(new byte[]{}, 43) + retryCount +
                StringDecoder.decode(new byte[]{}, 142) + code + '\'' +
                StringDecoder.decode(new byte[]{}, 183) + label + '\'' +
                '}';
    }

}
