/*
 * Holds the settings of one request twice: as typed fields and as entries in the params map, which
 * toString prints as JSON. One constructor copies its arguments into both the fields and the map.
 * The other adopts a given map and reads each field out of it. Both constructors end with
 * buildEndpoint. That method may derive the endpoint from type and mode, and it then writes the
 * endpoint into the map.
 */
package ads.banner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.nativeproxy.AdRequest;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class RequestParams {
    public String name;
    public int priority;
    public String host;
    public String path;
    public String region;
    public String mode;
    public int level;
    public int timeout;
    public int type;
    public String label;
    /**
     * Stored inverted from the constructor's state flag. The default of 1 is replaced by whichever
     * constructor runs.
     */
    public int disabled = 1;
    /**
     * Only buildEndpoint sets this during construction, so when level is not 0 it stays null.
     */
    public String endpoint;

    // The endpoint is only derived when level is 0; it is always stored in params.
    public void buildEndpoint() {
        if (this.level == 0) {
            // The base value depends only on whether type equals AdRequest.TYPE_DEFAULT. The mode
            // checks below then wrap it in a prefix and a suffix.
            if (this.type == AdRequest.TYPE_DEFAULT) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 105);
            } else {
                this.endpoint = StringDecoder.decode(new byte[]{}, 172);
            }

            // mode must be non-null whenever level is 0, because equals is called on it here. Only
            // the first matching branch applies. A mode that matches no branch leaves the base
            // value without a prefix or suffix.
            if (this.mode.equals(StringDecoder.decode(new byte[]{}, 0))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 211) + this.endpoint + StringDecoder2.decode(new byte[]{}, 35);
            } else if (this.mode.equals(StringDecoder2.decode(new byte[]{}, 163))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 113) + this.endpoint + StringDecoder.decode(new byte[]{}, 27);
            } else if (this.mode.equals(StringDecoder2.decode(new byte[]{}, 167))) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 173) + this.endpoint + StringDecoder2.decode(new byte[]{}, 100);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 1))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 186) + this.endpoint + StringDecoder.decode(new byte[]{}, 199);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 217))) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 124) + this.endpoint + StringDecoder2.decode(new byte[]{}, 169);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 48))) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 51) + this.endpoint + StringDecoder2.decode(new byte[]{}, 238);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 215))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 24) + this.endpoint + StringDecoder.decode(new byte[]{}, 117);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 132))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 233) + this.endpoint + StringDecoder2.decode(new byte[]{}, 153);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 58))) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 235) + this.endpoint + StringDecoder2.decode(new byte[]{}, 54);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 124))) {
                this.endpoint = StringDecoder.decode(new byte[]{}, 191) + this.endpoint + StringDecoder2.decode(new byte[]{}, 80);
            } else if (this.mode.equals(StringDecoder.decode(new byte[]{}, 94))) {
                this.endpoint = StringDecoder2.decode(new byte[]{}, 55) + this.endpoint + StringDecoder.decode(new byte[]{}, 246);
            }
        }

        // This put runs at every level, so a null endpoint is stored as a null entry.
        this.params.put(StringDecoder2.decode(new byte[]{}, 109), this.endpoint);
    }

    /**
     * Changes only the field. The params entry, and so toString, keeps the earlier endpoint until
     * buildEndpoint runs again.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public int getDisabled() {
        return this.disabled;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getMode() {
        return this.mode;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getHost() {
        return this.host;
    }

    public String getPath() {
        return this.path;
    }

    public String getRegion() {
        return this.region;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        // Built from the params map alone. A field changed directly without a matching put does
        // not show up here.
        return (new JSONObject(this.params)).toString();
    }

    /**
     * The map constructor adopts the caller's map without copying it. Later puts from
     * buildEndpoint therefore land in that same caller-owned map.
     */
    public Map<String, Object> params = new HashMap();

    /**
     * baseUrl, apiUrl and delayTime become host, path and timeout. Each value is also put into
     * params under its own key before the endpoint is built.
     */
    public RequestParams(String name, int priority, String baseUrl, String apiUrl, String region, String mode, int level, int delayTime, int type, String label, boolean state) {
        this.name = name;
        this.priority = priority;
        this.host = baseUrl;
        this.path = apiUrl;
        this.region = region;
        this.mode = mode;
        this.level = level;
        this.timeout = delayTime;
        this.type = type;
        this.label = label;
        // For example, state true stores 0 and state false stores 1, in both the field and the
        // map.
        this.disabled = state ? 0 : 1;
        this.params.put(StringDecoder.decode(new byte[]{}, 96), this.name);
        this.params.put(StringDecoder2.decode(new byte[]{}, 79), this.priority);
        this.params.put(StringDecoder.decode(new byte[]{}, 251), this.host);
        this.params.put(StringDecoder.decode(new byte[]{}, 88), this.path);
        this.params.put(StringDecoder.decode(new byte[]{}, 216), this.region);
        this.params.put(StringDecoder.decode(new byte[]{}, 198), this.mode);
        this.params.put(StringDecoder2.decode(new byte[]{}, 254), this.level);
        this.params.put(StringDecoder.decode(new byte[]{}, 28), this.timeout);
        this.params.put(StringDecoder.decode(new byte[]{}, 66), this.type);
        this.params.put(StringDecoder2.decode(new byte[]{}, 4), this.label);
        this.params.put(StringDecoder2.decode(new byte[]{}, 236), this.disabled);
        this.buildEndpoint();
    }

    /**
     * Every value is cast straight from the map. A missing int entry gives null, and unboxing that
     * null throws a NullPointerException. An entry of the wrong type throws a ClassCastException.
     */
    public RequestParams(Map<String, Object> params) {
        this.params = params;
        this.name = (String) this.params.get(StringDecoder2.decode(new byte[]{}, 200));
        this.priority = (Integer) this.params.get(StringDecoder2.decode(new byte[]{}, 182));
        this.host = (String) this.params.get(StringDecoder.decode(new byte[]{}, 117));
        this.path = (String) this.params.get(StringDecoder2.decode(new byte[]{}, 105));
        this.region = (String) this.params.get(StringDecoder2.decode(new byte[]{}, 228));
        this.mode = (String) this.params.get(StringDecoder.decode(new byte[]{}, 42));
        this.level = (Integer) this.params.get(StringDecoder2.decode(new byte[]{}, 25));
        this.timeout = (Integer) this.params.get(StringDecoder.decode(new byte[]{}, 246));
        this.type = (Integer) this.params.get(StringDecoder2.decode(new byte[]{}, 160));
        this.label = (String) this.params.get(StringDecoder.decode(new byte[]{}, 96));
        this.disabled = (Integer) this.params.get(StringDecoder2.decode(new byte[]{}, 248));
        // This always rewrites the map's endpoint entry. When level is not 0 the field is still
        // null here, so the entry becomes null.
        this.buildEndpoint();
    }
}
