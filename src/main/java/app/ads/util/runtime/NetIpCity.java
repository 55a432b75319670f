/*
 * Looks up the device's public IP and city from a remote JSON service and keeps them in one lazily
 * created shared instance. requestInfo sends an asynchronous GET through HttpClientManager. Its
 * callback parses the reply and copies two fields into city and ip, which getCity and getIp then
 * return. Both fields are empty strings until a reply is parsed, and a failed or empty reply only
 * logs, leaving earlier values in place.
 */
package app.ads.util.runtime;

import android.text.TextUtils;

import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.download.HttpRequestHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class NetIpCity {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCity instance;
    public String city = "";
    public String ip = "";

    public static NetIpCity getInstance() {
        if (instance == null) {
            instance = new NetIpCity();
        }
        return instance;
    }


    public void requestInfo() {
        HttpClientManager.getInstance().getAsync(StringDecoder.decode(new byte[]{}, 125), null, new HttpRequestHelper.ResultCallback() {
            @Override
            public void onResult(DownloadTask downloadTask) {
                // The callback treats downloadTask.getName() as the JSON response text. An empty
                // text is only logged.
                if (!TextUtils.isEmpty(downloadTask.getName())) {
                    try {
                        JSONObject jSONObject = new JSONObject(downloadTask.getName());
                        // getJSONObject throws if the nested object is missing, so neither field
                        // is written in that case.
                        JSONObject jsonObject = jSONObject.getJSONObject(StringDecoder2.decode(new byte[]{}, 18));
                        NetIpCity.this.city = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 89));
                        // The city comes from the nested object and the ip from the top level.
                        // optString returns an empty string for a missing key instead of throwing.
                        NetIpCity.this.ip = jSONObject.optString(StringDecoder2.decode(new byte[]{}, 246));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.verbose(NetIpCity.TAG, StringDecoder.decode(new byte[]{}, 76) + e.getMessage());
                    }
                } else {
                    AppLog.trace(NetIpCity.TAG, StringDecoder.decode(new byte[]{}, 37));
                }
            }
        }, StringDecoder.decode(new byte[]{}, 183));
    }

    public String getIp() {
        return this.ip;
    }

    public String getCity() {
        return this.city;
    }
}
