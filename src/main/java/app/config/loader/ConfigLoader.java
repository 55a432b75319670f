/*
 * Parses a JSON configuration into three lists: groups of named items, settings with flattened
 * parameter maps, and rules holding labels and integer indexes. loadConfig tries the bundled asset
 * first (readAssetConfig) and falls back to text held in an XML file under the app's files
 * directory (readXmlConfig). Each candidate text goes through parseConfig, which calls parseRoot
 * and keeps the source text only on success. parseRoot fills the shared lists through parseGroups,
 * parseSettings and parseRules, each of which clears its list first. Afterwards findEntry looks up
 * an item by group and item name, ignoring case.
 */
package app.config.loader;

import android.content.Context;
import android.text.TextUtils;

import app.ads.util.runtime.JsonUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigLoader {
    /**
     * Filled by parseGroups in array order; findEntry scans it front to back, so the first group
     * with a matching name wins.
     */
    public final GroupList groups = new GroupList();
    public final SettingList settings = new SettingList();
    public final RuleList rules = new RuleList();
    /**
     * Set only by parseConfig after a successful parse; a loader built directly with the
     * constructor leaves it null.
     */
    public String content;
    /**
     * Becomes true only when the root holds an integer field equal to 1; in that case loadConfig
     * returns the asset config without looking at the files directory.
     */
    public boolean enabled = false;

    public ConfigLoader() {
        StringDecoder.decode(new byte[]{}, 191);
    }

    /**
     * Returns null for null or empty text and whenever parseRoot fails. For example, JSON with
     * valid groups and settings but an empty rules array yields null, even though the groups were
     * parsed.
     */
    public static ConfigLoader parseConfig(String content) {
        if (TextUtils.isEmpty(content)) return null;
        ConfigLoader loader = new ConfigLoader();
        if (loader.parseRoot(content)) {
            loader.content = content;
            return loader;
        }
        return null;
    }

    // Uses the asset config when it is enabled, otherwise prefers the one stored in the files dir.
    public static ConfigLoader loadConfig(Context context) {
        String assetContent = readAssetConfig(context);
        ConfigLoader assetLoader = parseConfig(assetContent);
        if (assetLoader != null && assetLoader.enabled) return assetLoader;
        String xmlContent = readXmlConfig(context);
        ConfigLoader xmlLoader = parseConfig(xmlContent);
        // With a valid but disabled asset config and no usable XML file, the asset loader is still
        // returned. When both sources fail, the result is null.
        return xmlLoader != null ? xmlLoader : assetLoader;
    }
    /**
     * Any failure returns null instead of throwing: a missing file, malformed XML, or no element
     * with the wanted tag under the root.
     */
    public static String readXmlConfig(Context context) {
        String path = context.getFilesDir().getAbsolutePath() +
                File.separator + StringDecoder2.decode(new byte[]{}, 35);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            InputStream is = new FileInputStream(file);
            Document document = factory.newDocumentBuilder().parse(is);
            Element element = document.getDocumentElement();
            NodeList nodeList = element.getElementsByTagName(StringDecoder.decode(new byte[]{}, 67));
            // item(0) returns null when the tag occurs nowhere, which is the not-found path.
            Node node = nodeList.item(0);
            if (node != null) {
                return node.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The asset root listing is checked before open, so a missing asset returns null without an
     * exception; other IOExceptions are logged and also give null.
     */
    public static String readAssetConfig(Context context) {
        String filename = StringDecoder.decode(new byte[]{}, 121);
        try {
            boolean fileExists = false;
            String[] files = context.getAssets().list("");
            if (files != null) {
                for (String name : files) {
                    if (name.equals(filename)) {
                        fileExists = true;
                        break;
                    }
                }
            }

            if (fileExists) {
                InputStream is = context.getAssets().open(filename);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The bytes are decoded as UTF-8 regardless of the platform default charset.
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns null when no groups are loaded or either name is null or empty. Only the first group
     * whose lower-cased name matches is searched. With groups "Main" and "main", an entry present
     * only in the second gives null.
     */
    public Item findEntry(String groupName, String entryName) {
        if (groups.size() > 0 &&
                !TextUtils.isEmpty(groupName) &&
                !TextUtils.isEmpty(entryName)
        ) {
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (group == null) continue;
                // Never null here: only groups whose parse succeeded are added, and parse defaults
                // a missing name to "".
                String name = Group.readName(group);
                boolean equalsName = name.toLowerCase().equals(groupName.toLowerCase());
                if (!equalsName) continue;
                return groups.get(i).findItem(entryName);
            }
        }
        return null;
    }

    // Succeeds only when groups, settings and rules were all present and non-empty.
    public final boolean parseRoot(String jsonStr) {
        boolean hasGroups = false;
        boolean hasSettings = false;
        boolean hasRules = false;
        try {
            JSONObject root = new JSONObject(jsonStr);

            if (root.has(StringDecoder2.decode(new byte[]{}, 54))) {
                hasGroups = parseGroups(root.getJSONArray(StringDecoder2.decode(new byte[]{}, 105)));
            }
            if (root.has(StringDecoder2.decode(new byte[]{}, 11))) {
                hasSettings = parseSettings(root.getJSONArray(StringDecoder.decode(new byte[]{}, 88)));
            }
            if (root.has(StringDecoder2.decode(new byte[]{}, 111))) {
                hasRules = parseRules(root.getJSONArray(StringDecoder.decode(new byte[]{}, 221)));
            }

            if (root.has(StringDecoder.decode(new byte[]{}, 188))) {
                this.enabled = root.getInt(StringDecoder2.decode(new byte[]{}, 112)) == 1;
            }
            if (root.has(StringDecoder.decode(new byte[]{}, 126))) {
                root.getString(StringDecoder2.decode(new byte[]{}, 98));
            }
            if (root.has(StringDecoder2.decode(new byte[]{}, 188))) {
                root.getString(StringDecoder.decode(new byte[]{}, 178));
            }
            if (root.has(StringDecoder.decode(new byte[]{}, 29))) {
                root.getString(StringDecoder.decode(new byte[]{}, 159));
            }

            return hasGroups && hasSettings && hasRules;
        } catch (JSONException e) {
            e.printStackTrace();
            return hasGroups && hasSettings && hasRules;
        }
    }

    /**
     * Returns true whenever the array is non-empty, even if no element parses. For example, two
     * objects without an items key give true but leave groups empty. Elements that are not objects
     * are logged and skipped.
     */
    public final boolean parseGroups(JSONArray array) {
        groups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Group group = new Group();
                if (group.parse(array.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Setting.parse returns true on every path, so only elements that are not objects are dropped.
     * The result depends only on the array length.
     */
    public final boolean parseSettings(JSONArray array) {
        settings.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Setting setting = new Setting();
                if (setting.parse(array.getJSONObject(i))) {
                    settings.add(setting);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Same contract as parseSettings: a non-empty array yields true, and Rule.parse never rejects
     * an object.
     */
    public final boolean parseRules(JSONArray array) {
        rules.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(array.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * One entry inside a group. groupName is copied from the owning group before parse runs.
     */
    public static class Item {
        public String type;
        public String name;
        public String groupName;
        public int order;
        public String summary;

        /**
         * Returns the value it assigned, so a call can also feed an expression.
         */
        public static String setGroupName(Item item, String groupName) {
            item.groupName = groupName;
            return groupName;
        }

        public static String readName(Item item) {
            return item.name;
        }

        public String getType() {
            return type;
        }

        public String getSummary() {
            return summary;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getOrder() {
            return order;
        }

        public String getName() {
            return name;
        }

        /**
         * Missing string fields become "" and a missing order becomes -1. The method returns true
         * on every path, so every object element of a group's item array is kept.
         */
        public boolean parse(JSONObject jsonObject) {
            this.name = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 7), "");
            this.type = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 250), "");
            JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 108), "");
            this.summary = JsonUtils.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 244), "");
            JsonUtils.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 155), -1);
            this.order = JsonUtils.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 224), -1);
            return true;
        }
    }

    public static class GroupList extends ArrayList<Group> {
    }

    public static class Group {
        public String name;
        public final ArrayList<Item> items = new ArrayList<>();

        public static String readName(Group group) {
            return group.name;
        }

        /**
         * A linear scan where the first case-insensitive match wins. A null itemName matches
         * nothing, because equalsIgnoreCase returns false for null.
         */
        public Item findItem(String itemName) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    String name = Item.readName(item);
                    boolean equals = name.equalsIgnoreCase(itemName);
                    if (equals) return item;
                }
            }
            return null;
        }

        /**
         * A group is accepted only when its item array key is present. If reading that array
         * throws, the error is logged and parse still returns true, with the group kept and
         * possibly no items.
         */
        public boolean parse(JSONObject jsonObject) {
            this.name = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 248), "");
            JsonUtils.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 154), "");
            JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 174), "");
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 168))) {
                try {
                    // name was assigned above, and that order matters: parseItems copies the
                    // current name into every item.
                    parseItems(jsonObject.getJSONArray(StringDecoder2.decode(new byte[]{}, 190)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends without clearing, so calling it twice on one group duplicates items. Elements
         * that are not objects are skipped.
         */
        public void parseItems(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Item item = new Item();
                    Item.setGroupName(item, name);
                    boolean success = item.parse(array.getJSONObject(i));
                    if (success) {
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to its enclosing
     * ConfigLoader.
     */
    public class SettingList extends ArrayList<Setting> {
    }

    /**
     * params merges name, type, title, weight, the joined tokens and every extras pair into one
     * string map.
     */
    public static class Setting {
        public final HashMap<String, String> params = new HashMap<>();
        public String name;
        public String type;
        public String title;
        public int weight;
        public HashMap<String, String> extras = null;
        public String[] tokens = null;

        public String getType() {
            return type;
        }

        public boolean parse(JSONObject jsonObject) {
            this.name = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 187), "");
            this.type = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 199), "");
            this.title = JsonUtils.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 218), "");
            // Defaults to 100 when absent and is stored in params as its decimal text, e.g. "100".
            this.weight = JsonUtils.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 5), 100);
            String tokenString = JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 46), "");
            if (!TextUtils.isEmpty(tokenString)) {
                // String.split treats its argument as a regular expression. If every piece is
                // empty, the resulting array can be empty.
                this.tokens = tokenString.split(StringDecoder.decode(new byte[]{}, 107));
            }
            this.params.put(StringDecoder2.decode(new byte[]{}, 38), this.name);
            this.params.put(StringDecoder.decode(new byte[]{}, 172), this.type);
            this.params.put(StringDecoder.decode(new byte[]{}, 94), this.title);
            this.params.put(StringDecoder.decode(new byte[]{}, 231), "" + this.weight);
            if (this.tokens != null) {
                String allTokens = "";
                for (String token : tokens) {
                    allTokens += token;
                    allTokens += StringDecoder2.decode(new byte[]{}, 44);
                }
                // Each token is followed by the separator, and then one trailing character is cut.
                // With a one-character separator S, tokens a and b become aSbS and then aSb.
                // Math.max keeps substring from receiving -1 when the token array is empty.
                allTokens = allTokens.substring(0, Math.max(0, allTokens.length() - 1));
                this.params.put(StringDecoder2.decode(new byte[]{}, 12), allTokens);
            }
            // Each extras pair goes into both maps. Because put replaces existing keys, an extras
            // key can overwrite a fixed params entry such as the name. If the extras value is not
            // an object, extras stays an empty map.
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 41))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject extrasObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, 135));
                    JSONArray extrasNames = extrasObject.names();
                    if (extrasNames != null) {
                        for (int i = 0; i < extrasNames.length(); i++) {
                            // A non-string value throws here and ends the loop, keeping the pairs
                            // already copied.
                            this.extras.put(extrasNames.getString(i), extrasObject.getString(extrasNames.getString(i)));
                            this.params.put(extrasNames.getString(i), extrasObject.getString(extrasNames.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    /**
     * Holds a list of string labels and an optional list of integer indexes.
     */
    public static class Rule {
        public final ArrayList<Integer> indexes = new ArrayList<>();
        public final ArrayList<String> labels = new ArrayList<>();

        public boolean parse(JSONObject jsonObject) {
            JsonUtils.getStringOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 196), "");
            try {
                // getJSONArray throws when the labels key is missing. The error is caught below,
                // leaving both lists empty while parse still returns true.
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{
                        -115, -28, -128, -13
                }, 254));
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.labels.add(jsonArray.getString(i));
                }

                if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 235))) {
                    JSONArray jsonArray2 = jsonObject.getJSONArray(StringDecoder2.decode(new byte[]{}, 175));
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        // A non-integer entry throws and stops the loop, so the indexes read
                        // before it are kept.
                        this.indexes.add(jsonArray2.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

}
