/*
 * Parses the JSON body of a report response into a DataResult holding a message and an integer
 * code; ReportHelper.reportPay hands it to HttpClient.request.
 */
package com.vivo.unionsdk.info;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析上报响应
 */
public final class DataParser extends BaseDataParser {
    @Override
    public DataResult parseData(JSONObject jsonObject)
            throws JSONException {
        DataResult dataResult = null;
        // A null object returns null, not an empty result. Each field is set only when its has()
        // check passes, so an absent key leaves that field unset.
        if (jsonObject != null) {
            dataResult = new DataResult();
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 72))) {
                dataResult.setMessage(jsonObject.getString(StringDecoder.decode(new byte[]{}, 112)));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 170))) {
                dataResult.setCode(jsonObject.getInt(StringDecoder.decode(new byte[]{}, 198)));
            }
        }
        return dataResult;
    }
}
