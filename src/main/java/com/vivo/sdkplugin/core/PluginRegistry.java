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

    public PluginItem getPluginByKey(String str) {
        return (PluginItem) this.keyToPlugin.get(str);
    }

    public PluginItem getPluginByPackage(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (this.pkgToKey.size() > 0) {
                str = (String) this.pkgToKey.get(str);
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                return (PluginItem) this.keyToPlugin.get(str);
            }
            return null;
        }
        return null;
    }

    public void removePlugin(String str, int i) {
        this.pkgToKey.remove(str);
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    public void setCurrentPackage(String str) {
        this.currentPackage = str;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    // Only plugins registered for this application's own package are kept.
    public void registerPlugin(String str, PluginItem pluginItem, PluginItem pluginItem2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 68)).append(str).append(StringDecoder2.decode(new byte[]{}, 28)).append(this.context.getPackageName());

        Logger.debug(StringDecoder.decode(new byte[]{}, 236), stringBuilder.toString());
        if (this.context.getPackageName().equals(str)) {
            synchronized (this.keyToPlugin) {
                this.keyToPlugin.put(pluginItem.getName(), pluginItem);
                if (pluginItem2 != null) {
                    this.keyToPlugin.put(pluginItem2.getName(), pluginItem2);
                }
            }
            this.pkgToKey.put(str, pluginItem.getName());
        }
    }
}
