/*
 * Maps a response's nested payment object onto an OrderInfo, reading the order number, result
 * code, message, status, amount, product name and extra info through JsonUtils helpers.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

import org.json.JSONObject;

/**
 * 解析订单信息的解析器
 */
public class OrderInfoParser extends BaseDataParser {

    @Override
    public DataResult parseData(JSONObject json) {
        // The result is created before the lookup, so a response without the nested object still
        // yields a non-null OrderInfo on which no setter has been called.
        OrderInfo result = new OrderInfo();
        
        JSONObject payData = JsonUtils.getObject(json, StringTableA.decode(new byte[]{}, 76));
        if (payData != null) {
            result.setOrderNumber(JsonUtils.getString(payData, StringTableB.decode(new byte[]{}, 211)));
            result.setResultCode(JsonUtils.getInt(payData, StringTableA.decode(new byte[]{}, 185)));
            result.setMessage(JsonUtils.getString(payData, StringTableA.decode(new byte[]{}, 102)));
            result.setStatus(JsonUtils.getInt(payData, StringTableA.decode(new byte[]{}, 76)));
            result.setAmount(JsonUtils.getInt(payData, StringTableA.decode(new byte[]{}, 229)));
            result.setProductName(JsonUtils.getString(payData, StringTableB.decode(new byte[]{}, 58)));
            result.setExtInfo(JsonUtils.getString(payData, StringTableB.decode(new byte[]{}, 83)));
        }
        
        return result;
    }

}
