/*
 * Builds the common parameter map for a report and hands it to HttpClient. A singleton holds the
 * application context, a lazily created UUID that persists across runs, and a Handler on its own
 * background thread. fillAndReport runs fillParams, which calls fillDeviceInfo for identifier
 * entries and then adds model, brand, UUID, time, OS, package, plugin and API-level entries. It
 * then picks the request suffix from the app type.
 */
package com.vivo.unionsdk.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class DeviceParams {

    private static DeviceParams instance;
    private Context context;
    private String uuid;
    private Handler handler;

    /**
     * Starts a dedicated HandlerThread, so the Handler returned by getHandler runs posted work off
     * the caller's thread.
     */
    private DeviceParams(Context ctx) {
        context = ctx;
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 25));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private String getUuid() {
        // Reads the in-memory value first, then the one saved in CacheTimeStore. A random UUID is
        // generated and saved only when both are empty, so the same value is reused after a
        // restart.
        if (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(uuid = CacheTimeStore.getInstance(context).getStoredUuid())) {
            uuid = UUID.randomUUID().toString();
            CacheTimeStore.getInstance(context).saveUuid(uuid);
        }
        return uuid;
    }


    /**
     * 填充上报所需的公共参数
     */
    private static void fillParams(HashMap map, Context ctx, int appType, String packageName, String pluginName, String subPluginName, boolean addChannel) {
        if (map == null)
            map = new HashMap();
        //插件信息，对应到具体插件包名
        if (TextUtils.isEmpty(pluginName)) {
            // When no plugin name is given, a plugin registered for the package supplies both
            // names, overriding any subPluginName passed in. With no such plugin, pluginName falls
            // back to the registry's current package and subPluginName is kept.
            PluginItem plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (plugin != null) {
                // The three assignments pass through subPluginName: for getIdOrName "x" and
                // getName "y", pluginName ends as "x" and subPluginName as "y".
                subPluginName = plugin.getIdOrName();
                String name = plugin.getName();
                pluginName = subPluginName;
                subPluginName = name;
            } else {
                pluginName = PluginRegistry.getInstance().getCurrentPackage();
            }
        }

        fillDeviceInfo(map, ctx);

        String deviceModel = DeviceUtils.getModel();
        map.put(StringDecoder2.decode(new byte[]{}, 67), deviceModel);

        String deviceBrand = DeviceUtils.getBrand();
        map.put(StringDecoder.decode(new byte[]{}, 225), deviceBrand);

        // Goes through getInstance, so this works before the singleton exists, and every report
        // carries the same UUID.
        String uuid = DeviceParams.getInstance(ctx).getUuid();
        map.put(StringDecoder.decode(new byte[]{}, 45), uuid);

        //上报的时间
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put(StringDecoder.decode(new byte[]{}, 152), timestamp);

        String time = StringDecoder2.decode(new byte[]{}, 164);
        // A Throwable while formatting the date is logged, and the remaining entries are still
        // added.
        try {
            map.put(time, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable t) {
            String e = t.toString();
            Logger.error(StringDecoder2.decode(new byte[]{}, 131), e);
        }

        String osVersion = DeviceUtils2.getOsInfo(ctx);
        map.put(StringDecoder.decode(new byte[]{}, 83), osVersion);

        String type = String.valueOf(appType);
        map.put(StringDecoder.decode(new byte[]{}, 57), type);

        map.put(StringDecoder2.decode(new byte[]{}, 30), packageName);

        map.put(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 218));

        map.put(StringDecoder2.decode(new byte[]{}, 88), pluginName);

        map.put(StringDecoder.decode(new byte[]{}, 6), subPluginName);

        // Concatenating with an empty string stores the text "null" rather than null when the
        // property lookup returns null.
        String ro = "" + DeviceUtils2.getSystemProperty(ctx, StringDecoder.decode(new byte[]{}, 93));
        map.put(StringDecoder2.decode(new byte[]{}, 7), ro);

        //安卓API
        String sdkApi = String.valueOf(Build.VERSION.SDK_INT);
        map.put(StringDecoder.decode(new byte[]{}, 182), sdkApi);

        // fillCommonParams, fillBasicParams and fillParamsWithSub all pass true here.
        if (addChannel) {
            String channel = ChannelInfoManager.getInstance().getChannelInfo();
            map.put(StringDecoder2.decode(new byte[]{}, 90), channel);
        }
    }


    /**
     * Synchronized, so concurrent first calls create one instance. Only the application context is
     * stored, and later calls ignore their argument.
     */
    public static synchronized DeviceParams getInstance(Context ctx) {
        if (instance == null) {
            instance = new DeviceParams(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * 填充设备标识参数
     */
    public static void fillDeviceInfo(HashMap map, Context context) {
        // OAID, VAID and AAID entries are added only on API 28 (P) and above. When getMiitIds
        // returns null, three entries are written as empty strings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIds ids = DeviceUtils.getMiitIds(context);
            if (ids != null) {
                String oaid = ids.getOaid();
                map.put(StringDecoder.decode(new byte[]{}, 33), oaid);
                String vaid = ids.getVaid();
                map.put(StringDecoder2.decode(new byte[]{}, 184), vaid);
                String aaid = ids.getAaid();
                map.put(StringDecoder.decode(new byte[]{}, 212), aaid);
            } else {
                map.put(StringDecoder2.decode(new byte[]{}, 59), "");
                map.put(StringDecoder.decode(new byte[]{}, 37), "");
                map.put(StringDecoder.decode(new byte[]{}, 170), "");
            }
        }

        // The device ID is added only when this default SharedPreferences boolean is true; it
        // defaults to false. A null context skips only this step.
        if (null != context) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean flag = sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, 97), false);
            if (flag) {
                String deviceId = DeviceUtils.getDeviceId(context);
                map.put(StringDecoder2.decode(new byte[]{}, 144), deviceId);
            }

        }
    }

    /**
     * 拼接上参数上传
     */
    public static void fillAndReport(HashMap params,
                                     Context context,
                                     int appType,
                                     String packageName,
                                     String pluginName,
                                     String subPluginName,
                                     boolean addChannel) {
        // Fills the map in place and sends it. appType 0 selects one suffix and any other value
        // selects the second. No callback or parser is passed, so the response is not handled
        // here.
        fillParams(params, context, appType, packageName, pluginName, subPluginName, addChannel);
        String suffix;
        if (appType == 0) {
            suffix = StringDecoder.decode(new byte[]{}, 11);
        } else {
            suffix = StringDecoder2.decode(new byte[]{}, 188);
        }
        HttpClient.request(suffix, params, null, null);
    }


    public Handler getHandler() {
        return handler;
    }

}
