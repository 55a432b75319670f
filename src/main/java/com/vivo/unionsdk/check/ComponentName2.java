/*
 * equals is not overridden, so two entries with the same name are still distinct objects;
 * AppInfoHolder keys its maps by the name string instead.
 */
package com.vivo.unionsdk.check;

/** A named part of the app (component, permission, meta-data item) that the self-check compares. */
public class ComponentName2 {
    private final String name;

    public ComponentName2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
