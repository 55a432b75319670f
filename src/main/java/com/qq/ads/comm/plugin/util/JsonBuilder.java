/*
 * Wraps a JSONObject so that values can be added through chained put calls that skip a missing key
 * or value instead of throwing. Each put returns the builder itself. getJson returns the same
 * underlying object, so puts made later are visible through it. No constructor leaves the field
 * null.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速JSON对象构建器.
 */
public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JsonBuilder(String json) {
        try {
            // A null or blank string, or one equal to a decoded constant ignoring case, gives an
            // empty object; malformed JSON is caught and also gives an empty object.
            this.json = json == null || json.trim().isEmpty()
                    || json.toLowerCase().equals(StringDecoder.decode(new byte[]{},15)) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * Numeric values are never skipped; only an empty key makes this a no-op.
     */
    public JsonBuilder put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, Object value) {
        try {
            // A null value is skipped here, so it never reaches JSONObject.put, which would remove
            // an existing key when given null.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, String value) {
        try {
            // Unlike the Object overload, an empty string is also skipped; a value whose static
            // type is String always picks this overload.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
