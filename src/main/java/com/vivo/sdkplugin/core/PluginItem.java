/*
 * Adds to the plugin description an enabled flag, an extra-info string and per-account values such
 * as tokens and user names. parsePlugin reads the flag and the extra info from a Map and then
 * hands the rest to fromMap. buildParams goes the other way: it always writes the flag and then
 * calls toMap on the same HashMap. The account fields have plain accessors and take no part in
 * either conversion.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class PluginItem extends PluginInfo {

    private String extraInfo;
    public boolean enabled = false;
    // the account that signed in through this plug-in
    private String openId;
    private String token;
    private String userName;
    private String uid;
    private String accessToken;
    private String authToken;
    private String nickname;
    private String key;
    private String title;
    private String version;

    public static PluginItem parsePlugin(Map map) {
        // A null or empty map is logged as an error and yields null, so callers must check the
        // result.
        if (map == null || map.size() <= 0) {
            Logger.error(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 90));
            return null;
        } else {
            PluginItem pluginItem = new PluginItem();
            String value = (String) map.get(StringDecoder2.decode(new byte[]{}, 187));
            if (!TextUtils.isEmpty(value)) {
                // Only the exact string 1 enables the item. Any other non-empty value disables it,
                // and a missing value leaves it false.
                pluginItem.setEnabled(String.valueOf(1).equals(value));
            }
            value = (String) map.get(StringDecoder2.decode(new byte[]{}, 20));
            if (!TextUtils.isEmpty(value)) {
                pluginItem.setExtraInfo(value);
            }
            // fromMap runs last and never touches enabled or extraInfo, so the base fields come
            // from the same map.
            fromMap(map, pluginItem);
            return pluginItem;
        }
    }

    public Map buildParams() {
        HashMap hashMap = new HashMap();
        // The flag is always written, as 1 or 0, while the other fields are written only when
        // non-empty.
        hashMap.put(StringDecoder.decode(new byte[]{}, 166), String.valueOf(this.enabled ? 1 : 0));
        if (!TextUtils.isEmpty(this.extraInfo)) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 17), this.extraInfo);
        }
        // If any key toMap writes matches one of the two keys above, toMap's value replaces it,
        // because it runs last.
        toMap(hashMap);
        return hashMap;
    }

    public String getIdOrName() {
        // Prefers parentId over the item's own name, so a child is identified by the key of its
        // parent.
        if (!TextUtils.isEmpty(this.parentId)) {
            return this.parentId;
        }
        return getName();
    }

    public boolean hasParent() {
        return !TextUtils.isEmpty(this.parentId);
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Outside debug builds this falls back to the default Object identity text, so the fields
        // appear only when Logger.DEBUG is set.
        if (!Logger.DEBUG) {
            return super.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 174)).append(this.name).append(StringDecoder.decode(new byte[]{}, 232)).append(this.parentId).append(StringDecoder.decode(new byte[]{}, 154)).append(this.iconUrl).append(StringDecoder2.decode(new byte[]{}, 236)).append(this.enabled).append(StringDecoder2.decode(new byte[]{}, 99)).append(this.category).append(StringDecoder2.decode(new byte[]{}, 225));
        return stringBuilder.toString();
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
