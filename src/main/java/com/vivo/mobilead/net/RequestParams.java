/*
 * Builds ad request query strings. fillDeviceInfo fills a caller's map with build, device, session
 * and configuration values, many of them passed through urlEncode, and appendParams and
 * appendParam write map entries onto a URL. These two call each other: a value that splits into
 * several pieces has its first piece appended under the key, and the rest is parsed by parseQuery
 * into a new map that goes back through appendParams. filterKeys copies only the requested keys
 * out of a map, and getKeys returns the static keys array.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.util.DeviceInfoProvider;
import com.vivo.mobilead.util.NetworkUtils2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {
    
    /**
     * getKeys returns this same array instance, so a caller that changes its elements changes them
     * for every later caller.
     */
    private static String[] keys = new String[]{ };
    
    /**
     * 将map中的每个参数拼接到URL上
     */
    public static String appendParams(String url, Map<String, String> map) {
        // A null url comes back as null, and a null map leaves the url unchanged.
        if (url == null || map == null)
            return url;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key are skipped here, and appendParam also drops empty keys. A
            // null value still goes through and ends up as the literal text "null", because
            // appendEncodedParam concatenates it.
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        // This runs after all entries are appended. If the url contains this marker it is returned
        // as is; otherwise only the first match is rewritten.
        if (url.contains(StringDecoder.decode(new byte[]{ }, 193))) {
            return url;
        }
        // replaceFirst treats its first argument as a regular expression. The same decoded string
        // is the regex that parseQuery compiles.
        url = url.replaceFirst(StringDecoder2.decode(new byte[]{ }, 61), StringDecoder2.decode(new byte[]{ }, 183));
        return url;
    }
    
    /**
     * 拼接参数，key和value会进行urlencode特殊处理
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null)
            return url;
        try {
            // If encoding fails, the stack trace is printed and the raw key is used.
            key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{ }, 37));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                // Only non-null values are encoded; a null value stays null through the
                // concatenation below.
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{ }, 4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every call appends a leading separator, the key, a second separator and the value,
        // without checking what the url already holds.
        url += StringDecoder.decode(new byte[]{ }, 181) + key + StringDecoder2.decode(new byte[]{ }, 16) + value; //生成参数
        return url;
    }
    
    /**
     * Each regex match becomes one entry, with group 1 as the key and group 2 as the value, so a
     * repeated key keeps its last value. Null or blank input gives an empty map. Because the map
     * is a HashMap, appendParams re-appends the entries in no fixed order.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> queryParams = new HashMap<String, String>();
        if (query != null && query.trim().length() > 0) {
            // The pattern is compiled again on every call and needs at least two groups, or
            // m.group(2) throws IndexOutOfBoundsException.
            Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{ }, 61));
            Matcher m = p.matcher(query);
            while (m.find()) {
                queryParams.put(m.group(1), m.group(2));
            }
        }
        return queryParams;
    }
    
    /**
     * 拼接参数，key和value会进行urlencode特殊处理
     * 处理多值参数：第一个值拼接到key上，其余部分解析后再拼接
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key))
            return url;
        String[] strings = null;
        // Null or blank values are never split and go straight to appendEncodedParam.
        if (value != null && value.trim().length() > 0) {
            strings = value.split(StringDecoder.decode(new byte[]{ }, 122));
        }
        // The multi-value path runs only when the split gives two or more pieces. String.split
        // drops trailing empty pieces, so a value ending in the separator with nothing after it
        // yields one piece and is appended whole.
        if (strings != null && strings.length > 1) {
            url = appendEncodedParam(url, key, strings[0]);
            // This skips exactly one character after the first piece. If the value starts with the
            // separator, strings[0] is empty, and rest is the value minus its first character.
            String rest = value.substring(strings[0].length() + 1);
            Map<String, String> queryParams = parseQuery(rest);
            // The recursive appendParams also runs its marker check and replaceFirst step on this
            // intermediate url.
            url = appendParams(url, queryParams);
            return url;
        }
        url = appendEncodedParam(url, key, value);
        return url;
    }
    
    /**
     * Mutates the caller's map and ignores a null map. The whole body is inside one try, so an
     * exception stops filling at that point and keeps the entries already put.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            params.put(StringDecoder2.decode(new byte[]{ }, 127), urlEncode(Build.VERSION.RELEASE));
            params.put(StringDecoder2.decode(new byte[]{ }, 128), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder2.decode(new byte[]{ }, 4), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(new byte[]{ }, 252), urlEncode(String.valueOf(System.currentTimeMillis())));
            // The product name is stored without URL encoding, unlike the build values above.
            params.put(StringDecoder2.decode(new byte[]{ }, 86), SystemUtils.getProductName());
            // Every entry inside this block is skipped when AdManager holds no context.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoder.decode(new byte[]{ }, 222), urlEncode(String.valueOf(DeviceInfoProvider.getInstance(context).getScreenWidth())));
                params.put(StringDecoder.decode(new byte[]{ }, 123), urlEncode(String.valueOf(DeviceInfoProvider.getInstance(context).getScreenHeight())));
                // The same key is used again for vua further down, so a non-empty vua overwrites
                // this entry.
                params.put(StringDecoder.decode(new byte[]{ }, 250), urlEncode(DeviceInfoProvider.getInstance(context).getOaid()));
                // Density and network type are digit strings and are stored unencoded.
                params.put(StringDecoder.decode(new byte[]{ }, 12), String.valueOf(DeviceInfoProvider.getInstance(context).getDensityDpi()));
                params.put(StringDecoder.decode(new byte[]{ }, 13), String.valueOf(DeviceInfoProvider.getInstance(context).getNetworkType()));
                String customStr = urlEncode(String.valueOf(ConfigHelper.getInstance().getCustom()));
                params.put(StringDecoder.decode(new byte[]{ }, 90), customStr);
                
                params.put(StringDecoder.decode(new byte[]{ }, 202), urlEncode(DeviceInfoProvider.getInstance(context).getModel()));
                params.put(StringDecoder.decode(new byte[]{ }, 127), ConfigHelper.getInstance().getConfigId());
                
                // IMEI and serial are added only when non-empty, so the map may lack these keys.
                String imei = DeviceInfoProvider.getInstance(context).getImei();
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringDecoder.decode(new byte[]{ }, 109), urlEncode(imei));
                }
                String seria = ConfigHelper.getInstance().getSerial();
                if (!TextUtils.isEmpty(seria)) {
                    params.put(StringDecoder2.decode(new byte[]{ }, 160), urlEncode(seria));
                }
                params.put(StringDecoder2.decode(new byte[]{ }, 71), DeviceInfoProvider.getInstance(context).getAndroidId());
                params.put(StringDecoder.decode(new byte[]{ }, 164), String.valueOf(DeviceInfoProvider.getInstance(context).getScreenOrientation()));
                params.put(StringDecoder2.decode(new byte[]{ }, 28), String.valueOf(DeviceInfoProvider.getInstance(context).getOperatorType()));
                params.put(StringDecoder2.decode(new byte[]{ }, 113), DeviceInfoProvider.getInstance(context).getDeviceName());
                
                
            }
            // These constants are put regardless of context, as "5852" and "3".
            params.put(StringDecoder2.decode(new byte[]{ }, 251), String.valueOf(3200 + 2652));
            params.put(StringDecoder.decode(new byte[]{ }, 61), StringDecoder.decode(new byte[]{ }, 30));
            params.put(StringDecoder.decode(new byte[]{ }, 220), String.valueOf(2 + 1));
            params.put(StringDecoder.decode(new byte[]{ }, 124), StringDecoder2.decode(new byte[]{ }, 205));
            
            
            params.put(StringDecoder.decode(new byte[]{ }, 218), urlEncode(String.valueOf(AdManager.getInstance().getMediaId())));
            
            // Starts empty; without a context the ConfigHelper value is never read, so the
            // SessionManager fallback below is taken.
            String sessionId = "";
            if (context != null) {
                sessionId = ConfigHelper.getInstance().getSessionId();
            }
            
            // The fallback runs when the ConfigHelper id is empty or equals this sentinel value.
            if (TextUtils.isEmpty(sessionId) || StringDecoder.decode(new byte[]{ }, 199).equals(sessionId)) {
                sessionId = SessionManager.getInstance().getSessionId();
                // 仅在回退到会话管理器的值时上报权限状态
                if (context != null) {
                    boolean isPermission = false;
                    // API 23 and later use checkSelfPermission; older versions check the same kind
                    // of grant through checkPermission with this process's pid and uid. The result
                    // is reported as 1 or 0, and only on the fallback path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isPermission = context.checkSelfPermission(StringDecoder2.decode(new byte[]{ }, 216)) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        String per = StringDecoder2.decode(new byte[]{ }, 255);
                        isPermission = context.checkPermission(per, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                    }
                    params.put(StringDecoder2.decode(new byte[]{ }, 240), String.valueOf(isPermission ? 1 : 0));
                }
            }
            params.put(StringDecoder.decode(new byte[]{ }, 119), urlEncode(sessionId));
            params.put(StringDecoder.decode(new byte[]{ }, 216), urlEncode(ConfigHelper.getInstance().getAppPackage()));
            // NetworkUtils2.getConnectionType is called twice, once for this check and once for
            // the stored value.
            if (!TextUtils.isEmpty(String.valueOf(NetworkUtils2.getConnectionType()))) {
                params.put(StringDecoder2.decode(new byte[]{ }, 225), String.valueOf(NetworkUtils2.getConnectionType()));
            }
            String vua = ConfigHelper.getInstance().getVua();
            if (!TextUtils.isEmpty(vua)) {
                params.put(StringDecoder.decode(new byte[]{ }, 250), vua);
            }
            // The version code is added only when the version string is non-empty and a context
            // exists.
            String ver = ConfigHelper.getInstance().getVersion();
            if (!TextUtils.isEmpty(ver)) {
                params.put(StringDecoder.decode(new byte[]{ }, 27), urlEncode(ver));
                if (context != null) {
                    params.put(StringDecoder.decode(new byte[]{ }, 144), String.valueOf(DeviceInfoProvider.getInstance(context).getVersionCode()));
                }
            }
            
            // The request id and extra info are stored without URL encoding.
            params.put(StringDecoder.decode(new byte[]{ }, 130), ConfigHelper.getInstance().getRequestId());
            params.put(StringDecoder2.decode(new byte[]{ }, 59), ConfigHelper.getInstance().getExtraInfo());
            params.put(StringDecoder2.decode(new byte[]{ }, 175), String.valueOf(ConfigHelper.getInstance().getStatusFlags()));
            params.put(StringDecoder2.decode(new byte[]{ }, 208), String.valueOf(ConfigHelper.getInstance().getSdkMode()));
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static String urlEncode(String value) {
        try {
            // On any exception the input comes back unchanged; a null input makes
            // URLEncoder.encode throw NullPointerException, so urlEncode(null) returns null.
            return URLEncoder.encode(value, StringDecoder2.decode(new byte[]{ }, 81));
        } catch (Exception e) {
            return value;
        }
    }
    
    
    /**
     * 根据keys过滤参数
     *
     * @param keys   需要过滤的key
     * @return 返回通过keys过滤后的params
     */
    public static Map<String, String> filterKeys(Map<String, String> params, String[] keys) {
        // Always returns a new map and never null. Keys missing from params are skipped, and the
        // order of the keys array has no effect on the result.
        Map<String, String> map = new HashMap<String, String>();
        if (params == null || params.isEmpty() || keys == null || keys.length <= 0) {
            return map;
        }
        for (String key : keys) {
            if (params.containsKey(key))
                map.put(key, params.get(key));
        }
        return map;
    }
    
    public static String[] getKeys() {
        return keys;
    }
}
