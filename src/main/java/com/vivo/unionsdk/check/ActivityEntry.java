/*
 * Holds one parsed activity component: the name kept by the base class, its intent filters and an
 * int the loader sets. toString joins the name and the filter list between decoded text pieces.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.ArrayList;

public class ActivityEntry extends ComponentName2 {

    /**
     * Starts empty and is handed out by reference from getIntentFilters, so callers can change it
     * directly.
     */
    private ArrayList intentFilters = new ArrayList();
    /**
     * PackageInfoLoader fills this from ActivityInfo.theme, so it holds a theme resource id.
     */
    private int flags;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return StringTableA.decode(new byte[]{}, 6) + getName() +
                StringTableB.decode(new byte[]{}, 107) + intentFilters + StringTableA.decode(new byte[]{}, 201);
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addIntentFilter(IntentFilter filter) {
        // Null filters are dropped, so the list holds only real IntentFilter objects.
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
