/*
 * Closes the login page behind the given bridge.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.core.PluginItem;

/** After the page's login: the login page has done its work and closes. */
public class LoginRunnable implements Runnable {
    private final WebPage.JsBridge bridge;
    private final PluginItem pluginInfo;
    private final String params;

    public LoginRunnable(WebPage.JsBridge bridge, PluginItem pluginInfo, String params) {
        this.bridge = bridge;
        this.pluginInfo = pluginInfo;
        this.params = params;
    }

    @Override
    public void run() {
        // finish ends the page's activity, returning to the activity below it in the task.
        bridge.page().finish();
    }
}
