/*
 * Entries are keyed by their own getName(), so adding an entry whose name is already present
 * replaces the earlier one. Activities and aliases share one map. getReceiverMap and
 * getProviderMap return the same names map, so a name added through addComponentName shows up in
 * both lookups.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityEntry;
import com.vivo.unionsdk.check.ComponentName2;

import java.util.HashMap;
import java.util.Map;

/** What the installed app holds, by name: activities (aliases with them), services, other names and meta-data. */
public class AppInfoHolder {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ComponentName2> services = new HashMap<>();
    private final Map<String, ComponentName2> names = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addActivityAlias(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addService(ComponentName2 entry) {
        services.put(entry.getName(), entry);
    }

    public void addComponentName(ComponentName2 entry) {
        names.put(entry.getName(), entry);
    }

    public void setMetaData(Bundle bundle) {
        metaData = bundle;
    }

    public Bundle getBundle() {
        return metaData;
    }

    /**
     * Returns the live map, not a copy; it is raw-typed, with names as keys and ActivityEntry
     * values.
     */
    public Map getActivityMap() {
        return activities;
    }

    public Map getServiceMap() {
        return services;
    }

    /** The names that must be held are looked up here. */
    public Map getReceiverMap() {
        return names;
    }

    /** The names that must not be held are looked up here. */
    public Map getProviderMap() {
        return names;
    }
}
