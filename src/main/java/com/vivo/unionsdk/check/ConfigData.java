/*
 * Each entry lands in one of nine lists, chosen by the method called (add, insert or register) and
 * by the parameter type, which Java picks at compile time from the argument's declared type. The
 * getters return the live lists rather than copies, so a checker that changes a list changes this
 * object. The lists are raw ArrayLists, so readers must cast each element back to the type its
 * adder took.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/** What the reference manifest asks of the app, sorted by the kind of check that each entry gets. */
public class ConfigData {
    private final ArrayList activityEntries = new ArrayList();
    private final ArrayList serviceEntries2 = new ArrayList();
    private final ArrayList serviceEntries = new ArrayList();
    private final ArrayList groupAbsentItems = new ArrayList();
    private final ArrayList groupPresentItems = new ArrayList();
    private final ArrayList bundleItems = new ArrayList();
    private final ArrayList resourceNames1 = new ArrayList();
    private final ArrayList resourceNames2 = new ArrayList();
    private final ArrayList resourceNames3 = new ArrayList();

    /** An activity that must be there with the same theme and filters. */
    public void add(ActivityEntry entry) {
        activityEntries.add(entry);
    }

    /** An activity that must not be there. */
    public void insert(ActivityEntry entry) {
        // insert with an ActivityEntry fills serviceEntries2, which is read back through
        // getServiceEntries2.
        serviceEntries2.add(entry);
    }

    /** A service that must be there. */
    public void register(ActivityEntry entry) {
        serviceEntries.add(entry);
    }

    /** A name that the app must hold. */
    public void add(ComponentName2 entry) {
        groupAbsentItems.add(entry);
    }

    /** A name that the app must not hold. */
    public void insert(ComponentName2 entry) {
        groupPresentItems.add(entry);
    }

    /** A meta-data item with its expected value. */
    public void add(ConfigItem item) {
        bundleItems.add(item);
    }

    /**
     * The three String overloads fill resourceNames1, resourceNames2 and resourceNames3
     * respectively, for add, insert and register.
     */
    public void add(String resourceName) {
        resourceNames1.add(resourceName);
    }

    public void insert(String resourceName) {
        resourceNames2.add(resourceName);
    }

    public void register(String resourceName) {
        resourceNames3.add(resourceName);
    }

    /**
     * Callers get the same list on every call, with entries in the order they were added.
     */
    public ArrayList getActivityEntries() {
        return activityEntries;
    }

    public ArrayList getServiceEntries2() {
        return serviceEntries2;
    }

    public ArrayList getServiceEntries() {
        return serviceEntries;
    }

    public ArrayList getGroupAbsentItems() {
        return groupAbsentItems;
    }

    public ArrayList getGroupPresentItems() {
        return groupPresentItems;
    }

    public ArrayList getBundleItems() {
        return bundleItems;
    }

    public ArrayList getResourceNames1() {
        return resourceNames1;
    }

    public ArrayList getResourceNames2() {
        return resourceNames2;
    }

    public ArrayList getResourceNames3() {
        return resourceNames3;
    }
}
