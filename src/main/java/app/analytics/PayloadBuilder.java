/*
 * One shared builder makes a fresh upload head on each call: the stored app key from
 * AppConfigStore, the values of two az calls, and a new empty events array that belongs to that
 * payload alone.
 */
package app.analytics;

import com.reyun.tracking.utils.az;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.AppConfigStore;

/*
 * The head of an analytics upload: the app's ids and an empty event list that the queue fills.
 */
public final class PayloadBuilder {
    private static final PayloadBuilder INSTANCE = new PayloadBuilder();

    private PayloadBuilder() {
    }

    public static PayloadBuilder getInstance() {
        return INSTANCE;
    }

    public JSONObject buildPayload() throws JSONException {
        JSONObject payload = new JSONObject();
        // org.json drops a key whose value is null, so a missing stored app key leaves no appkey
        // field at all rather than a null one.
        payload.put("appkey", AppConfigStore.getInstance().getStoredAppKey());
        payload.put("appid", az.VyoTzdMrdCxOIbNJyt());
        payload.put("channel", az.jGkkNbiduIsvPTGbr());
        payload.put("events", new JSONArray());
        return payload;
    }
}
