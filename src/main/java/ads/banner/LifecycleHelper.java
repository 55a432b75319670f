/*
 * Mirrors an activity's lifecycle into a LifecycleRegistry and forwards the same callbacks to
 * SdkBootstrap, EventCache, AdConfig and logging. The host activity calls each method from its
 * matching callback and can return getLifecycle() as its own Lifecycle. onResume and onNewIntent
 * both pass an intent to handleDeepLink, which gathers extras and query parameters into a map for
 * CyveVia. maybeShowAd links window focus to AdController's pending show.
 */
package ads.banner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import ad.nativeproxy.AdController;
import app.ads.util.runtime.AppLog;
import app.config.loader.AdConfig;
import ads.sdk.runtime.SdkBootstrap;
import ads.sdk.runtime.EventCache;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class LifecycleHelper {
    /**
     * Owned by this helper and advanced only by the handleLifecycleEvent calls below, so observers
     * see states in the order the host calls these methods.
     */
    public LifecycleRegistry registry;

    public void onRestart() {
    }

    public LifecycleHelper(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    /**
     * Moves the registry to CREATED first, then hands the activity to SdkBootstrap, sets the
     * EventCache level to 4 and applies AdConfig's fullscreen handling to the activity.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.onActivityRestarted(activity);
        EventCache.updateLevel(4);
        AdConfig.getInstance().applyFullscreen(activity);
    }

    public void onStart() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AppLog.trace(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 10));
    }

    public void onResume(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBootstrap.onActivityStarted2(activity);
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 87));
        // Re-reads the activity's current intent on every resume, so the same deep link params can
        // be collected and set again each time.
        handleDeepLink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkBootstrap.onActivityStopped2(activity);
    }

    public void onStop() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return this.registry;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.onNewIntent(activity, intent);
        // Logs the new intent, then runs it through the same deep link handling as the intent read
        // on resume.
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 210) + intent);
        handleDeepLink(intent);
    }

    // Collects the extras and query parameters of an intent aimed at the configured component as deep link params.
    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            ComponentName component = intent.getComponent();
            // Only intents with an explicit component whose class name contains the configured
            // string are handled; intents with no component are ignored.
            if (component != null && component.getClassName().contains(AdConfig.getInstance().getConfigUrl())) {
                Bundle extras = intent.getExtras();
                HashMap<String, String> deeplinkParams = new HashMap<>();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        AppLog.trace(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 5) + key + StringDecoder.decode(new byte[]{}, 213) + extras.get(key));
                        Object value = extras.get(key);
                        // Null values are skipped. String, Long, Integer and Boolean go through
                        // their typed getters and anything else through String.valueOf, so a Long
                        // 42 is stored as "42".
                        if (value == null) {
                            continue;
                        } else if (value instanceof String) {
                            deeplinkParams.put(key, extras.getString(key));
                        } else if (value instanceof Long) {
                            deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                        } else if (value instanceof Integer) {
                            deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                        } else if (value instanceof Boolean) {
                            deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            deeplinkParams.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }
                Uri data = intent.getData();
                if (data != null) {
                    // Query parameters are added after the extras, so a name present in both keeps
                    // the URI value. getQueryParameter returns only the first value of a repeated
                    // name.
                    for (String name : data.getQueryParameterNames()) {
                        String queryParameter = data.getQueryParameter(name);
                        deeplinkParams.put(name, queryParameter);
                        AppLog.trace(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 68) + name + StringDecoder2.decode(new byte[]{}, 131) + queryParameter);
                    }
                }
                // An empty map is never passed on, so finding nothing leaves whatever CyveVia
                // already holds untouched by this call.
                if (deeplinkParams.size() > 0) {
                    CyveVia.getInstance().setDeeplinkParams(deeplinkParams);
                }
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        SdkBootstrap.handleActivityResult(activity, requestCode, resultCode, intent);
    }

    /**
     * Calls onPendingShow only when the window gains focus and the hide flag is anything other
     * than 1; losing focus does nothing.
     */
    public void maybeShowAd(boolean hasFocus) {
        int hideAdFlag = CyveVia.getInstance().getHideAdFlag();
        if (hasFocus && hideAdFlag != 1) {
            AdController.getController().onPendingShow();
        }
    }
}
