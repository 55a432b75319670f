/*
 * Carries one order between the game, PaymentManager and the pay channels, and turns it to and
 * from a string map: the map constructor reads the known keys and keeps the rest as extras, and
 * toMap writes the extras back with the members on top, so unknown keys survive a round trip.
 */
package app.config.params;

import java.util.HashMap;

/*
 * An order and its pay result, as the pay channels and the game hand it on: error code (0 paid, 1 failed, 2 cancelled),
 * label, order no (prefix), level, pay type (quality), code id (tile index), amount in cents (frame count), scale,
 * trade no (footer), caption, title and message. As a map, each value is keyed by its member name.
 */
public class ConfigState {
    private int errorCode;
    private String label;
    private String prefix;
    private int level;
    private int quality;
    private int tileIndex;
    private int frameCount;
    private int scale;
    private String footer;
    private String caption;
    private String title;
    private String message;
    // the order map's other values, handed on with the order
    private final HashMap<String, String> extras = new HashMap<>();
    /**
     * Keys that belong to members; the map constructor strips them from extras so no value is held
     * twice.
     */
    private static final java.util.List<String> MEMBERS = java.util.Arrays.asList("errorCode", "label", "prefix",
            "level", "quality", "tileIndex", "frameCount", "scale", "footer", "caption", "title", "message");

    public ConfigState() {
    }

    /**
     * Numbers go through toInt, so a missing or bad one reads as 0, while strings stay null when
     * absent; a null map throws NullPointerException on the first get.
     */
    public ConfigState(HashMap<String, String> map) {
        errorCode = toInt(map.get("errorCode"));
        label = map.get("label");
        prefix = map.get("prefix");
        level = toInt(map.get("level"));
        quality = toInt(map.get("quality"));
        tileIndex = toInt(map.get("tileIndex"));
        frameCount = toInt(map.get("frameCount"));
        scale = toInt(map.get("scale"));
        footer = map.get("footer");
        caption = map.get("caption");
        title = map.get("title");
        message = map.get("message");
        // Copy everything, then drop the member keys: for {"level":"3","sku":"a"} extras ends as
        // {"sku":"a"}.
        extras.putAll(map);
        extras.keySet().removeAll(MEMBERS);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, "4.5", "abc" and "3000000000" (past int
     * range) all give 0 and never throw.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Starts from a copy of extras, so changing the returned map leaves the state alone, then puts
     * the members over it; numbers are always written and strings only when set, so a map without
     * level comes back with level "0" while a missing label stays missing.
     */
    public static HashMap<String, String> toMap(ConfigState state) {
        HashMap<String, String> map = new HashMap<>(state.extras);
        map.put("errorCode", String.valueOf(state.errorCode));
        if (state.label != null) {
            map.put("label", state.label);
        }
        if (state.prefix != null) {
            map.put("prefix", state.prefix);
        }
        map.put("level", String.valueOf(state.level));
        map.put("quality", String.valueOf(state.quality));
        map.put("tileIndex", String.valueOf(state.tileIndex));
        map.put("frameCount", String.valueOf(state.frameCount));
        map.put("scale", String.valueOf(state.scale));
        if (state.footer != null) {
            map.put("footer", state.footer);
        }
        if (state.caption != null) {
            map.put("caption", state.caption);
        }
        if (state.title != null) {
            map.put("title", state.title);
        }
        if (state.message != null) {
            map.put("message", state.message);
        }
        return map;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The live map, not a copy: changes made through it show up in the next toMap.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }
}
