/*
 * Holds app-wide settings and reporting helpers for an ad and analytics runtime in one lazily
 * created singleton, persisting values through MmkvStore. Two in-memory maps, pendingParams and
 * sessionParams, are filled from JSON by applyConfig, loadExtras, replaceSessionParams and
 * loadSessionParams, and are written back as JSON strings by savePendingParams and
 * saveSessionParams; flushAll runs both saves before handing queued events to EventQueue.
 * fetchRemoteConfig fills remoteData and remoteStatus from an asynchronous HTTP callback.
 * reportEvent and buildReportParams shape parameter maps for StatsReporter, and the gzip and asset
 * helpers support reading a compressed, encrypted asset.
 */
package app.config2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.EventCache;
import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.download.HttpRequestHelper;
import app.ads.util.runtime.AesUtils;
import app.ads.util.runtime.AssetUtils;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.Md5Utils;
import app.ads.util.runtime.NetworkTimeUtils;
import app.analytics.StatsReporter;
import app.constants.Constants;
import app.db.EventQueue;
import app.session.SessionState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Shared through the static instance field; the constructor is the implicit public one, so other
 * code can still create separate copies with their own maps.
 */
public class AppConfigStore {

    /**
     * Set on the first getInstance call and reused after that; it is public, so other code can
     * also replace it directly.
     */
    public static AppConfigStore instance;
    /**
     * Written by the fetchRemoteConfig callback from the top-level response object; it keeps its
     * initial value until a response parses.
     */
    public String remoteStatus = "";
    /**
     * Filled by replaceSessionParams (which clears it first) and loadSessionParams (which merges),
     * and persisted as JSON by saveSessionParams.
     */
    public HashMap<String, Object> sessionParams = new HashMap<>();
    /**
     * Filled by applyConfig and loadExtras, where a repeated key overwrites the earlier value, and
     * persisted as JSON by savePendingParams.
     */
    public HashMap<String, Object> pendingParams = new HashMap<>();

    /**
     * Taken from the nested data object of a remote config response; optString leaves it as an
     * empty string when that field is missing.
     */
    public String remoteData = "";

    /**
     * Creates the store on the first call and returns the same object afterwards; the check has no
     * locking.
     */
    public static AppConfigStore getInstance() {
        if (instance == null) {
            instance = new AppConfigStore();
        }
        return instance;
    }

    /**
     * Returns the stored value when one is present, otherwise asks UMConfigure, stores a non-empty
     * answer, and returns an empty string when none is available.
     */
    public String getUmengZid(Context context) {
        String zid = MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 45), "");
        try {
            // UMConfigure is only consulted when the stored value is empty, so a saved value skips
            // the SDK call entirely.
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(zid)) {
                    MmkvStore.putString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 212), zid);
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            // A failure in the SDK call is logged and the method falls through with whatever zid
            // held, usually the empty stored value.
            e.printStackTrace();
        }
        return zid;
    }

    /**
     * Looks up an asset whose file name is the MD5 hex of the az.ohiXS() result, gunzips it, and
     * passes the text with assetName as the second argument to AesUtils.decrypt; it returns an
     * empty string when the asset is absent or any step throws.
     */
    public String readEncryptedAsset(String assetName) {
        String localMD5 = Md5Utils.md5Hex(az.ohiXS());

        String strData = "";
        try {
            // readAsset returns null when the asset does not exist or cannot be read, and that
            // case skips decoding entirely.
            byte[] binData = readAsset(localMD5, AdSdkManager.obtain().getContext());
            if (binData != null) {
                // If gunzip fails and returns null, building the String throws, and the catch
                // below turns that into the empty-string result.
                binData = gunzip(binData);
                strData = AesUtils.decrypt(new String(binData), assetName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 3),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 242) + e);
        }
        return strData;
    }

    /**
     * Returns null both when the named asset does not exist and when opening or reading it throws
     * an IOException.
     */
    public byte[] readAsset(String fileName, Context content) {
        byte[] buffer = null;
        if (AssetUtils.assetExists(fileName, content)) {
            try {
                InputStream is = content.getAssets().open(fileName);
                // The buffer is sized from available(), and the single read below fills it from
                // the stream.
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * gzip 解压
     * @param data
     * @return
     */
    public static byte[] gunzip(byte[] data) {
        // Inflates gzip data fully into memory in 1024-byte chunks and returns the bytes, or null
        // when the input is not valid gzip or reading fails.
        byte[] unzipped = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream zis = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(data);
            zis = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            bos = new ByteArrayOutputStream();
            // read returns -1 only at the end of the inflated stream, and each chunk is copied
            // with its real length num, so a short final read adds no stray bytes.
            while ((num = zis.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }
            unzipped = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            // Failure path: the error is logged, the streams are closed, and null is returned; the
            // nested block only runs if logging itself throws, and then it closes the streams and
            // rethrows.
            try {
                e.printStackTrace();
                AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 37),
                        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 189) + e);
            } catch (Throwable e1) {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (zis != null) {
                        zis.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 28),
                            iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 76) + e2);
                }
                throw e1;
            }
            try {
                if (bos != null) {
                    bos.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
                AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 138),
                        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 215) + e1);
            }
            // unzipped is only assigned after the read loop finishes, so it is null here whenever
            // inflating failed.
            return unzipped;
        }
        // Success path: all three streams exist at this point, so they are closed without null
        // checks.
        try {
            bos.close();
            zis.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 156),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 147) + e);
        }
        return unzipped;
    }

    /**
     * 构建上报附加参数
     * @param name
     * @param duration 为 0 时按启动时间计算（秒）
     * @return
     */
    public HashMap<String, Object> buildReportParams(String name, int duration) {
        // Builds the common extras for a report: the gap since StatsReporter's lastActiveTime, and
        // a duration capped at 40.
        HashMap<String, Object> params = new HashMap<>();
        // 距上一次活跃的时间间隔
        Date now = NetworkTimeUtils.getInstance().getDate();
        // Both times are epoch milliseconds, so the gap is in milliseconds; a negative gap is
        // clamped to 0.
        int idleGap = (int) (now.getTime() - StatsReporter.getInstance().lastActiveTime);
        if (idleGap < 0) {
            idleGap = 0;
        }
        params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 158), idleGap);

        {
            // A duration of 0 means the caller has none, so seconds since
            // EventCache.getStartTime() are used instead; for example, 25,000 ms elapsed gives 25.
            if (duration == 0) {
                Date date = NetworkTimeUtils.getInstance().getDate();
                duration = (int) (date.getTime() - EventCache.getStartTime()) / 1000;
            }
        }
        // 时长最多上报 40
        if (duration > 40) {
            params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 144), 40);
            params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 67), 40);
            params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 214),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 102));
        } else {
            params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 24), duration);
            params.put(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 165), duration);
        }
        return params;
    }

    /**
     * 上报一个事件和参数
     *
     * @param eventName       事件名
     * @param extraParams     上报的附加参数及其值
     */
    public void reportEvent(String eventName, HashMap<String, String> extraParams) {
        // Copies extraParams into a fresh map and sends one or two StatsReporter events; a null
        // eventName or extraParams throws before anything is sent.
        HashMap<String, Object> params = new HashMap<>();
        String category = "";
        // The hash only narrows the choice; equals confirms the name, so a different name with the
        // same hash leaves category empty.
        switch (eventName.hashCode()) {
            case -1434360120:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 153))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 231);
                }
                break;
            case -1274241265:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 147))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 128);
                }
                break;
            case 207125154:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 192))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 176);
                }
                break;
            case 264576131:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 187))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 169);
                }
                break;
            case 270055497:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 121))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 155);
                }
                break;
            case 1818829815:
                if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 199))) {
                    category = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 90);
                }
                break;
        }
        // Copies every entry except one skipped key; values under keys that contain a certain
        // substring are turned into integers where possible.
        Iterator<String> iterator = extraParams.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 59).equals(key)) {
                continue;
            }
            String value = extraParams.get(key);
            if (key.contains(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 82)) && !TextUtils.isEmpty(value)) {
                // 数据类型转换
                try {
                    // Integer.valueOf throws for text such as "abc", and the catch then keeps the
                    // original string; for "5" the entry becomes the number 5.
                    params.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    params.put(key, value);
                }
            } else {
                params.put(key, value);
            }
        }
        // An empty category means the name matched no known case, so the event goes out unchanged
        // under its own name.
        if (category.length() > 0) {
            // For three specific event names, an extra event is sent first whose name joins a
            // value read from extraParams with the category.
            if (eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 107))
                    || eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 216))
                    || eventName.equals(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 37))) {
                String extraValue = extraParams.get(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 210));
                StatsReporter.getInstance().sendEvent(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 196)
                        + extraValue + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 6) + category, params);
            }
            // The label normally comes from extraParams but is replaced by a fixed string when the
            // category contains a certain substring.
            String label = extraParams.get(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 161));
            if (category.contains(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 204))) {
                label = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 139);
            }
            // The final name joins a prefix, a value read from extraParams, the label and the
            // category; a missing extraParams value appears as the text "null".
            String fullEventName = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 69)
                    + extraParams.get(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 219))
                    + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 205) + label
                    + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 109) + category;
            StatsReporter.getInstance().sendEvent(fullEventName, params);
        } else {
            StatsReporter.getInstance().sendEvent(eventName, params);
        }
    }

    /**
     * 从本地缓存获取 deviceid
     * @return
     */
    public String getCachedDeviceId() {
        // The stored value wins; only when it is empty does the method fall back to
        // az.PWOoJJYTApWonjGsBtE with two fixed arguments.
        String deviceId = MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 85), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = az.PWOoJJYTApWonjGsBtE(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 207),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 181));
        }
        return deviceId;
    }

    public void saveInt(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    public int getUploadInterval() {
        // Defaults to 30 when nothing has been stored under this key.
        return MmkvStore.getInt(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 224), 30);
    }

    /**
     * 记录开始时间
     */
    public void markStartTime() {
        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 80);
        // Uses the device clock rather than NetworkTimeUtils, unlike buildReportParams, so the two
        // times can differ when the clock is off.
        long startTime = System.currentTimeMillis();
        SessionState.getInstance().timestamp = startTime;
    }

    public boolean isReportEnabled() {
        // Defaults to false, so reporting counts as off until a true value is stored.
        return MmkvStore.getBoolean(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 151), false);
    }
    public int getSessionTimeout() {
        // Defaults to 60 when nothing has been stored under this key.
        return MmkvStore.getInt(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 201), 60);
    }

    public String getStoredSdkVersion() {
        return MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 193), "");
    }

    public String getStoredAppKey() {
        String storedAppKey = MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 56), "");
        if (TextUtils.isEmpty(storedAppKey)) {
            // An empty stored key falls back to Constants.DEFAULT_APP_KEY, so the method never
            // returns an empty key unless that constant is empty.
            storedAppKey = Constants.DEFAULT_APP_KEY;
        }
        return storedAppKey;
    }

    /**
     * 判断网络
     *
     * @param context
     * @return true 为网络畅通
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns false when there is no connectivity service or no active network that is
        // available; if the check throws, it falls through and returns true.
        try {
            Context appContext = context.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) appContext
                    .getSystemService(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 193));
            if (connectivity == null) {
                return false;
            } else {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 185),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 142) + e);
        }
        return true;
    }

    public void applyConfig(String configJson) {
        AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 189),
                iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 46) + configJson);
        try {
            // Each top-level key is merged into pendingParams, overwriting an earlier value for
            // the same key; keys already in the map that are absent from the input are kept.
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject config = new JSONObject(configJson);
                Iterator<?> ids = config.keys();
                String key;
                Object value = null;
                while (ids.hasNext()) {
                    key = (String) ids.next();
                    value = config.get(key);
                    pendingParams.put(key, value);
                    String msg = iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 229) + key
                            + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 146) + value;
                    AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 122), msg);
                }
            }
            // Runs even for empty input, but savePendingParams writes nothing when the map is
            // empty; a JSON parse error skips the save.
            savePendingParams();
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 61),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 54) + e);
        }
    }

    /**
     * 拉取远程配置
     */
    public void fetchRemoteConfig() {
        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 80);
        // Issues an asynchronous GET; the fields below change only when the callback runs, so
        // readers right after this call still see the old values.
        HttpClientManager.getInstance().getAsync(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 225), null, new HttpRequestHelper.ResultCallback() {
            @Override
            public void onResult(DownloadTask result) {
                if (!TextUtils.isEmpty(result.getName())) {
                    try {
                        // The response body arrives as result.getName(); a missing data object
                        // makes getJSONObject throw, which is logged and leaves both fields
                        // unchanged.
                        JSONObject jsonObject = new JSONObject(result.getName());
                        JSONObject data = jsonObject.getJSONObject(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 160));
                        remoteData = data.optString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 4));
                        remoteStatus = jsonObject.optString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 232));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 247),
                                iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 255) + e.getMessage());
                    }
                } else {
                    AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 142),
                            iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 138));
                }
            }
        }, iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 155));
    }

    public void savePendingParams() {
        // Writes nothing when the map is empty, so an emptied map never overwrites a previously
        // stored value.
        HashMap<String, Object> pendingParams = this.pendingParams;
        if (pendingParams != null && pendingParams.size() > 0) {
            JSONObject config = new JSONObject(this.pendingParams);
            MmkvStore.putString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 101), config.toString());
        }
    }

    public void replaceSessionParams(Map<String, Object> params) {

        try {
            // Null or empty input is ignored, so this cannot be used to clear the session map;
            // otherwise the old contents are replaced, not merged.
            if (params != null && params.size() > 0) {
                AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 239),
                        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 106) + params);
                if (sessionParams != null) {
                    this.sessionParams.clear();
                    sessionParams.putAll(params);
                    saveSessionParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 20),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 209) + e);
        }
    }

    public void saveSessionParams() {
        // Like savePendingParams, an empty map leaves the stored JSON as it was.
        if (sessionParams != null && sessionParams.size() > 0) {
            JSONObject config = new JSONObject(this.sessionParams);
            MmkvStore.putString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 121), config.toString());
        }
    }

    // writes the params held in memory and hands the queued events on
    public void flushAll() {
        // Both maps are saved before the queue upload starts.
        savePendingParams();
        saveSessionParams();
        EventQueue.getInstance().uploadPending();
    }

    // the batch upload's address: the report address that the device keeps
    public String getReportUrl() {
        // Returns the same value as getCachedDeviceId, including its fallback when nothing is
        // stored.
        return getCachedDeviceId();
    }

    public int getLaunchCount() {
        // Defaults to 1 when nothing has been stored under this key.
        return MmkvStore.getInt(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 41), 1);
    }

    public void loadSessionParams() {
        // Merges the stored JSON into sessionParams without clearing it, so keys already in memory
        // stay unless the stored JSON has the same key.
        try {
            String config = MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 237), "");
            if (!TextUtils.isEmpty(config)) {
                AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 245),
                        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 130) + config);
                JSONObject saved;
                Iterator<?> ids;
                String key;
                // A malformed stored string makes the JSONObject constructor throw, which is
                // logged and leaves the map unchanged.
                Object value;saved = new JSONObject(config);
                ids = saved.keys();
                while (ids.hasNext()) {
                    key = (String) ids.next();
                    value = saved.get(key);
                    sessionParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 248),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 11) + e);
        }
    }

    public void loadExtras() {
        JSONObject config;
        Iterator<?> ids;
        String key;
        Object value;
        try {
            // Reads another stored JSON string and merges it into pendingParams, so it acts as a
            // second source alongside applyConfig.
            String extras = MmkvStore.getString(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 25), "");
            if (!TextUtils.isEmpty(extras)) {
                AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 115),
                        iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 205) + extras);
                config = new JSONObject(extras);
                ids = config.keys();
                while (ids.hasNext()) {
                    key = (String) ids.next();
                    value = config.get(key);
                    pendingParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 184),
                    iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 196) + e);
        }
    }

    /**
     * 按 key 累加计数并保存
     *
     * @param id
     * @param plus
     * @return 累加后的值
     */
    public synchronized int incrementCounter(String id, int plus) {
        // synchronized keeps the read, add and write from interleaving between callers on the same
        // instance; a missing key starts at 0, so with 3 stored and plus 2 the method stores and
        // returns 5.
        int maxId = MmkvStore.getInt(id, 0);
        maxId += plus;
        MmkvStore.putInt(id, maxId);
        return maxId;
    }


    /**
     * gzip 压缩
     *
     * @param text
     * @return
     */
    public byte[] gzipCompress(String text) {

        byte[] compressed = null;
        // The output buffer starts at the input's byte length; getBytes uses the platform default
        // charset both times.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(
                text.getBytes().length);
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bytesOut);
            gzip.write(text.getBytes());
            // close must come before toByteArray because it writes the gzip trailer; a failure
            // returns null.
            gzip.close();
            compressed = bytesOut.toByteArray();
            bytesOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }
}
