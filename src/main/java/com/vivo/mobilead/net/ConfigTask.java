/*
 * Builds a config request carrying the id and the app version code, parsed by AdParser, when the
 * task is constructed. call() sends it through an HttpRequester, gives the AdData or the error
 * code and message to the optional callback, and returns the data.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdParser;
import com.vivo.mobilead.util.DeviceUtils;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigTask implements Callable<AdData> {

    private JsonRequest request;
    private ConfigCallback callback;

    public ConfigTask(String id, ConfigCallback callback) {
        this.callback = callback;

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 185), id);
        params.put(StringDecoder.decode(new byte[]{}, 206), String.valueOf(DeviceUtils.getVersionCode()));

        request = new JsonRequest(2,
                ApiUrls.CONFIG_URL,
                params, null,
                new AdParser());

    }

    @Override
    public AdData call() throws Exception {
        HttpRequester requester = new HttpRequester(request);
        try {
            AdData data = (AdData) requester.send();
            if (callback != null) {
                callback.onSuccess(data);
            }
            return data;
        } catch (RequestException exception) {
            if (null != callback) {
                callback.onFailure(exception.getErrorCode(), exception.getErrorMessage());
            }
        }
        // Reached only after a RequestException; any other exception from send() propagates out of
        // call() instead.
        return null;
    }


}
