/*
 * A registry for the whole process that maps plugin names to PluginItems and maps a package name
 * to the key of its primary plugin. registerPlugin reads the stored application Context, so init()
 * must be called first. Entries are added only for the app's own package. A lookup by package goes
 * through pkgToKey and then keyToPlugin.
 */
package com.vivo.sdkplugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class PluginRegistry {

    private static PluginRegistry instance;

    private Context context;

    private String currentPackage;
    private HashMap pkgToKey = new HashMap();
    private HashMap keyToPlugin = new HashMap();

    private PluginRegistry() {
    }

    public static synchronized PluginRegistry getInstance() {
        PluginRegistry pluginRegistry;
        synchronized (PluginRegistry.class) {
            if (instance == null) {
                instance = new PluginRegistry();
            }
            pluginRegistry = instance;
        }
        return pluginRegistry;
    }

    public PluginItem getPluginByKey(String key) {
        return (PluginItem) this.keyToPlugin.get(key);
    }

    /**
     * Returns null for an empty name, an empty package map, or a package with no mapped key.
     */
    public PluginItem getPluginByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (this.pkgToKey.size() > 0) {
                String key = (String) this.pkgToKey.get(packageName);
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                return (PluginItem) this.keyToPlugin.get(key);
            }
            return null;
        }
        return null;
    }

    public void removePlugin(String packageName, int i) {
        // Only the package mapping is removed; the plugins stay in keyToPlugin and can still be
        // found by key.
        this.pkgToKey.remove(packageName);
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    public void setCurrentPackage(String str) {
        this.currentPackage = str;
    }

    public void init(Context context) {
        if (this.context == null) {
            // Stores the application context rather than the one passed in; only the first call
            // has any effect.
            this.context = context.getApplicationContext();
        }
    }

    // Only plugins registered for this application's own package are kept.
    public void registerPlugin(String packageName, PluginItem pluginItem, PluginItem pluginItem2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 68)).append(packageName).append(StringDecoder2.decode(new byte[]{}, 28)).append(this.context.getPackageName());

        Logger.debug(StringDecoder.decode(new byte[]{}, 236), stringBuilder.toString());
        // context stays null until init() runs, so calling this earlier throws
        // NullPointerException.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (this.keyToPlugin) {
                // Each item is stored under its own name, so a repeated name replaces the earlier
                // item.
                this.keyToPlugin.put(pluginItem.getName(), pluginItem);
                if (pluginItem2 != null) {
                    this.keyToPlugin.put(pluginItem2.getName(), pluginItem2);
                }
            }
            // Only the primary item's name is tied to the package, so getPluginByPackage returns
            // that item and never the second one.
            this.pkgToKey.put(packageName, pluginItem.getName());
        }
    }
}
