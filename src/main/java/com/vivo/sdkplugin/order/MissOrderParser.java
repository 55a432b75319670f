/*
 * Parses a server response by pulling one JSON array out of it and handing that array's text to
 * the OrderManager that owns this parser; the parser itself builds no result object.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringTableA;
import app.strings.StringTableB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析补单信息
 */
public class MissOrderParser extends BaseDataParser {

    public final OrderManager manager;

    public MissOrderParser(OrderManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        JSONArray nullableArr = json.getJSONArray(StringTableA.decode(new byte[]{}, 192));
        if (nullableArr == null) {
            Logger.error(StringTableB.decode(new byte[]{}, 234), StringTableB.decode(new byte[]{}, 229));
            return null;
        }
        
        // The array is turned back into a string and parsed again by processMissOrders. Both paths
        // return null, so callers get no DataResult from this parser.
        manager.processMissOrders(nullableArr.toString());
        return null;
    }
}
