/*
 * Holds the ad exposure policy. parse builds it from JSON in one pass: missing numbers become 0
 * and missing ranges become null. Named positions go into namedItemMap and ad types into
 * extras.itemMap, each keyed by its JSON name. StringTableB.config holds the instance that
 * SplashAdController last loaded.
 */
package app.ad.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/*
 * The ad exposure policy: the daily and total caps, the close-delay ranges of the special positions, and the
 * weights of the named positions and of the ad types.
 */
public class AdConfig {
    public int count;
    public int total;
    public Range primary;
    public Range secondary;
    public final HashMap<String, NamedItem> namedItemMap = new HashMap<>();
    public final Extras extras = new Extras();

    public static class Range {
        public int unit;
        public int limit;
    }

    public static class NamedItem {
        public int weight;
        public int rank;
        /**
         * -1 marks a position with no priority given, and parse uses the same default.
         */
        public int priority = -1;
    }

    public static class Item {
        public int weight;
        public int rank;
        /**
         * Unlike NamedItem, a type with no priority gets 0 from parse.
         */
        public int priority;
    }

    public static class Extras {
        public final HashMap<String, Item> itemMap = new HashMap<>();
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public Range getPrimary() {
        return primary;
    }

    public Range getSecondary() {
        return secondary;
    }

    public Extras getExtras() {
        return extras;
    }

    // {"count":3,"total":10,"primary":{"unit":5,"limit":9},"secondary":{...},
    //  "positions":{"name":{"weight":..,"rank":..,"priority":..}},"types":{"type":{"weight":..,"rank":..,"priority":..}}}
    public static AdConfig parse(JSONObject json) {
        AdConfig config = new AdConfig();
        // optInt gives 0 for a missing or non-numeric field, so an empty object yields count 0 and
        // total 0.
        config.count = json.optInt("count");
        config.total = json.optInt("total");
        // A missing or non-object range stays null, so callers must check getPrimary and
        // getSecondary before reading unit or limit.
        config.primary = range(json.optJSONObject("primary"));
        config.secondary = range(json.optJSONObject("secondary"));
        JSONObject positions = json.optJSONObject("positions");
        if (positions != null) {
            for (Iterator<String> keys = positions.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value must itself be a JSON object. For any other value o is null, the next
                // line throws NullPointerException, and parse does not catch it.
                JSONObject o = positions.optJSONObject(key);
                NamedItem item = new NamedItem();
                item.weight = o.optInt("weight");
                item.rank = o.optInt("rank");
                // For example {"weight":3} gives weight 3, rank 0 and priority -1.
                item.priority = o.optInt("priority", -1);
                config.namedItemMap.put(key, item);
            }
        }
        JSONObject types = json.optJSONObject("types");
        if (types != null) {
            for (Iterator<String> keys = types.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject o = types.optJSONObject(key);
                Item item = new Item();
                item.weight = o.optInt("weight");
                item.rank = o.optInt("rank");
                // Here a missing priority becomes 0, not -1.
                item.priority = o.optInt("priority");
                config.extras.itemMap.put(key, item);
            }
        }
        return config;
    }

    /**
     * Reads unit and limit, each 0 when absent; for example {"unit":5} gives unit 5 and limit 0.
     */
    private static Range range(JSONObject json) {
        if (json == null) {
            return null;
        }
        Range range = new Range();
        range.unit = json.optInt("unit");
        range.limit = json.optInt("limit");
        return range;
    }
}
