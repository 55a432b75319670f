/*
 * Parses the fee XML once, in the constructor, into a list of billing points and keeps the text;
 * the getters and findItemById then only read that list.
 */
package app.config.params;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/*
 * A pay channel's fee info: the XML it was read from and its billing points, each an <item> element with the
 * attributes id, price (in cents), name and desc.
 */
public class XmlConfigReader {
    private final String xmlContent;
    private final List<ConfigItem> items = new ArrayList<>();

    public XmlConfigReader(String xml) {
        // A null text is kept as the empty string, so getXmlContent never returns null.
        xmlContent = xml == null ? "" : xml;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlContent));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Every element named item counts, at any depth; name and desc are null when their
                // attributes are absent.
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    items.add(new ConfigItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            Integer.parseInt(parser.getAttributeValue(null, "price")),
                            parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "desc")));
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed XML or a missing or non-numeric id or price, empties
            // the list, so it holds every billing point or none: three items whose last price is
            // "1.5" give zero.
            items.clear();
        }
    }

    public String getXmlContent() {
        return xmlContent;
    }

    /**
     * The live list; changes to it change what findItemById finds.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The first item with that id, or null; with duplicate ids only the earlier one is ever found.
     */
    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    // A billing point: its code id, price in cents (rank), name (content) and description (label).
    public static class ConfigItem {
        private final int itemId;
        private final int rank;
        private final String content;
        private final String label;

        public ConfigItem(int itemId, int rank, String content, String label) {
            this.itemId = itemId;
            this.rank = rank;
            this.content = content;
            this.label = label;
        }

        public int getItemId() {
            return itemId;
        }

        public int getRank() {
            return rank;
        }

        public String getContent() {
            return content;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Fields joined by "|": id 3, price 600, name "Gem" and no desc give "3|600|Gem|null".
         */
        public String describe() {
            return itemId + "|" + rank + "|" + content + "|" + label;
        }
    }
}
