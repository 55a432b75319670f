/*
 * Entry points that assemble report parameters and send them through DeviceParams or, for
 * payments, directly through HttpClient. Event reports put the event and its numbered values into
 * a map. fillCommonParams then looks up plugin names and the app type for the running package and
 * passes everything to DeviceParams.fillAndReport. reportPay builds its own map from
 * fillDeviceInfo and the pay info, posts it to the pay URL and parses the reply with DataParser.
 */
package com.vivo.unionsdk.info;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.utils.AppInfo;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class ReportHelper {

    /**
     * Sends the package version, a pay or non-pay label, the caller's string, the app version name
     * and the SDK version as values 1 to 5 of one event. If reading the package version fails, the
     * call returns without reporting. Any exception while reporting is swallowed.
     */
    private static void collectAppInfo(Context context, boolean isPay, String str) {
        String event = StringDecoder2.decode(new byte[]{}, 200);
        String packageVersion;
        try {
            packageVersion = DeviceUtils2.getPackageVersion(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String str2 = isPay ? StringDecoder.decode(new byte[]{}, 209) : StringDecoder2.decode(new byte[]{}, 1);
        try {
            String apkVersionName = AppInfo.getVersionName(context);
            String sdkVersion = AppInfo.getSdkVersion();
            reportStrings(context, event, packageVersion, str2, str, apkVersionName, sdkVersion);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    public static void stub(Context context, String str) {
    }

    /**
     * Creates the DeviceParams singleton early, which also starts its background thread.
     */
    public static void init(Context context) {
        DeviceParams.getInstance(context);
    }


    public static void reportPay(Context context, VivoPayInfo vivoPayInfo) {
        HashMap hashMap = new HashMap();
        // Only the identifier entries come from DeviceParams. No UUID, time or OS entries are
        // added on this path.
        DeviceParams.fillDeviceInfo(hashMap, context);


        String deviceModel = DeviceUtils.getModel();
        hashMap.put(StringDecoder.decode(new byte[]{}, 198), deviceModel);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 236));

        String deviceBrand = DeviceUtils.getBrand();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 26), deviceBrand);

        String appId = vivoPayInfo.getAppId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 91), appId);

        // The transaction number and the CP order number are each sent only when non-empty.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String transNo = vivoPayInfo.getTransNo();
            hashMap.put(StringDecoder.decode(new byte[]{}, 177), transNo);
        }

        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNo = vivoPayInfo.getCpOrderNo();
            hashMap.put(StringDecoder.decode(new byte[]{}, 58), cpOrderNo);
        }

        String channel = ChannelInfoManager.getInstance().getChannelInfo();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 89), channel);

        hashMap.put(StringDecoder.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 84));

        // This request passes a TimeoutTask and a DataParser, so the reply is parsed into a
        // DataResult, unlike reports sent by fillAndReport.
        HttpClient.request(ResourceUtils.PAY_URL, hashMap, new TimeoutTask(context), new DataParser());
    }


    public static void reportStrings(Context context, String event, String... values) {
        // An empty event or a null context drops the report silently. Values are keyed by a shared
        // prefix plus a 1-based index: for ("a", "b") the map gets prefix+"1" = "a" and prefix+"2"
        // = "b". The common fields are then added and the map is sent.
        if (TextUtils.isEmpty(event) || context == null) {
            return;
        }
        HashMap params = new HashMap();
        params.put(StringDecoder2.decode(new byte[]{}, 215), event);
        int i = 1;
        while (true) {
            if (i <= values.length) {
                params.put(StringDecoder.decode(new byte[]{}, 105) + i, values[i - 1]);
                i++;
            } else {
                fillCommonParams(params, context);
                return;
            }
        }

    }

    public static void reportAppInfo(Context context, boolean isPay, String str) {
        collectAppInfo(context, isPay, str);
    }

    public static void fillCommonParams(HashMap map, Context context) {
        String packageName = context.getPackageName();
        String pluginName = null;
        String subPluginName = null;
        // Both names stay null when no plugin is registered for the package, and DeviceParams then
        // does its own lookup.
        PluginItem plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
        if (plugin != null) {
            pluginName = plugin.getIdOrName();
            subPluginName = plugin.getName();
        }
        // The app type decides which request suffix fillAndReport uses: 0 gives one suffix and any
        // other value gives the second.
        int appType = LoginHelper.getAppType(context, packageName);
        fillParamsFull(map, context, appType, packageName, pluginName, subPluginName, true);
    }


    public static void fillBasicParams(HashMap map, Context context, int appType, String packageName, String pluginName) {
        // Passes null as subPluginName and always adds the channel entry.
        fillParamsNoSub(map, context, appType, packageName, pluginName, true);
    }


    public static void fillParamsWithSub(HashMap params,
                                         Context context,
                                         int appType,
                                         String packageName,
                                         String pluginName,
                                         String subPluginName) {
        fillParamsFull(params, context, appType, packageName, pluginName, subPluginName, true);
    }

    public static void fillParamsFull(HashMap params,
                                      Context context,
                                      int appType,
                                      String packageName,
                                      String pluginName,
                                      String subPluginName,
                                      boolean addChannel) {
        // This fills and also sends, because fillAndReport posts the map once it is filled.
        DeviceParams.fillAndReport(params, context, appType, packageName, pluginName, subPluginName, addChannel);
    }

    public static void fillParamsNoSub(HashMap params,
                                       Context context,
                                       int appType,
                                       String packageName,
                                       String pluginName,
                                       boolean addChannel) {
        DeviceParams.fillAndReport(params, context, appType, packageName, pluginName, null, addChannel);
    }


}
