package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's template engine cache of the nodes of one template: it keeps the attributes
 * whose values are expressions ("${...}"), to be bound to the ad's data later.
 */
public class ViewCache {
    public static final class Item {
        public final ViewBase view;
        public final int key;
        public final String value;
        public final int type;

        Item(ViewBase view, int key, String value, int type) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Item(view, key, value, type));
    }

    public List<Item> getItems() {
        return items;
    }
}
