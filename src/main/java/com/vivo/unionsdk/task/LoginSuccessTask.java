/*
 * Takes a plugin item for an account signed in elsewhere and makes it this package's login.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;

/** Takes an account that signed in elsewhere: registers it for this package and reports the login. */
public class LoginSuccessTask implements Runnable {
    public final LoginHelper controller;
    public final PluginItem plugin;
    public final String openId;
    public final String userName;
    public final String pluginKey;
    public final String extend;
    public final Activity activity;

    public LoginSuccessTask(LoginHelper controller, PluginItem plugin, String openId, String userName,
            String pluginKey, String extend, Activity activity) {
        this.controller = controller;
        this.plugin = plugin;
        this.openId = openId;
        this.userName = userName;
        this.pluginKey = pluginKey;
        this.extend = extend;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registered under the activity's package before handleLoginSuccess, so a lookup by
        // package during success handling finds it; the third argument is null.
        PluginRegistry.getInstance().registerPlugin(activity.getPackageName(), plugin, null);
        // Only the plugin goes on; the open id, user name, key and extend values are not passed.
        controller.handleLoginSuccess(plugin);
    }
}
