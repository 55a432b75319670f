/*
 * Saves the cookie from the page's login as the local token through TokenUtils.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.utils.TokenUtils;

/** Off the main thread after the page's login: keeps the account's cookie as the local token. */
public class LoginCallback implements Runnable {
    private final WebPage.JsBridge bridge;
    private final PluginItem pluginInfo;
    private final String cookie;

    public LoginCallback(WebPage.JsBridge bridge, PluginItem pluginInfo, String cookie) {
        this.bridge = bridge;
        this.pluginInfo = pluginInfo;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        // A null cookie leaves the stored token as it was.
        if (cookie != null) {
            // The application context is passed, not the page's activity, so the token store is
            // not handed a reference to the activity.
            TokenUtils.updateToken(bridge.page().getActivity().getApplicationContext(), cookie);
        }
    }
}
