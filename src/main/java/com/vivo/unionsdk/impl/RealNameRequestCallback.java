/*
 * Parser for the real-name HTTP request started by UnionSdkImpl.queryRealNameInfo, turning the
 * response JSON into a RealNameResult with a status and an age.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class RealNameRequestCallback extends BaseDataParser {
    public final UnionSdkImpl owner;

    public RealNameRequestCallback(UnionSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public DataResult parseData(JSONObject responseJson) {
        RealNameResult result = new RealNameResult();
        result.setRealNameStatus(JsonUtils.getString(responseJson, StringDecoder.decode(new byte[]{}, 74)));
        // Age is stored as the raw string from the JSON, not converted to a number, so any format
        // passes through unchanged.
        result.setAge(JsonUtils.getString(responseJson, StringDecoder2.decode(new byte[]{}, 113)));
        return result;
    }
}
