/*
 * Buffers analytics events in a local SQLite table and sends them in gzip-compressed batches,
 * keeping them in the table when a send does not succeed. uploadPending first asks canUpload
 * whether to skip, sets uploadState to 1, and then on a TaskExecutor thread reads pending rows,
 * rebuilds each through parseRecord, deletes those rows, and posts the batch through
 * HttpClientManager. If that reply is not a success, uploadRecords tries once more through
 * HttpClient, and if that also fails saveRecords writes the batch back. uploadState is shared by
 * both threads and every handled path sets it back to 0. initDatabase must run before any read or
 * write, or they only log and return.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.NetworkTimeUtils;
import app.ads.util.runtime.StringTable;
import app.analytics.PayloadBuilder;
import app.analytics.StatsReporter;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config2.AppConfigStore;
import app.config2.HttpClient;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.device.DeviceInfo;
import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.session.SessionState;
import ads.sdk.runtime.AdSdkManager;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide store reached through getInstance; dbHelper stays null until initDatabase is
 * called.
 */
public class EventQueue {

    public static EventQueue instance;
    public DbHelper dbHelper;

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static EventQueue getInstance() {
        if (instance == null) {
            instance = new EventQueue();
        }
        return instance;
    }

    /**
     * Static accessor that lets the anonymous upload Runnable reach dbHelper on the outer
     * instance.
     */
    public static DbHelper getDbHelper(EventQueue queue) {
        return queue.dbHelper;
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文
     */
    public void initDatabase(Context context) {
        // Only the first call creates the helper, so later calls with another Context have no
        // effect; the schema version is fixed at 1 and no cursor factory is passed.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, StringDecoder.decode(new byte[]{}, 78), null, 1);
        }
    }

    // 添加标志位防止重复
    public int uploadState = 0;

    /**
     * 插入记录到数据库
     *
     * @param eventType 事件类型
     * @param content   事件内容（JSON）
     */
    public void insertRecord(String eventType, String content) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 80),
                StringDecoder2.decode(new byte[]{}, 131) + eventType);
        // Without a database the record is logged and dropped rather than kept.
        if (dbHelper == null) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 123));
            return;
        }
        try {
            // eventType and content are passed as bind arguments, not concatenated into the SQL
            // text; any failure is logged and the record is lost.
            dbHelper.getWritableDatabase().execSQL(
                    StringDecoder.decode(new byte[]{}, 14),
                    new String[]{eventType, content});
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 164), e.getMessage());
        }
    }

    /**
     * 将事件批量写入数据库 insertRecord
     *
     * @param eventsArray 事件 JSONArray
     */
    public void saveRecords(JSONArray eventsArray) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 223));
        try {
            // Elements are inserted one by one, so if element 3 of 5 is not a JSONObject, elements
            // 0 to 2 stay stored and the rest are skipped by the catch.
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject event = eventsArray.getJSONObject(i);

                // Every re-stored element gets the same fixed event type; the type it had when
                // first inserted is not kept.
                String eventType = StringDecoder.decode(new byte[]{}, 58);
                String eventContent = event.toString();
                insertRecord(eventType, eventContent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 182) + e);
        }
    }

    /**
     * 上传记录
     *
     * @param edgeData 压缩数据
     * @param events   事件数据
     */
    public void uploadRecords(byte[] edgeData, JSONArray events) {
        try {
            Response response = HttpClient.getInstance().post5(AppConfigStore.getInstance().getReportUrl(), edgeData);
            int responseCode = response.code();
            // Only HTTP 200 counts as success here; the body is not parsed, unlike the first
            // attempt.
            if (responseCode == 200) {
                // Upload succeeded
                uploadState = 0;
                AppLog.trace(StringDecoder.decode(new byte[]{}, 109),
                        StringDecoder.decode(new byte[]{}, 212));
            } else {
                // Upload failed, store the events back in the database
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 107),
                        StringDecoder2.decode(new byte[]{}, 2) + responseCode
                                + StringDecoder.decode(new byte[]{}, 163) + response.message());
                // The flag is cleared before re-storing, so a new batch may start while
                // saveRecords is still writing.
                uploadState = 0;
                saveRecords(events);
            }

        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 145),
                    StringDecoder2.decode(new byte[]{}, 206) + e);
            // A network error or exception also puts the already-parsed events back into the
            // table.
            saveRecords(events);
        }
    }

    /**
     * 删除已上传的记录 deleteRecords
     *
     * @param ids 记录 ID 列表
     */
    public void delete(String ids) {
        // ids is placed directly into the SQL text between two fixed fragments; it is expected to
        // be the id list built in uploadPending from integer column values.
        String decoded1 = StringDecoder.decode(new byte[]{}, 108);
        String decoded2 = StringDecoder2.decode(new byte[]{}, 161);
        if (dbHelper == null) {
            AppLog.trace(decoded1, decoded2);
            return;
        }
        try {
            // Runs even when ids is empty, then logs the ids that were removed; errors are logged
            // and not passed to the caller.
            dbHelper.getWritableDatabase().execSQL(StringDecoder2.decode(new byte[]{}, 37) + ids +
                    StringDecoder.decode(new byte[]{}, 208));
            AppLog.trace(StringDecoder.decode(new byte[]{}, 202),
                    StringDecoder.decode(new byte[]{}, 115) + ids +
                            StringDecoder2.decode(new byte[]{}, 161));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 244), e.getMessage());
        }
    }

    // 获取待上传记录数量
    public synchronized int getRecordCount() {
        // Stays -1 when the query fails, including when dbHelper is null, since that exception is
        // caught below.
        int count = -1;
        Cursor cursor = null;
        try {
            // Query count of pending records
            cursor = dbHelper.getWritableDatabase()
                    .rawQuery(StringDecoder.decode(new byte[]{}, 122), null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable e) {
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 53) + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Turns a stored JSON string into the object sent in a batch; returns null when data is not
     * valid JSON, because the catch leaves jsonObject unset.
     */
    public JSONObject parseRecord(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // The timestamp is rewritten only when this field is 0 or absent, since optInt returns
            // 0 for a missing key.
            if (jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 87)) == 0) {
                long delay = jsonObject.optLong(StringDecoder2.decode(new byte[]{}, 22));
                long dateNow = SystemClock.elapsedRealtime();
                // The stored value is treated as a SystemClock.elapsedRealtime reading; it must be
                // positive and earlier than now, so values from before a reboot, which can be
                // larger than the current reading, are left unchanged.
                if (delay > 0 && delay < dateNow) {
                    // Subtracts the age of the event from network time: with elapsed now 500000
                    // and stored 440000 the event is 60000 ms old, so a network time of 1000000000
                    // gives 999940000.
                    long netTime = NetworkTimeUtils.getInstance().getDate().getTime() - (dateNow - delay);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 132), netTime);
                }
            }
            // These two keys are removed from every record before it is sent, including records
            // whose timestamp was not rewritten.
            jsonObject.remove(StringDecoder2.decode(new byte[]{}, 69));
            jsonObject.remove(StringDecoder.decode(new byte[]{}, 247));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 153) + e);
        }
        return jsonObject;
    }

    // 上传处理
    public synchronized void uploadPending() {
        // canUpload returns true to mean skip, so the batch starts only when all its checks pass.
        if (canUpload()) return;
        // Set before queueing the task so a second call made before the worker runs is refused.
        uploadState = 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                JSONArray deletedEvents = null;
                StringBuffer idsBuffer = new StringBuffer();
                //查询数据库
                cursor = getDbHelper(EventQueue.this).getWritableDatabase().
                        rawQuery(StringDecoder2.decode(new byte[]{}, 76) + AppConfigStore.getInstance().getUploadInterval(), null);
                // size is also sent in the payload as the record count.
                int size = cursor.getCount();
                // With nothing pending the flag is cleared and no request is made.
                if (size == 0) {
                    cursor.close();
                    //更新标签状态
                    uploadState = 0;
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 245));
                    return;
                }

                try {
                    JSONObject requestObj = PayloadBuilder.getInstance().buildPayload();
                    requestObj.put(StringDecoder2.decode(new byte[]{}, 66), DeviceInfo.getInstance().getAppToken());
                    requestObj.put(StringDecoder2.decode(new byte[]{}, 101), DeviceInfo.getInstance().getRegion());
                    requestObj.put(StringDecoder.decode(new byte[]{}, 39), NetworkTimeUtils.getInstance().getDate().getTime());
                    requestObj.put(StringDecoder.decode(new byte[]{}, 27), size);
                    // buildPayload must return an object that already holds this array, or
                    // getJSONArray throws and the catch clears the flag before any row is deleted.
                    JSONArray requestArray = requestObj.getJSONArray(StringDecoder.decode(new byte[]{}, 70));
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 245)));
                        String data = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 135)));
                        JSONObject dataJson = parseRecord(data);
                        requestArray.put(dataJson);
                        // Each id is followed by a separator, then one trailing character is
                        // removed below, so ids 3, 4, 5 become a list with separators only between
                        // them.
                        idsBuffer.append(id + StringDecoder.decode(new byte[]{}, 245));
                    }
                    cursor.close();

                    if (idsBuffer.length() > 0) {
                        idsBuffer.deleteCharAt(idsBuffer.length() - 1);
                    }
                    // Rows are deleted before the send; from here on the events exist only in
                    // requestArray until they are delivered or written back.
                    delete(idsBuffer.toString());
                    // Marks that rows are gone, so the catch writes them back if anything later
                    // throws.
                    deletedEvents = requestArray;

                    String jsonStr = requestObj.toString();
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 250) + jsonStr);
                    byte[] edgeData = AppConfigStore.getInstance().gzipCompress(jsonStr);

                    // 调用接口
                    String deviceId = AppConfigStore.getInstance().getCachedDeviceId();
                    DownloadTask dto = HttpClientManager.getInstance().postBytes(deviceId, edgeData);
                    String bodyStr = dto.getName();
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 24) + deviceId +
                            StringDecoder.decode(new byte[]{}, 123) + bodyStr);
                    // The HTTP status is compared as a string with a fixed value; a mismatch goes
                    // to the second attempt.
                    if (
                        StringDecoder2.decode(new byte[]{}, 159).equals(dto.getStatusCode() + "")) {
                        JSONObject bodyJson = new JSONObject(bodyStr);
                        int code = bodyJson.optInt(StringDecoder2.decode(new byte[]{}, 254));
                        String msg = bodyJson.optString(StringDecoder.decode(new byte[]{}, 100));
                        // Success needs both the expected HTTP status and code 200 in the JSON
                        // body; any other code also goes to the second attempt.
                        if (code == 200) {
                            // 兼容服务端返回配置
                            saveConfig(bodyJson);
                            uploadState = 0;
                            AppLog.trace(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 79) + code +
                                    StringDecoder.decode(new byte[]{}, 248) + msg);
                        } else {
                            uploadRecords(edgeData, requestArray);
                        }
                    } else {
                        uploadRecords(edgeData, requestArray);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    //更新标签状态
                    uploadState = 0;
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Covers exceptions thrown after the delete, such as a body that is not valid
                    // JSON.
                    if (deletedEvents != null) {
                        saveRecords(deletedEvents);
                    }
                    AppLog.verbose(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 178) + e);
                }
            }
        });
    }

    /**
     * 服务端返回的配置
     */
    public void saveConfig(JSONObject res) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 2));

        // 1. 保存 TEXT_F（尚未保存时）
        String fValue = StringTable.TEXT_F;
        String savedF = MmkvStore.getString(fValue, "");
        if (TextUtils.isEmpty(savedF)) {
            String f = res.optString(StringDecoder.decode(new byte[]{}, 45));
            if (!TextUtils.isEmpty(f)) {
                MmkvStore.putString(fValue, f);
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 65) + f);
            }
        }

        // 2. 保存 TEXT_E（尚未保存时）
        String eValue = StringTable.TEXT_E;
        String savedE = MmkvStore.getString(eValue, "");
        if (TextUtils.isEmpty(savedE)) {
            String e = res.optString(StringDecoder2.decode(new byte[]{}, 127));
            if (!TextUtils.isEmpty(e)) {
                MmkvStore.putString(eValue, e);
                AppLog.trace(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 169) + e);
            }
        }

        // 3. 保存 TEXT_G（尚未保存时）
        String gValue = StringTable.TEXT_G;
        String savedG = MmkvStore.getString(gValue, "");
        if (TextUtils.isEmpty(savedG)) {
            String g = res.optString(StringDecoder.decode(new byte[]{}, 152));
            if (!TextUtils.isEmpty(g)) {
                MmkvStore.putString(gValue, g);
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 96) + g);
            }
        }

        // The provider values are used only while reporting is not yet enabled and when both are
        // non-empty; reportStart is called between setting the int flag and the boolean flag.
        boolean isReport = AppConfigStore.getInstance().isReportEnabled();
        if (!isReport) {
            String providerCode = res.optString(StringDecoder.decode(new byte[]{}, 195));
            String providerKey = res.optString(StringDecoder.decode(new byte[]{}, 115));
            if (!TextUtils.isEmpty(providerCode) && !TextUtils.isEmpty(providerKey)) {
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 108), 1);
                AdSdkManager.getInstance().reportStart(providerCode, providerKey, 0);
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 20), true);
                AppLog.trace(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 123) + providerKey
                        + StringDecoder2.decode(new byte[]{}, 145) + providerCode);
            }
        }
    }

    /**
     * 判断是否跳过上传
     *
     * @return true 跳过上传、false 允许上传
     */
    public boolean canUpload() {
        if (uploadState == 1) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 209));
            return true;
        }

        //检测网络状态
        boolean netAvailable = AppConfigStore.getInstance().isNetworkAvailable(StatsReporter.getInstance().context);
        if (!netAvailable) {
            //网络不可用
            AppLog.trace(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 48));
            return true;
        }

        //检测时间是否已同步
        boolean isSynced = NetworkTimeUtils.getInstance().synced;
        // When network time is not yet synced, a sync is started and this attempt is skipped, so a
        // later call can proceed once it completes.
        if (!isSynced) {
            NetworkTimeUtils.getInstance().syncWithHosts();
            AppLog.trace(StringDecoder.decode(new byte[]{}, 160),
                    StringDecoder.decode(new byte[]{}, 225));
            return true;
        }

        long currentTime = System.currentTimeMillis();
        long sessionTime = SessionState.getInstance().timestamp;
        // A session timestamp of 0 with a missing region or token always blocks upload.
        if (sessionTime == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getRegion()) || TextUtils.isEmpty(DeviceInfo.getInstance().getAppToken()))) {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 45) + sessionTime + StringDecoder.decode(new byte[]{}, 145));
            return true;
        }

        // Within 60000 ms of the session timestamp a missing region or token also blocks: 30000 ms
        // after it blocks, 70000 ms after it passes this check.
        if (currentTime - sessionTime <= 60000L && (TextUtils.isEmpty(DeviceInfo.getInstance().getRegion()) || TextUtils.isEmpty(DeviceInfo.getInstance().getAppToken()))) {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 127));
            //暂不进行上报逻辑
            return true;
        }
        //数据库是否初始化完成
        if (dbHelper == null) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 207));
            return true;
        }
        //允许上报
        return false;
    }

    /**
     * Report custom event
     *
     * @param params 参数
     */
    public void reportEvent(String eventType, Map<String, Object> params) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestObj = PayloadBuilder.getInstance().buildPayload();
                    requestObj.put(StringDecoder2.decode(new byte[]{}, 209), DeviceInfo.getInstance().getAppToken());
                    requestObj.put(StringDecoder2.decode(new byte[]{}, 217), DeviceInfo.getInstance().getRegion());
                    requestObj.put(StringDecoder2.decode(new byte[]{}, 252), NetworkTimeUtils.getInstance().getDate().getTime());

                    requestObj.put(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 178));
                    // params becomes the only entry of the payload array; it is not passed through
                    // parseRecord.
                    requestObj.getJSONArray(StringDecoder2.decode(new byte[]{}, 54)).put(new JSONObject(params));

                    String jsonStr = requestObj.toString();
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 158) + jsonStr);
                    byte[] edgeData = AppConfigStore.getInstance().gzipCompress(jsonStr);

                    // 调用接口
                    String deviceId = AppConfigStore.getInstance().getCachedDeviceId();
                    DownloadTask dto = HttpClientManager.getInstance().postBytes(deviceId, edgeData);
                    String bodyStr = dto.getName();
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 206) + deviceId +
                            StringDecoder2.decode(new byte[]{}, 130) + bodyStr);
                    if (
                        StringDecoder.decode(new byte[]{}, 215).equals(dto.getStatusCode() + "")) {
                        JSONObject bodyJson = new JSONObject(bodyStr);
                        int code = bodyJson.optInt(StringDecoder.decode(new byte[]{}, 159));
                        String msg = bodyJson.optString(StringDecoder.decode(new byte[]{}, 132));
                        // Any reply other than the expected status with code 200 stores params
                        // under the original eventType so a later batch can deliver it.
                        if (code == 200) {
                            AppLog.trace(StringDecoder2.decode(new byte[]{}, 173),
                                    StringDecoder.decode(new byte[]{}, 113) + code + StringDecoder2.decode(new byte[]{}, 247) + msg);
                        } else {
                            EventQueue.getInstance().insertRecord(eventType, new JSONObject(params).toString());
                            AppLog.trace(StringDecoder.decode(new byte[]{}, 20),
                                    StringDecoder.decode(new byte[]{}, 38) + code + StringDecoder2.decode(new byte[]{}, 179) + msg);
                        }

                    } else {
                        EventQueue.getInstance().insertRecord(eventType, new JSONObject(params).toString());
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 4),
                                StringDecoder.decode(new byte[]{}, 225));
                    }

                } catch (Throwable e) {
                    // An exception while building or sending drops the event; unlike the reply
                    // paths above, nothing is stored.
                    e.printStackTrace();
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 236) + e);
                }
            }
        });
    }

}
