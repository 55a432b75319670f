package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for the vivo ad SDK's feedback item (id, type, title, subtitle, sub-items). */
public class AdItem {
    private final String id;
    private String title;
    private final String subtitle;
    private final ArrayList<AdItem> subItems = new ArrayList<>();
    private int type;

    public AdItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        type = json.optInt("type");
        JSONArray subs = json.optJSONArray("subItems");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            subItems.add(new AdItem(subs.optJSONObject(i)));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<AdItem> getSubItems() {
        return subItems;
    }
}
