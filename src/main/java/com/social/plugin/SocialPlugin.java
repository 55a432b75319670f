/*
 * Subclasses supply the channel's identity (platform id, app key, minimum version) and its order
 * handling. The base class keeps the fee config read by start3 and a one-shot result listener. A
 * result goes to the listener set with setResultListener; the listener is cleared on use, so the
 * next result reaches PaymentManager unless a new listener is set. The activity hooks are empty
 * defaults for subclasses to override.
 */
package com.social.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.config.params.ConfigState;
import app.config.params.PaymentManager;
import app.config.params.XmlConfigReader;

/*
 * A pay channel. PaymentManager sets each one up (isInstalled), finds it by its platform id, hands it the game's
 * orders (processResponse) and hears its results (sendCallback). A channel's fee info is the asset
 * pay/<platform id>.xml; `destroyed` is set once the channel is set up.
 */
public abstract class SocialPlugin {

    public interface ResultListener {
        void onResult(ConfigState info);
    }

    /**
     * Public and set only by destroy; nothing here sets it back to false.
     */
    public boolean destroyed;
    /**
     * Null until start3 runs, and null again after a failed read.
     */
    public XmlConfigReader payConfig;
    /**
     * Cleared by sendCallback after one use.
     */
    private ResultListener resultListener;

    public abstract boolean isInstalled(Context context);

    public abstract int getPlatformId();

    public abstract int getMinVersion();

    public abstract String getAppKey();

    public abstract void processResponse(Activity activity, ConfigState order);

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    // Reads the channel's fee info; true when the channel has one.
    public boolean start3(Context context) {
        // For example, platform id 7 reads the asset pay/7.xml; a missing asset throws an
        // IOException, caught below. try-with-resources closes the stream.
        try (InputStream in = context.getAssets().open("pay/" + getPlatformId() + ".xml")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all of them are read, so a multibyte
            // character split across two reads stays intact.
            payConfig = new XmlConfigReader(out.toString("UTF-8"));
        } catch (IOException e) {
            // Reset to null so that a config from an earlier successful read is not kept after a
            // failed one.
            payConfig = null;
        }
        // A file that parses but has no items counts as having no fee info, though payConfig still
        // holds it.
        return payConfig != null && payConfig.getItemCount() > 0;
    }

    public XmlConfigReader getRequest() {
        return payConfig;
    }

    // The channel's key for the game's channel list: its app key.
    public String getRequestKey() {
        return getAppKey();
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    // Hands a pay result to the listener set for this order, or else to the game.
    public void sendCallback(ConfigState result) {
        // The listener is cleared before it is called, so a listener that sets a new one inside
        // onResult keeps the new one for the next result.
        ResultListener listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onResult(result);
        } else {
            // With no listener set, the result goes to the shared PaymentManager.
            PaymentManager.getManager().onPayResult(result);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // The player's role, for a channel that reports it.
    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                               String partyName, int vipLevel, int power, String extra) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }
}
