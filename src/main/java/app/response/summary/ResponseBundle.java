/*
 * Turns one JSON response object into a bundle of two counts, two optional Metrics blocks, an
 * optional ItemList of tagged items, and a flat list of Items that is also indexed by label. All
 * parsing happens in the constructors: the outer constructor reads sub-objects and arrays and
 * hands each one to the matching inner class, and the getters only return what was stored. Missing
 * keys fall back to 0 or -1 instead of failing. An exception partway through is caught and
 * printed, so fields set before it stay in place.
 */
package app.response.summary;

import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and also reachable through getters. Anything the constructor never reaches
 * keeps its Java default, so a bundle built from null has null metrics, item list and items, and
 * zero counts.
 */
public class ResponseBundle {

    // <editor-fold defaultstate="collapsed" desc="Constructor and Loggers">
    public String tag = ResponseBundle.class.getSimpleName();

    public ResponseBundle(JSONObject aObject) {
        super();
        // Null input is logged under tag and the constructor returns at once, leaving every field
        // at its default.
        if (aObject == null) {
            AppLog.trace(tag, //
                    StringDecoder2.decode(//
                            new byte[]{}, 195));
            return;
        }
        // A single try covers every step. If, say, the third element of the flat array is not an
        // object, getJSONObject throws, items and itemsByLabel keep the first two entries, and the
        // exception is only printed.
        try {
            // optInt gives 0 when the key is absent or not numeric, so a missing total cannot be
            // told apart from an explicit zero.
            total = aObject.optInt(StringDecoder.decode( //
                    new byte[]{-37, -73, -34, -67, -42, -119, -28, -123, -3}, 184));

            pageSize = aObject.optInt(StringDecoder.decode( //
                    new byte[]{}, 70));
            aObject.optInt(StringDecoder2.decode( //
                    new byte[]{}, 30));
            aObject.optInt(StringDecoder.decode( //
                    new byte[]{}, 228));
            // Metrics: JSONObject
            if (aObject.optJSONObject( //
                    StringDecoder2.decode(//
                            new byte[]{}, 39)) != null) {
                primaryMetrics = new Metrics(aObject.optJSONObject( //
                        StringDecoder.decode(//
                                new byte[]{}, 54)));
            }
            if (aObject.optJSONObject( //
                    StringDecoder2.decode(//
                            new byte[]{}, 174)) != null) {
                secondaryMetrics = new Metrics(aObject.optJSONObject( //
                        StringDecoder.decode(//
                                new byte[]{}, 193)));
            }

            // Same guard for the array, since ItemList calls length() on what it receives.
            if (aObject.optJSONArray( //
                    StringDecoder.decode(//
                            new byte[]{}, 223)) != null) {
                itemList = new ItemList(aObject.optJSONArray( //
                        StringDecoder.decode(//
                                new byte[]{}, 26)));
            }

            JSONArray ArrayList = aObject.optJSONArray( //
                    StringDecoder2.decode(//
                            new byte[]{}, 111));
            // Both collections are created before the array check, so once parsing gets here they
            // are non-null even when the array is missing or empty.
            items = new ArrayList<Item>();
            itemsByLabel = new HashMap<>();
            if (ArrayList != null && ArrayList.length() > 0) {
                for (int i = 0; i < ArrayList.length(); i++) {
                    JSONObject itemObject = ArrayList.getJSONObject(i);
                    Item item = new Item(itemObject);
                    // With duplicate labels the map keeps the last item while the list keeps all
                    // of them. A missing label reads as an empty string through optString, so
                    // unlabeled items share one map key.
                    itemsByLabel.put(Item.getLabel(item), item);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Metrics Methods">
    public Metrics getSecondaryMetrics() {
        return secondaryMetrics;
    }

    public Metrics getPrimaryMetrics() {
        return primaryMetrics;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Metrics Class and Methods">
    public int total;
    public int pageSize;

    /**
     * base, low and high default to 0 when absent, while minimum, maximum, step and mid default to
     * -1 as a not-given marker.
     */
    public class Metrics {

        public int base;
        public int step;
        public int minimum;
        public int maximum;
        public int mid;
        public int low;
        public int high;

        /**
         * Example: an object holding only the maximum key with 10 yields base 0, minimum -1,
         * maximum 10, step -1, mid -1, low 0, high 0.
         */
        public Metrics(JSONObject jsonMetrics) {
            this.base = jsonMetrics.optInt(StringDecoder.decode( //
                    new byte[]{}, 130));
            this.minimum = jsonMetrics.optInt(StringDecoder2.decode( //
                    new byte[]{}, 47), -1);
            this.maximum = jsonMetrics.optInt(StringDecoder2.decode( //
                    new byte[]{}, 81), -1);
            this.step = jsonMetrics.optInt(StringDecoder2.decode( //
                    new byte[]{}, 199), -1);
            this.mid = jsonMetrics.optInt(StringDecoder.decode( //
                    new byte[]{}, 107), -1);
            this.low = jsonMetrics.optInt(StringDecoder2.decode( //
                    new byte[]{}, 202));
            this.high = jsonMetrics.optInt(StringDecoder.decode( //
                    new byte[]{}, 97));
        }
    }

    public Metrics primaryMetrics;
    public Metrics secondaryMetrics;
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Item Class and Methods">
    public class Item {

        // <editor-fold defaultstate="collapsed" desc="Variables">
        public String label;
        public int code;
        public int kind;
        public int rank;
        public int index;
        public int score;
        public int weight;
        public int level;
        public int width;
        public int height;
        public int depth;
        public int offset;
        public int limit;
        // </editor-fold>

        static public String getLabel(Item aItem) {
            return aItem.label;
        }

        /**
         * label, kind, code and index default to an empty string or 0. Every other numeric field
         * defaults to -1 when its key is absent.
         */
        public Item(JSONObject aObject) {
            super();
            this.label = aObject.optString( //
                    StringDecoder.decode( //
                            new byte[]{}, 39));
            this.kind = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 115));
            this.rank = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 246), -1);
            this.width = aObject.optInt( //
                    StringDecoder.decode( //
                            new byte[]{}, 60), -1);
            this.height = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 33), -1);
            this.depth = aObject.optInt( //
                    StringDecoder.decode( //
                            new byte[]{}, 204), -1);
            this.score = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 250), -1);
            this.weight = aObject.optInt( //
                    StringDecoder.decode( //
                            new byte[]{}, 232), -1);
            this.level = aObject.optInt( //
                    StringDecoder.decode( //
                            new byte[]{}, 149), -1);
            this.offset = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 102), -1);
            this.limit = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 135), -1);
            this.code = aObject.optInt( //
                    StringDecoder.decode( //
                            new byte[]{}, 143));
            this.index = aObject.optInt( //
                    StringDecoder2.decode( //
                            new byte[]{}, 40));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Array and List Methods">
    public List<Item> items;
    public HashMap<String, Item> itemsByLabel;
    // </editor-fold>
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ItemList Class and ArrayList and Tag Methods">
    public ItemList itemList;

    /**
     * Builds tagged entries from an array, kept both in order and by tag. The caller checks that
     * the array is not null before constructing it.
     */
    public class ItemList {

        // <editor-fold defaultstate="collapsed" desc="Variables">
        public List<TaggedItem> entries;
        public HashMap<String, TaggedItem> entriesByTag;
        // </editor-fold>

        public ItemList(JSONArray aArray) {
            super();
            this.entries = new ArrayList<TaggedItem>();
            this.entriesByTag = new HashMap<>();
            try {
                // A non-object element makes getJSONObject throw. The catch then leaves entries
                // and entriesByTag holding only the elements read before it.
                for (int i = 0; i < aArray.length(); i++) {
                    JSONObject itemObject = aArray.getJSONObject(i);
                    TaggedItem item = new TaggedItem(itemObject);
                    entries.add(item);
                    // A repeated tag overwrites the earlier map entry but not the list entry. A
                    // missing tag becomes an empty string.
                    entriesByTag.put(item.tag, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its tag field shadows the outer bundle's log tag inside this class.
     */
    public class TaggedItem {

        // <editor-fold defaultstate="collapsed" desc="Variables">
        public String tag;
        public Item item;
        // </editor-fold>

        public TaggedItem(JSONObject aObject) {
            super();
            this.tag = aObject.optString( //
                    StringDecoder2.decode( //
                            new byte[]{}, 252));
            // The same JSON object is parsed again as an Item, so the item's fields sit beside the
            // tag key in one object rather than in a nested one.
            this.item = new Item(aObject);
        }
    }
    // </editor-fold>
}
