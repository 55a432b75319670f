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
    public LifecycleRegistry registry;

    public void onRestart() {
    }

    public LifecycleHelper(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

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
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 210) + intent);
        handleDeepLink(intent);
    }

    // Collects the extras and query parameters of an intent aimed at the configured component as deep link params.
    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getClassName().contains(AdConfig.getInstance().getConfigUrl())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    for (String next : extras.keySet()) {
                        AppLog.trace(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 5) + next + StringDecoder.decode(new byte[]{}, 213) + extras.get(next));
                        Object obj = extras.get(next);
                        if (obj == null) {
                            continue;
                        } else if (obj instanceof String) {
                            hashMap.put(next, extras.getString(next));
                        } else if (obj instanceof Long) {
                            hashMap.put(next, String.valueOf(extras.getLong(next)));
                        } else if (obj instanceof Integer) {
                            hashMap.put(next, String.valueOf(extras.getInt(next)));
                        } else if (obj instanceof Boolean) {
                            hashMap.put(next, String.valueOf(extras.getBoolean(next)));
                        } else {
                            hashMap.put(next, String.valueOf(extras.get(next)));
                        }
                    }
                    Uri data = intent.getData();
                    if (data != null) {
                        for (String next2 : data.getQueryParameterNames()) {
                            String queryParameter = data.getQueryParameter(next2);
                            hashMap.put(next2, queryParameter);
                            AppLog.trace(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 68) + next2 + StringDecoder2.decode(new byte[]{}, 131) + queryParameter);
                        }
                    }
                    if (hashMap.size() > 0) {
                        CyveVia.getInstance().setDeeplinkParams(hashMap);
                    }
                }
            }
        }
    }

    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        SdkBootstrap.handleActivityResult(activity, i, i2, intent);
    }

    public void maybeShowAd(boolean z) {
        int hideAdFlag = CyveVia.getInstance().getHideAdFlag();
        if (z && hideAdFlag != 1) {
            AdController.getController().onPendingShow();
        }
    }
}
