/*
 * Missing fields get fallbacks: no "code" gives -1 and no "msg" gives null, so a reply of {}
 * parses as code -1 with no message.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

/** Reads the order server's answer to a delivered-orders report: its result code. */
public class ReportCompleteCallback extends BaseDataParser {
    public final OrderManager manager;

    public ReportCompleteCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) {
        DataResult result = new DataResult();
        result.setCode(json.optInt("code", -1));
        result.setMessage(json.optString("msg", null));
        return result;
    }
}
