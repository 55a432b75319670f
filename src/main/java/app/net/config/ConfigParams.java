package app.net.config;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ConfigParams {

    public boolean enabled;
    public boolean checked;
    public String channel;
    public String version;
    public String deviceId;
    public String token;
    public String extra;
    public int retryCount;
    public int timeout;
    public int maxRetries;

    public ConfigParams(HashMap<String, String> params) {
        if (params != null) {
            channel = lookup(params, StringDecoder2.decode(new byte[]{}, 221), "");
            version = lookup(params, StringDecoder.decode(new byte[]{}, 209), "");
            deviceId = lookup(params, StringDecoder.decode(new byte[]{}, 208), "");
            extra = lookup(params, StringDecoder.decode(new byte[]{}, 195), "");
            token = lookup(params, StringDecoder2.decode(new byte[]{}, 59), "");
            retryCount = Integer.parseInt(lookup(params, StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 47)));
            timeout = Integer.parseInt(lookup(params, StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 57)));
            maxRetries = Integer.parseInt(lookup(params, StringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 5)));
        }
    }

    public final String lookup(HashMap<String, String> params, String key, String defVal) {
        return params.containsKey(key) ? params.get(key) : defVal;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getExtra() {
        return extra;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setInterval(long interval) {

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
