/*
 * Holds tracked tasks parsed from JSON together with the live progress of their conditions.
 * Record.parse builds a task and one Detail per entry of its details array; Detail.parse recurses
 * into the start and end objects, so conditions form a tree in which each nested Detail points to
 * the Detail whose start or end object held it. The refs maps keep that configured tree, while the
 * children maps start empty and record which nested conditions have been reached: runDefaultAction
 * and runSpecialAction add to the parent's maps, setParent and setBundle remove from a node's own
 * maps.
 */
package app.stats.service.tracking.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*
 * A tracked task: its conditions (details), each with the conditions that must be reached at its start and at its
 * end. A reached condition is kept in its parent's start or end children until the parent resets it.
 */
public class Record {
    /**
     * These fields are public and mutable; parse fills them, and a missing key gives "" for a
     * string and 0 for an int.
     */
    public String name;
    public int kind;
    public String value;
    /**
     * Top-level conditions, parsed with a null parent, so runDefaultAction and runSpecialAction
     * called on them change nothing.
     */
    public final List<Detail> details = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public String getValue() {
        return value;
    }

    public List<Detail> getDetails() {
        return details;
    }

    // {"name":..,"kind":..,"value":..,"details":[detail, ...]}
    public static Record parse(JSONObject json) {
        Record record = new Record();
        record.name = json.optString("name");
        record.kind = json.optInt("kind");
        record.value = json.optString("value");
        // A missing or non-array details leaves the list empty; an entry that isn't an object
        // gives null from optJSONObject, and Detail.parse then throws NullPointerException.
        JSONArray details = json.optJSONArray("details");
        for (int i = 0; details != null && i < details.length(); i++) {
            record.details.add(Detail.parse(details.optJSONObject(i), null));
        }
        return record;
    }

    /**
     * One condition node; parent is null for a task's top-level conditions and otherwise the
     * Detail whose start or end object held it.
     */
    public static class Detail {
        public Detail parent;
        public String name;
        public String id;
        public int type;
        public int ruleType;
        public int limit;
        public int mode;
        public String action;
        public int threshold;
        public int attempts;
        public int networkType;
        public String target;
        public int percent;
        public String label;
        public String event;
        public int count;
        /**
         * Configured start conditions, keyed by their key in the start object and filled once by
         * parse.
         */
        public final ConcurrentHashMap<String, Detail> startRefs = new ConcurrentHashMap<>();
        /**
         * Configured end conditions, filled the same way from the end object.
         */
        public final ConcurrentHashMap<String, Detail> endRefs = new ConcurrentHashMap<>();
        /**
         * Start conditions reached so far, keyed by the id passed to runDefaultAction on a child;
         * empty after parse.
         */
        public final ConcurrentHashMap<String, Detail> startChildren = new ConcurrentHashMap<>();
        /**
         * End conditions reached so far, filled through runSpecialAction on a child; empty after
         * parse.
         */
        public final ConcurrentHashMap<String, Detail> endChildren = new ConcurrentHashMap<>();

        // {"name":..,"id":..,"type":..,"ruleType":..,"limit":..,"mode":..,"action":..,"threshold":..,
        //  "attempts":..,"networkType":..,"target":..,"percent":..,"label":..,"event":..,"count":..,
        //  "start":{"id":detail, ...},"end":{"id":detail, ...}}
        public static Detail parse(JSONObject json, Detail parent) {
            Detail d = new Detail();
            d.parent = parent;
            d.name = json.optString("name");
            d.id = json.optString("id");
            d.type = json.optInt("type");
            d.ruleType = json.optInt("ruleType");
            d.limit = json.optInt("limit");
            d.mode = json.optInt("mode");
            d.action = json.optString("action");
            d.threshold = json.optInt("threshold");
            d.attempts = json.optInt("attempts");
            d.networkType = json.optInt("networkType");
            d.target = json.optString("target");
            d.percent = json.optInt("percent");
            d.label = json.optString("label");
            d.event = json.optString("event");
            d.count = json.optInt("count");
            // Children are parsed with d as their parent before d is returned, so the whole
            // subtree is built depth first; a missing start or end object leaves that map empty.
            children(json.optJSONObject("start"), d, d.startRefs);
            children(json.optJSONObject("end"), d, d.endRefs);
            return d;
        }

        /**
         * Each key of the object becomes one nested Detail, and the key rather than the nested id
         * field is the map key, so {"a":{"id":"b"}} stores the child under a. A value that isn't
         * an object makes the recursive parse throw.
         */
        private static void children(JSONObject json, Detail parent, ConcurrentHashMap<String, Detail> into) {
            if (json == null) {
                return;
            }
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, parse(json.optJSONObject(key), parent));
            }
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getRuleType() {
            return ruleType;
        }

        public int getLimit() {
            return limit;
        }

        public int getMode() {
            return mode;
        }

        public String getAction() {
            return action;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getAttempts() {
            return attempts;
        }

        public int getNetworkType() {
            return networkType;
        }

        public String getTarget() {
            return target;
        }

        public int getPercent() {
            return percent;
        }

        public String getLabel() {
            return label;
        }

        public String getEvent() {
            return event;
        }

        public int getCount() {
            return count;
        }

        public ConcurrentHashMap<String, Detail> getStartRefs() {
            return startRefs;
        }

        public ConcurrentHashMap<String, Detail> getEndRefs() {
            return endRefs;
        }

        public ConcurrentHashMap<String, Detail> getStartChildren() {
            return startChildren;
        }

        public ConcurrentHashMap<String, Detail> getEndChildren() {
            return endChildren;
        }

        // the start condition under the key is to be reached again
        public void setParent(String key) {
            // Removes by key from this node's own startChildren; an absent key changes nothing.
            startChildren.remove(key);
        }

        // the end condition under the key is to be reached again
        public void setBundle(String key) {
            endChildren.remove(key);
        }

        // the condition is reached as one of its parent's start conditions
        public void runDefaultAction(String id, Detail item) {
            // Writes into the parent's map, not this node's; id and item are stored as given, so
            // item need not be this node, and a repeated id replaces the earlier entry.
            if (parent != null) {
                parent.startChildren.put(id, item);
            }
        }

        // the condition is reached as one of its parent's end conditions
        public void runSpecialAction(String id, Detail item) {
            // Same as runDefaultAction, but into the parent's endChildren.
            if (parent != null) {
                parent.endChildren.put(id, item);
            }
        }
    }
}
