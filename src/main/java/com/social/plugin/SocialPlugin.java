package com.social.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.config.params.ConfigState;
import app.config.params.PaymentManager;
import app.config.params.XmlConfigReader;

/**
 * A pay channel: set up once (destroyed marks it set up), given orders by the pay manager, and answering each order
 * to the manager and to its own result listener. Its fee list is payConfig.
 */
public abstract class SocialPlugin {
    public interface ResultListener {
        void onResult(ConfigState info);
    }

    // true once the channel is set up
    public boolean destroyed;
    public XmlConfigReader payConfig;
    private ResultListener resultListener;

    public abstract boolean isInstalled(Context context);

    public abstract int getPlatformId();

    public abstract void processResponse(Activity activity, ConfigState order);

    public int getMinVersion() {
        return 0;
    }

    public String getAppKey() {
        return "";
    }

    // the page that the game manager opens for this channel, if any
    public String getRequestKey() {
        return null;
    }

    public XmlConfigReader getRequest() {
        return payConfig;
    }

    // whether the channel can start in this context
    public boolean start3(Context context) {
        return context != null;
    }

    public final void destroy() {
        destroyed = true;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    // an order's answer: to the listener that waits for it, then to the pay manager
    public void sendCallback(ConfigState result) {
        handleResult(result);
    }

    public void handleResult(ConfigState result) {
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(result);
        }
        PaymentManager.getManager().handleOrder(result);
    }

    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                               String partyName, int vipLevel, int power, String extra) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
