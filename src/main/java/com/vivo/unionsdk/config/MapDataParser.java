/*
 * Pulls the config map out of the server response. A nested object holds a string that is itself
 * JSON, which is parsed a second time and flattened into a HashMap of string keys and string
 * values.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapDataParser extends BaseDataParser {
    public MapDataParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // getJSONObject and getString throw JSONException when a key is missing or has the wrong
        // type, so a malformed response escapes parseData instead of producing an empty map.
        JSONObject data = jsonObject.getJSONObject(StringDecoder2.decode(new byte[]{}, 208));
        String configString = data.getString(StringDecoder2.decode(new byte[]{}, 210));
        JSONObject config = new JSONObject(configString);
        Map map = new HashMap();
        Iterator<String> keyIterator = config.keys();
        for (;keyIterator.hasNext(); ) {
            String key = keyIterator.next();
            // getString turns non-string values into text, so a number 5 is stored as "5" and a
            // nested object as its JSON text.
            Object value = config.getString(key);
            map.put(key, value);
        }

        DataResult result = new DataResult();
        result.setData(map);
        return result;
    }
}
