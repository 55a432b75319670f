/*
 * Turns a JSON ad-list response into a list of AdInfo objects, one for each element of the decoded
 * array field. The response code is logged with its message, and any code other than 1 becomes a
 * RequestException built from ErrorMessages. A null response or a missing array also ends in a
 * RequestException with code 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {

    private int adType; // 广告类型
    private int subType; // 子广告类型

    public AdListParser(int adType, int subType) {
        this.adType = adType;
        this.subType = subType;
    }

    @Override
    public Object parseBody(JSONObject response) throws RequestException, JSONException {

        if (response != null) {
            int code = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 71), response);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 213), response);

            String codeStr = StringDecoder.decode(new byte[0], 82);
            codeStr += code;
            codeStr += StringDecoder.decode(new byte[0], 172);
            codeStr += msg;
            LogUtil.debug(StringDecoder.decode(new byte[0], 159), codeStr);

            if (code != 1) {
                // Besides throwing, code 20240401 turns off ExitFloatManager, but only for a
                // parser built with adType 5 and subType 43.
                if (code == 20240401) {
                    if (adType == 5 && subType == 43) {
                        ExitFloatManager.getInstance().setEnabled(false);
                    }
                }
                throw new RequestException(ErrorMessages.parseCodeA(code), ErrorMessages.getMessageOrDefault(code, msg));
            }

            JSONArray adArr = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[0], 166), response);
            List<AdInfo> adInfoList = new ArrayList<>();
            // An array that is present but empty yields an empty list, not an error; a missing
            // array falls through to the final throw.
            if (adArr != null) {
                for (int i = 0; i < adArr.length(); i++) {
                    // Each element is passed whole to the AdInfo constructor; a non-object element
                    // makes getJSONObject throw JSONException, which propagates to the caller.
                    AdInfo adInfo = new AdInfo(adArr.getJSONObject(i));
                    adInfoList.add(adInfo);
                }

                return adInfoList;
            }

        }

        throw new RequestException(402121,
                StringDecoder.decode(new byte[0], 96));
    }

}
