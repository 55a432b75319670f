/*
 * Turns a JSON response into a single AdData through AdDataManager after checking its result code.
 * The whole response is written to the debug log, then its code and message; a code other than 1
 * becomes a RequestException from ErrorMessages. A null response returns null rather than
 * throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdDataManager;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParser extends JsonResponseParser {

    @Override
    public Object parseBody(JSONObject response) throws RequestException, JSONException {
        AdData adData = null;
        if (response != null) {

            String responseStr = StringDecoder.decode(new byte[0], 230);
            responseStr += response;
            LogUtil.debug(StringDecoder.decode(new byte[0], 199), responseStr);

            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 10), response);
            String msg = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 26), response);

            String codeStr = StringDecoder.decode(new byte[0], 249);
            codeStr += code;
            codeStr += StringDecoder.decode(new byte[0], 74);
            codeStr += msg;
            LogUtil.debug(StringDecoder.decode(new byte[0], 75), codeStr);


            if (code != 1) {
                throw new RequestException(ErrorMessages.parseCodeA(code),
                        ErrorMessages.getMessageOrDefault(code, msg));
            }


            JSONObject adOb = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 192), response);
            // A missing ad object is only logged. Parsing goes on and AdDataManager.parseAdData
            // receives null, so the result in that case depends on that method.
            if (adOb == null) {
                LogUtil.debug(StringDecoder2.decode(new byte[0], 44), StringDecoder2.decode(new byte[0], 163));
            } else {
                LogUtil.debug(StringDecoder2.decode(new byte[0], 180), StringDecoder2.decode(new byte[0], 48));
            }

            AdDataManager adDataManager = AdDataManager.getInstance();
            adData = adDataManager.parseAdData(adOb);
        }

        return adData;
    }

}
