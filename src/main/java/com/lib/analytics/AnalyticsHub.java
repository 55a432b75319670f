/*
 * Fans analytics calls out to a list of AnalyticsProvider plugins and also passes many of them to
 * StatsManager through reportEvent. applicationAttachBaseContext fills the list by reading XML
 * entries from AssetLoader, taking one class name from each entry and instantiating it, so every
 * forwarding method called before that loops over an empty list. init runs each plugin's init once
 * and then sends startup events. reportEvent checks on first use whether StatsManager can be
 * obtained and keeps the outcome in engineState. Most methods just loop over plugins in load
 * order, while the level methods, setPlayerLevel and most event overloads also report to
 * StatsManager.
 */
package com.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AssetLoader;
import app.ads.util.runtime.TimeSyncState;
import app.base.Singleton;
import app.stats.service.StatsManager;
import app.core.prefs.PrefsManager;
import analytics.bridge.AnalyticsProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsHub extends Singleton {

    /**
     * Providers in the order their class names were first found; only instantiatePlugin adds to it
     * and nothing here removes entries.
     */
    private final List<AnalyticsProvider> plugins = new ArrayList<AnalyticsProvider>();
    /**
     * -1 means StatsManager has not been tried, 0 that obtaining it threw, and 1 that it can be
     * used; only reportEvent changes it, and state 0 is never retried.
     */
    private int engineState = -1;
    /**
     * Set before the plugins are initialised, so any later init call does nothing.
     */
    private boolean initialized = false;

    /** 加载插件 */
    private void loadPlugins(Context context) {
        List<String> sdks = new ArrayList<String>();
        try {
            // Reads XML sources named by a PrefsManager value; a null or empty result returns
            // early and leaves the plugin list unchanged.
            List<String> xmlList = AssetLoader.loadFromSource(context, PrefsManager.instance().getValue(StringDecoder.decode(new byte[] {}, 238)));
            if(xmlList == null || xmlList.size() == 0) {
                return;
            }
            
            for(String xmlString : xmlList) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Do not resolve external entities or DTDs where the parser supports it
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (ParserConfigurationException ignore) {
                }
                // An IOException or SAXException on any entry jumps to the catch blocks below,
                // which drops that entry and every entry after it.
                Document doc = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xmlString.getBytes()));
                Element plugin = doc.getDocumentElement();
                if (plugin != null) {
                    // Only the first element with the decoded tag name is used, and a class name
                    // found in several entries is kept once, so it yields one plugin.
                    Element node = (Element) plugin.getElementsByTagName(StringDecoder.decode(new byte[] {}, 71)).item(0);
                    if (node != null && !sdks.contains(node.getTextContent())) {
                        sdks.add(node.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so names gathered before a parse failure are still
        // instantiated.
        for (String sdk : sdks) {
            instantiatePlugin(sdk, context);
        }
    }

    private void instantiatePlugin(String name, Context context) {
        if (name == null) {
            return;
        }
        // Loads through this class's own loader, so a plugin class must be reachable from it.
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<?> superCls = AnalyticsProvider.class;
            Class<?> cls = classLoader.loadClass(name);
            // Classes that do not implement AnalyticsProvider are skipped. newInstance needs an
            // accessible no-argument constructor, and any exception, including a class that cannot
            // be found, is swallowed, so that plugin is simply absent.
            if (superCls.isAssignableFrom(cls)) {
                AnalyticsProvider plugin = (AnalyticsProvider) cls.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Casts whatever Singleton.getInstance returns for this class; the plugin list and the two
     * flags live on that object.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }

    public void reportEvent(String event, HashMap<String, String> parameters) {
        // Example: if StatsManager.getInstance throws on the first call, engineState stays 0, and
        // every later call from any event method skips StatsManager without trying again.
        if (engineState == -1) {
            engineState = 0;
            try {
                StatsManager.getInstance();
                // 若上行代码执行失败，则不会执行以下这行代码
            	engineState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (engineState == 1) {
            // parameters may be null here, because the level methods and the plain event path pass
            // null.
            StatsManager.getInstance().keyBehaviorEvent(event, parameters);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCodes, int resultCodes, Intent Intent) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onActivityResult(activity, requestCodes, resultCodes, Intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are loaded here, so this call must come before the others for any plugin to
        // receive them.
        loadPlugins(application);
        for (AnalyticsProvider plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double coins, int source) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.bonus(coins, source);
        }
    }

    public void bonus(String virtualCurrencyName, int type, double currencyAmount, int source) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.bonus(virtualCurrencyName, type, currencyAmount, source);
        }
    }

    public void buy(String item, int amount, double price) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.buy(item, amount, price);
        }
    }

    public void event(Context context, String event) {
        // Events that start with a decoded prefix get timing parameters and go through the map
        // overload, which also reports them to StatsManager.
        if (!TextUtils.isEmpty(event) && event.startsWith(StringDecoder2.decode(new byte[] {}, 37))) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            // Example: at 95 seconds, "40" goes under one key together with a fixed pair, and "95"
            // goes under the raw key; at 12 seconds, "12" goes under a different key and "12"
            // again under the raw key.
            int seconds = TimeSyncState.getShared().getSecondsSinceLastLaunch();
            String dValue = "";
            if (seconds > 40) {
                dValue = "" + 40;
                parameters.put(StringDecoder2.decode(new byte[] {}, 6), dValue);
                parameters.put(StringDecoder.decode(new byte[] {}, 135), StringDecoder.decode(new byte[] {}, 49));
            } else {
                dValue = "" + seconds;
                parameters.put(StringDecoder.decode(new byte[] {}, 24), dValue);
            }
            // The uncapped value is added whichever branch ran.
            dValue = "" + seconds;
            parameters.put(StringDecoder2.decode(new byte[] {}, 116), dValue);
            event(context, event, parameters);
        } else {
            // Other events reach the plugins unchanged and reach StatsManager with no parameters.
            for (AnalyticsProvider plugin : plugins) {
                plugin.event(context, event);
            }
            reportEvent(event, null);
        }
    }

    public void event(Context context, String event, String var) {
        // A null value falls back to the two-argument overload, so prefixed events still get their
        // timing parameters.
        if (var == null) {
            event(context, event);
            return;
        }
        for (AnalyticsProvider plugin : plugins) {
            plugin.event(context, event, var);
        }
        // StatsManager gets a one-entry map whose key is the event name itself.
        HashMap<String, String> parameters = new HashMap<String, String>(1);
        parameters.put(event, var);
        reportEvent(event, parameters);
    }

    public void event(Context context, String event, HashMap<String, String> parameters) {
        try {
            // Because the map is copied first, a null map throws here and is caught below, and
            // then nothing is sent to any plugin or to StatsManager.
            HashMap<String, String> common = new HashMap<String,String>(parameters);
            for (AnalyticsProvider plugin : plugins) {
                // Each plugin, and StatsManager below, gets its own copy, so a receiver that
                // changes its map cannot affect the others or the caller.
                plugin.event(context, event, new HashMap<String,String>(common));
            }
            reportEvent(event, new HashMap<String,String>(common));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void eventValue(Context context, String event, HashMap<String, String> parameters, int var) {
        for (AnalyticsProvider plugin : plugins) {
            // Unlike the other event methods, this one does not report to StatsManager.
            plugin.eventValue(context, event, parameters, var);
        }
    }

    public void failLevel(String level, String reason) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.failLevel(level, reason);
        }
        // StatsManager gets the level appended to a decoded prefix, with no parameters;
        // finishLevel, setPlayerLevel and startLevel follow the same pattern.
        reportEvent(StringDecoder.decode(new byte[] {}, 11) + level, null);
    }

    public void finishLevel(String level, String reason) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.finishLevel(level, reason);
        }
        reportEvent(StringDecoder.decode(new byte[] {}, 222) + level, null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            // Plugins are initialised before the startup events below are sent, so they receive
            // those events.
            for (AnalyticsProvider plugin : plugins) {
                plugin.init(context);
            }

            // When the stored int is 0, 1 is written through MmkvStore and an extra event is sent
            // before the event that every first init sends.
            int firstOpen = MmkvStore.getInt(StringDecoder2.decode(new byte[] {}, 217), 0);
            if (firstOpen == 0) {
                MmkvStore.putInt(StringDecoder2.decode(new byte[] {}, 45), 1);
                event(context, StringDecoder2.decode(new byte[] {}, 112));
            }

            event(context, StringDecoder.decode(new byte[] {}, 163));
            
        }
    }

    public void limitedEvent(Context context, String event,
            HashMap<String, String> parameters) {
        // A caller's non-null map is changed in place and gains four entries.
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }
        // Each value from az is turned into a string and stored under a decoded key.
        String handsetModel = az.xoFUhkphfv();
        parameters.put(StringDecoder2.decode(new byte[] {}, 88), handsetModel);
        String networkType = "" + az.gXzQRMTLETApd();
        parameters.put(StringDecoder2.decode(new byte[] {}, 175), networkType);
        String batteryLevel = "" + az.pCHhTHTPI();
        parameters.put(StringDecoder.decode(new byte[] {}, 15), batteryLevel);
        String appVersionCode = "" + az.rPQZXd();
        parameters.put(StringDecoder2.decode(new byte[] {}, 192), appVersionCode);
        // Only plugins receive the result; StatsManager is not called.
        for (AnalyticsProvider plugin : plugins) {
            plugin.event(context, event, parameters);
        }
    }

    public void onPageEnd(String name) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onPageEnd(name);
        }
    }

    public void onPageStart(String name) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.onPageStart(name);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.pay(cash, coin, source);
        }
    }

    public void pay(double currencyAmount, String orderID, int item, double ammount, int paymentType) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.pay(currencyAmount, orderID, item, ammount, paymentType);
        }
    }

    public void profileSignIn(String accountId) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.profileSignIn(accountId);
        }
    }

    public void profileSignIn(String platform, String accountId) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.profileSignIn(platform, accountId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsProvider plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> event) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.setFirstLaunchEvent(context, event);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.setPlayerLevel(level);
        }
        reportEvent(StringDecoder.decode(new byte[] {}, 24) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.startLevel(level);
        }
        reportEvent(StringDecoder2.decode(new byte[] {}, 211) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.trackCommonParameter(parameters);
        }
    }

    public void trackCustomParameter(String name) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.trackCustomParameter(name);
        }
    }

    public void use(String item, int amount, double price) {
        for (AnalyticsProvider plugin : plugins) {
            plugin.use(item, amount, price);
        }
    }

}
