/*
 * Guards JSON parsing: a null response is rejected with RequestException code 402123, and every
 * non-null one is passed on to the subclass's parseBody.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.RequestException;

import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends ResponseParser {

    public Object parse(JSONObject response) throws RequestException, JSONException {
        if (response == null) {
            throw new RequestException(402123,
                    StringDecoder2.decode(new byte[0], 240));
        }

        return parseBody(response);
    }

    /**
     * Subclasses can still receive null when parseBody is called directly, which is why they keep
     * their own null checks.
     */
    public abstract Object parseBody(JSONObject response) throws RequestException, JSONException;
}
