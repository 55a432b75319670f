/*
 * Stores an ad event's fields in a map and renders them on demand as the text of one JSON object.
 * The long constructor puts its eleven arguments under decoded keys, one decoder call per field.
 * The map constructor copies a prepared set of fields instead. setTitle may add a title at any
 * time before toString.
 */
package ads.banner;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/*
 * The ad-analysis event that the game manager hands to the game: the ad's fields, as JSON text, under the keys that
 * the game manager's own events use (hidden strings).
 */
public class StringTableA {
    /**
     * The map is public and mutable, so callers can add or replace fields after construction, and
     * each later toString reflects the change.
     */
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public StringTableA(Map<String, Object> fields) {
        // putAll copies the entries once, so later changes to the caller's map do not reach this
        // one.
        this.fields.putAll(fields);
    }

    public StringTableA(Object id, Object slot, Object format, Object channel, Object position, Object type,
                        int action, int status, Object extra, Object source, boolean muted) {
        fields.put(StringDecoder2.decode(new byte[]{},207), id);
        fields.put(StringDecoder2.decode(new byte[]{},235), slot);
        fields.put(StringDecoder2.decode(new byte[]{},95), format);
        fields.put(StringDecoder2.decode(new byte[]{},68), channel);
        fields.put(StringDecoder.decode(new byte[]{},111), position);
        fields.put(StringDecoder.decode(new byte[]{},108), type);
        fields.put(StringDecoder2.decode(new byte[]{},218), action);
        fields.put(StringDecoder.decode(new byte[]{},181), status);
        fields.put(StringDecoder.decode(new byte[]{},48), extra);
        fields.put(StringDecoder.decode(new byte[]{},124), source);
        // The flag is inverted when stored: muted true is stored as 0 and false as 1.
        fields.put(StringDecoder2.decode(new byte[]{},217), muted ? 0 : 1);
    }

    public void setTitle(String title) {
        // A second call replaces the earlier title rather than adding another entry.
        fields.put("title", title);
    }

    @Override
    public String toString() {
        // A new JSONObject is built from the current map on every call, so nothing is cached
        // between calls.
        return new JSONObject(fields).toString();
    }
}
