package app.ads.core.sdk.analytics;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.config2.AppConfigStore;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.download.HttpClientManager;
import app.download.DownloadTask;
import app.ads.util.runtime.AesUtils;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.analytics.StatsReporter;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    public static EventCache instance;
    public LinkedList<String> eventQueue;
    public ArrayList<String> allowedEvents;
    public ArrayList<String> blockedEvents;
    public ArrayList<String> priorityEvents;

    public EventCache() {
        if (this.eventQueue == null) {
            this.eventQueue = new LinkedList<>();
        }
        if (this.allowedEvents == null) {
            this.allowedEvents = new ArrayList<>();
        }
        if (this.blockedEvents == null) {
            this.blockedEvents = new ArrayList<>();
        }
        if (this.priorityEvents == null) {
            this.priorityEvents = new ArrayList<>();
        }
    }

    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    public int getEventStatus(String str) {
        if (!TextUtils.isEmpty(str)) {
            ArrayList<String> arrayList = this.allowedEvents;
            if (arrayList != null && arrayList.contains(str)) {
                return 1;
            }
            ArrayList<String> arrayList2 = this.blockedEvents;
            if (arrayList2 != null && arrayList2.contains(str)) {
                return 2;
            }
        }
        return -1;
    }

    public boolean containsEvent(String str) {
        LinkedList<String> linkedList = this.eventQueue;
        if (linkedList != null) {
            int size = linkedList.size();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 186) + size);
            return size > 0 && this.eventQueue.contains(str);
        }
        return true;
    }

    public void refresh() {
        if (isInitialized()) {
            loadCachedData();
        } else {
            String cachedResponse = AppConfigStore.getInstance().readEncryptedAsset(StringDecoder2.decode(new byte[]{}, 214));
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 61) + cachedResponse);
            if (!TextUtils.isEmpty(cachedResponse)) {
                parseResponse(cachedResponse);
            }
        }
        reportCache();
    }

    public void parseAllowedEvents(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 67))) {
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 65));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    this.allowedEvents.clear();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        this.allowedEvents.add(optJSONArray.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 81), optJSONArray.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 232) + th);
        }
    }

    public final void reportCache() {
        if (shouldUpdate()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 251), az.VyoTzdMrdCxOIbNJyt());
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 53), az.ohiXS());
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 93), az.jGkkNbiduIsvPTGbr());
                        jSONObject.put(StringDecoder2.decode(new byte[]{}, 201), az.uPtKXRp());
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 108), az.zfjIUA());
                        jSONObject.put(StringDecoder2.decode(new byte[]{}, 127), az.rvKhrAxexDi());
                        String string = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 63), "");
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 183), string);
                        String decode = StringDecoder.decode(new byte[]{}, 46);
                        try {
                            String PWOoJJYTApWonjGsBtE = az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 16), "");
                            // keep only the part after the separator
                            decode = PWOoJJYTApWonjGsBtE.substring(PWOoJJYTApWonjGsBtE.indexOf(StringDecoder.decode(new byte[]{}, 39)) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.trace(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 10) + e.getMessage());
                        }
                        jSONObject.put(StringDecoder2.decode(new byte[]{}, 134), decode);
                        byte[] gzipCompress = AppConfigStore.getInstance().gzipCompress(AesUtils.encrypt(jSONObject.toString(), StringDecoder.decode(new byte[]{}, 184)));
                        String PWOoJJYTApWonjGsBtE2 = az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 154));
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 178) + jSONObject);
                        EventCache.this.postWithRetry(PWOoJJYTApWonjGsBtE2, gzipCompress);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        AppLog.trace(StringDecoder2.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 236) + th);
                    }
                }
            });
        }
    }

    public final void parseString(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder2.decode(new byte[]{}, 134))) {
                String string = jSONObject.getString(StringDecoder.decode(new byte[]{}, 194));
                if (!TextUtils.isEmpty(string)) {
                    MmkvStore.putString(StringDecoder.decode(new byte[]{}, 208), string);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 71) + th);
        }
    }

    public boolean isPriorityEvent(String str) {
        ArrayList<String> arrayList;
        return !TextUtils.isEmpty(str) && (arrayList = this.priorityEvents) != null && arrayList.contains(str);
    }

    public final void parseResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            parseKey(jSONObject);
            parseQueue(jSONObject);
            parseAllowedEvents(jSONObject);
            parseBlockedEvents(jSONObject);
            parseConfig(jSONObject);
            parsePriority(jSONObject);
            parseString(jSONObject);
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 132) + th);
        }
    }

    public synchronized void recordEvent(int i, String str, Map<String, Object> map) {
        if (i == 1) {
            AppConfigStore.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 221) + str, 1);
            int i2 = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 27) + str, 0);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 80) + str + StringDecoder2.decode(new byte[]{}, 86) + i2);
            if (i2 >= 30) {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder.decode(new byte[]{}, 101), Integer.valueOf(i2));
                StatsReporter.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, 136) + str, hashMap);
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 48) + str, 0);
            }
        } else if (map != null && map.size() > 0) {
            String str2 = (String) map.get(StringDecoder.decode(new byte[]{}, 225));
            AppConfigStore.getInstance().incrementCounter(StringDecoder2.decode(new byte[]{}, 99) + str + str2, 1);
            int i3 = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 121) + str + str2, 0);
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 216) + str + StringDecoder.decode(new byte[]{}, 226) + i3);
            if (i3 >= 30) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put(StringDecoder2.decode(new byte[]{}, 196), Integer.valueOf(i3));
                hashMap2.put(StringDecoder2.decode(new byte[]{}, 202), str2);
                StatsReporter.getInstance().sendEvent(StringDecoder2.decode(new byte[]{}, 82) + str, hashMap2);
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 26) + str + str2, 0);
            }
        }
    }

    public void parseConfig(JSONObject jSONObject) {
        JSONObject optJSONObject;
        try {
            if (jSONObject.has(StringDecoder2.decode(new byte[]{}, 93)) && (optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 103))) != null) {
                int optInt = optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 105));
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 95), optInt);
                int optInt2 = optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 105));
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 42), optInt2);
                int optInt3 = optJSONObject.optInt(StringDecoder2.decode(new byte[]{}, 128));
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 98), optInt3);
                String optString = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 15));
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 108), optString);
                String optString2 = optJSONObject.optString(StringDecoder2.decode(new byte[]{}, 137));
                MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 136), optString2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 254) + th);
        }
    }

    public void parseBlockedEvents(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder2.decode(new byte[]{}, 201))) {
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, 102));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    this.blockedEvents.clear();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        this.blockedEvents.add(optJSONArray.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 100), optJSONArray.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadCachedData() {
        try {
            String string = MmkvStore.getString(StringDecoder.decode(new byte[]{-44, -71, -46, -92, -5, -116, -28, -115, -7, -100, -1, -112, -2, -104, -15, -106, -55, -89, -58, -85, -50}, 185), "");
            if (!TextUtils.isEmpty(string)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 251) + string);
                JSONArray jSONArray = new JSONArray(string);
                if (jSONArray.length() > 0) {
                    this.eventQueue.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        this.eventQueue.add(jSONArray.getString(i));
                    }
                }
            }
            String string2 = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 10), "");
            if (!TextUtils.isEmpty(string2)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 9) + string2);
                JSONArray jSONArray2 = new JSONArray(string2);
                if (jSONArray2.length() > 0) {
                    this.allowedEvents.clear();
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        this.allowedEvents.add(jSONArray2.getString(i2));
                    }
                }
            }
            String string3 = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 60), "");
            if (!TextUtils.isEmpty(string3)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 238) + string3);
                JSONArray jSONArray3 = new JSONArray(string3);
                if (jSONArray3.length() > 0) {
                    this.blockedEvents.clear();
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        this.blockedEvents.add(jSONArray3.getString(i3));
                    }
                }
            }
            String string4 = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 38), "");
            if (!TextUtils.isEmpty(string4)) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 110) + string4);
                JSONArray jSONArray4 = new JSONArray(string4);
                if (jSONArray4.length() > 0) {
                    this.priorityEvents.clear();
                    for (int i4 = 0; i4 < jSONArray4.length(); i4++) {
                        this.priorityEvents.add(jSONArray4.getString(i4));
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 145) + th);
        }
    }

    public final void parseKey(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 133))) {
                String optString = jSONObject.optString(StringDecoder2.decode(new byte[]{}, 97));
                if (!TextUtils.isEmpty(optString)) {
                    MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 12), optString);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 35) + th);
        }
    }

    public void postWithRetry(String str, byte[] bArr) {
        int i = 6;
        int i2 = 0;
        while (i > 0) {
            DownloadTask response = HttpClientManager.getInstance().postBytes(str, bArr);
            if (!StringDecoder.decode(new byte[]{}, 124).equals("" + response.getBufferSize())) {
                i--;
                if (i > 0) {
                    // wait 2^attempt minutes before the next try
                    long longValue = new Double(Math.pow(2.0d, i2)).longValue() * 60 * 1000;
                    try {
                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 66) + (longValue / 1000) + StringDecoder2.decode(new byte[]{}, 8));
                        Thread.sleep(longValue);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 175) + th);
                    }
                    i2++;
                }
                continue;
            }
            try {
                byte[] data = response.getData();
                if (data != null) {
                    String str2 = new String(AppConfigStore.gunzip(data));
                    String decrypt = AesUtils.decrypt(str2, StringDecoder.decode(new byte[]{}, 34));
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 111) + decrypt);
                    parseResponse(decrypt);
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
                AppLog.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 5) + th2);
            }
            break;
        }
    }

    public final boolean isInitialized() {
        return MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 197), false);
    }

    public boolean shouldUpdate() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = MmkvStore.getLong(StringDecoder2.decode(new byte[]{}, 138), 0L);
        boolean z = MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 183), false);
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 122) + currentTimeMillis + StringDecoder.decode(new byte[]{}, 124) + j + StringDecoder.decode(new byte[]{}, 101) + z);
        // report at most once every six hours
        if (j == 0 || Math.abs(currentTimeMillis - j) > 21600000 || !z) {
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 180), currentTimeMillis);
            return true;
        }
        return false;
    }

    public void parseQueue(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 216))) {
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecoder.decode(new byte[]{}, 106));
                if (jSONArray != null && jSONArray.length() > 0) {
                    this.eventQueue.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        this.eventQueue.add(jSONArray.getString(i));
                    }
                    MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 24), jSONArray.toString());
                    MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 203), true);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 239) + th);
        }
    }

    public final void parsePriority(JSONObject jSONObject) {
        try {
            if (jSONObject.has(StringDecoder.decode(new byte[]{}, 60))) {
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 128));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    this.priorityEvents.clear();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        this.priorityEvents.add(optJSONArray.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 4), optJSONArray.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 82) + th);
        }
    }
}
