/*
 * Holds a plugin's descriptive fields and copies them to and from a Map with String keys. fromMap
 * copies only non-empty values, so keys that are missing leave the existing fields alone. toMap
 * writes only non-empty fields, so it never puts empty values. The tag list is carried as one
 * joined string that joinTags builds and splitTags takes apart. The getResolved methods look up
 * parentId in the PluginRegistry singleton, so a child plugin can use its parent's download URL or
 * package name.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Map;

public class PluginInfo {

    public String alias;

    public String apkUrl;

    public String category;

    public String desc;

    public String downloadUrl;

    public String extra;

    public String iconUrl;

    public String label;

    public String name;

    public String parentId;

    public String pkgName;

    public String tags;

    /**
     * Parsed tag names, kept apart from the raw tags string; setTags does not change this list.
     */
    public ArrayList tagList;

    /**
     * Appends each non-empty tag followed by a decoded separator, so the result ends with a
     * trailing separator. A null or empty list gives null, and a list of only empty tags gives an
     * empty string. Every element must be a String, or the loop throws ClassCastException.
     */
    private static String joinTags(ArrayList tagNames) {
        if (tagNames != null && tagNames.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : (ArrayList<String>) tagNames) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                stringBuilder.append(tag).append(StringDecoder.decode(new byte[]{}, 181));
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * String.split treats the decoded separator as a regular expression, and empty pieces are
     * dropped. Empty input gives null, while input made only of separators gives an empty list.
     */
    private static ArrayList splitTags(String joinedTags) {
        if (TextUtils.isEmpty(joinedTags)) {
            return null;
        }
        ArrayList tagNames = new ArrayList();
        String[] split = joinedTags.split(StringDecoder2.decode(new byte[]{}, 255));
        if (split != null && split.length > 0) {
            for (String tag : split) {
                if (!TextUtils.isEmpty(tag)) {
                    tagNames.add(tag);
                }
            }
        }
        return tagNames;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getName() {
        return this.name;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    // Follows the registered parent plugin, if any.
    public String getResolvedDownloadUrl() {
        // Each step recurses into the parent's own parent and stops only at an empty parentId or
        // an unregistered key. The top ancestor's URL is returned even if it is empty.
        if (!TextUtils.isEmpty(this.parentId)) {
            PluginInfo parent = PluginRegistry.getInstance().getPluginByKey(this.parentId);
            if (parent != null) {
                return parent.getResolvedDownloadUrl();
            }
        }
        return this.downloadUrl;
    }

    public String getResolvedPkgName() {
        // Looks up only one level, unlike getResolvedDownloadUrl, and falls back to this plugin's
        // own package name when the parent is unregistered or its package name is empty.
        if (!TextUtils.isEmpty(this.parentId)) {
            PluginInfo parent = PluginRegistry.getInstance().getPluginByKey(this.parentId);
            if (parent != null) {
                String parentPkgName = parent.getPkgName();
                if (!TextUtils.isEmpty(parentPkgName)) {
                    return parentPkgName;
                }
            }
        }
        return this.pkgName;
    }

    public void setAlias(String str) {
        this.alias = str;
    }

    public void setApkUrl(String str) {
        // Unlike the other setters, this one ignores null or empty input, so a URL already stored
        // is kept.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.apkUrl = str;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setParentId(String str) {
        this.parentId = str;
    }

    public void setPkgName(String str) {
        this.pkgName = str;
    }

    public void setTagList(ArrayList arrayList) {
        this.tagList = arrayList;
    }

    public void setTags(String str) {
        this.tags = str;
    }

    /**
     * Fills pluginInfo in place. A null or empty map changes nothing, and pluginInfo must be
     * non-null once any value is non-empty. Each value is cast to String, so a value of any other
     * type throws ClassCastException.
     */
    public static void fromMap(Map map, PluginInfo pluginInfo) {
        String value;
        if (map == null) {
            return;
        }
        if (map.size() > 0) {
            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 150));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setName(value);
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 106));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setParentId(value);
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 167));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setDesc(value);
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 48));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setIconUrl(value);
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 164));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setPkgName(value);
            }
            value = (String) map.get(StringDecoder.decode(new byte[]{}, 253));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setApkUrl(value);
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 141));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setDownloadUrl(value);
            }

            value = (String) map.get(StringDecoder.decode(new byte[]{}, 209));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setLabel(value);
            }

            value = (String) map.get(StringDecoder.decode(new byte[]{}, 254));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setCategory(value);
            }

            value = (String) map.get(StringDecoder.decode(new byte[]{}, 214));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setExtra(value);
            }

            // The raw tags string is stored as it is; the tag list comes from a separate key
            // below.
            value = (String) map.get(StringDecoder.decode(new byte[]{}, 36));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setTags(value);
            }

            // The split list replaces tagList only if it holds at least one tag, so a value made
            // only of separators keeps the old list.
            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 116));
            if (!TextUtils.isEmpty(value)) {
                ArrayList splitTags = splitTags(value);
                if (splitTags != null && splitTags.size() > 0) {
                    pluginInfo.setTagList(splitTags);
                }
            }

            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 51));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setAlias(value);
            }
        }
    }

    /**
     * Puts only non-empty fields, each replacing any value the caller's map already held under
     * that key.
     */
    public void toMap(Map map) {
        if (!TextUtils.isEmpty(this.name)) {
            map.put(StringDecoder.decode(new byte[]{}, 190), this.name);
        }
        if (!TextUtils.isEmpty(this.parentId)) {
            map.put(StringDecoder.decode(new byte[]{}, 252), this.parentId);
        }
        if (!TextUtils.isEmpty(this.desc)) {
            map.put(StringDecoder.decode(new byte[]{}, 234), this.desc);
        }
        if (!TextUtils.isEmpty(this.iconUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 40), this.iconUrl);
        }
        if (!TextUtils.isEmpty(this.pkgName)) {
            map.put(StringDecoder2.decode(new byte[]{}, 117), this.pkgName);
        }
        if (!TextUtils.isEmpty(this.apkUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 4), this.apkUrl);
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            map.put(StringDecoder2.decode(new byte[]{}, 222), this.downloadUrl);
        }
        if (!TextUtils.isEmpty(this.label)) {
            map.put(StringDecoder.decode(new byte[]{}, 121), this.label);
        }
        if (!TextUtils.isEmpty(this.category)) {
            map.put(StringDecoder2.decode(new byte[]{}, 20), this.category);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            map.put(StringDecoder.decode(new byte[]{}, 162), this.extra);
        }
        if (!TextUtils.isEmpty(this.tags)) {
            map.put(StringDecoder.decode(new byte[]{}, 66), this.tags);
        }
        // A list of only empty tags joins to an empty string and is skipped. A non-empty join
        // keeps its trailing separator.
        String joinedTags = joinTags(this.tagList);
        if (!TextUtils.isEmpty(joinedTags)) {
            map.put(StringDecoder2.decode(new byte[]{}, 246), joinedTags);
        }
        if (!TextUtils.isEmpty(this.alias)) {
            map.put(StringDecoder2.decode(new byte[]{}, 1), this.alias);
        }
    }
}
