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

    public ArrayList tagList;

    private static String joinTags(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String next : (ArrayList<String>) arrayList) {
                if (TextUtils.isEmpty(next)) {
                    continue;
                }
                stringBuilder.append(next).append(StringDecoder.decode(new byte[]{}, 181));
            }
            return stringBuilder.toString();
        }
        return null;
    }

    private static ArrayList splitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        String[] split = str.split(StringDecoder2.decode(new byte[]{}, 255));
        if (split != null && split.length > 0) {
            for (String str2 : split) {
                if (!TextUtils.isEmpty(str2)) {
                    arrayList.add(str2);
                }
            }
        }
        return arrayList;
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
        if (!TextUtils.isEmpty(this.parentId)) {
            PluginInfo parent = PluginRegistry.getInstance().getPluginByKey(this.parentId);
            if (parent != null) {
                return parent.getResolvedDownloadUrl();
            }
        }
        return this.downloadUrl;
    }

    public String getResolvedPkgName() {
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

    public static void fromMap(Map map, PluginInfo pluginInfo) {
        String str4;
        if (map == null) {
            return;
        }
        if (map.size() > 0) {
            String str2 = (String) map.get(StringDecoder2.decode(new byte[]{}, 150));
            if (!TextUtils.isEmpty(str2)) {
                pluginInfo.setName(str2);
            }

            String str3 = (String) map.get(StringDecoder2.decode(new byte[]{}, 106));
            if (!TextUtils.isEmpty(str3)) {
                pluginInfo.setParentId(str3);
            }

            str2 = (String) map.get(StringDecoder2.decode(new byte[]{}, 167));
            if (!TextUtils.isEmpty(str2)) {
                pluginInfo.setDesc(str2);
            }

            str2 = (String) map.get(StringDecoder2.decode(new byte[]{}, 48));
            if (!TextUtils.isEmpty(str2)) {
                pluginInfo.setIconUrl(str2);
            }

            str3 = (String) map.get(StringDecoder2.decode(new byte[]{}, 164));
            if (!TextUtils.isEmpty(str3)) {
                pluginInfo.setPkgName(str3);
            }
            str3 = (String) map.get(StringDecoder.decode(new byte[]{}, 253));
            if (!TextUtils.isEmpty(str3)) {
                pluginInfo.setApkUrl(str3);
            }

            str3 = (String) map.get(StringDecoder2.decode(new byte[]{}, 141));
            if (!TextUtils.isEmpty(str3)) {
                pluginInfo.setDownloadUrl(str3);
            }

            str4 = (String) map.get(StringDecoder.decode(new byte[]{}, 209));
            if (!TextUtils.isEmpty(str4)) {
                pluginInfo.setLabel(str4);
            }

            str4 = (String) map.get(StringDecoder.decode(new byte[]{}, 254));
            if (!TextUtils.isEmpty(str4)) {
                pluginInfo.setCategory(str4);
            }

            str4 = (String) map.get(StringDecoder.decode(new byte[]{}, 214));
            if (!TextUtils.isEmpty(str4)) {
                pluginInfo.setExtra(str4);
            }

            str4 = (String) map.get(StringDecoder.decode(new byte[]{}, 36));
            if (!TextUtils.isEmpty(str4)) {
                pluginInfo.setTags(str4);
            }

            str4 = (String) map.get(StringDecoder2.decode(new byte[]{}, 116));
            if (!TextUtils.isEmpty(str4)) {
                ArrayList splitTags = splitTags(str4);
                if (splitTags != null && splitTags.size() > 0) {
                    pluginInfo.setTagList(splitTags);
                }
            }

            str4 = (String) map.get(StringDecoder2.decode(new byte[]{}, 51));
            if (!TextUtils.isEmpty(str4)) {
                pluginInfo.setAlias(str4);
            }
        }
    }

    public void toMap(Map map) {
        String str;
        String str2;
        if (!TextUtils.isEmpty(this.name)) {
            str2 = StringDecoder.decode(new byte[]{}, 190);
            str = this.name;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.parentId)) {
            str2 = StringDecoder.decode(new byte[]{}, 252);
            str = this.parentId;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.desc)) {
            str2 = StringDecoder.decode(new byte[]{}, 234);
            str = this.desc;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.iconUrl)) {
            str2 = StringDecoder.decode(new byte[]{}, 40);
            str = this.iconUrl;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.pkgName)) {
            str2 = StringDecoder2.decode(new byte[]{}, 117);
            str = this.pkgName;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.apkUrl)) {
            str2 = StringDecoder.decode(new byte[]{}, 4);
            str = this.apkUrl;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            str2 = StringDecoder2.decode(new byte[]{}, 222);
            str = this.downloadUrl;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.label)) {
            str2 = StringDecoder.decode(new byte[]{}, 121);
            str = this.label;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.category)) {
            str2 = StringDecoder2.decode(new byte[]{}, 20);
            str = this.category;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            str2 = StringDecoder.decode(new byte[]{}, 162);
            str = this.extra;
            map.put(str2, str);
        }
        if (!TextUtils.isEmpty(this.tags)) {
            str2 = StringDecoder.decode(new byte[]{}, 66);
            str = this.tags;
            map.put(str2, str);
        }
        str2 = joinTags(this.tagList);
        if (!TextUtils.isEmpty(str2)) {
            str = StringDecoder2.decode(new byte[]{}, 246);
            map.put(str, str2);
        }
        if (!TextUtils.isEmpty(this.alias)) {
            str2 = StringDecoder2.decode(new byte[]{}, 1);
            str = this.alias;
            map.put(str2, str);
        }
    }
}
