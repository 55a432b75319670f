package ads.banner;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * The ad-analysis event that the game manager hands to the game: the ad's fields, as JSON text.
 */
public class StringTableA {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public StringTableA(Map<String, Object> fields) {
        this.fields.putAll(fields);
    }

    public StringTableA(Object id, Object slot, Object format, Object channel, Object position, Object type,
                        int action, int status, Object extra, Object source, boolean muted) {
        fields.put("id", id);
        fields.put("slot", slot);
        fields.put("format", format);
        fields.put("channel", channel);
        fields.put("position", position);
        fields.put("type", type);
        fields.put("action", action);
        fields.put("status", status);
        fields.put("extra", extra);
        fields.put("source", source);
        fields.put("muted", muted ? 0 : 1);
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
