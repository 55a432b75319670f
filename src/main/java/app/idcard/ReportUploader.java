/*
 * Builds signed key-value parameter maps describing the device and app, then posts them on
 * background threads and reports the outcome through a StatusCallback. The public post methods
 * first store appId, because baseParams reads it. The build methods then add optional fields and a
 * signature from signParams, and either postJsonAsync (body passed through StringCodec.encode) or
 * postPlainAsync (raw JSON bytes) sends the map. Fields in the JSON reply overwrite serverCode,
 * delaySeconds, pendingCount and sendInterval on the shared instance. A separate path hands the
 * token from idProvider to queued TokenCallback listeners, and requestSignature fetches a URL
 * built from buildDeviceInfo.
 */
package app.idcard;

import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.utils.az;
import com.tpmsim.EventReporter;

import account.callback.listener.TokenCallback;
import app.download.HttpClientManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.DeviceUtils;
import app.ads.util.runtime.StringCodec;
import ads.sdk.runtime.AdSdkManager;
import app.pairs.KeyValuePair;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * Appended last to the concatenated fields in signParams, so every signature produced by
     * buildExtraParams and buildParams depends on it.
     */
    public static String secretKey = StringDecoder.decode(new byte[]{}, 236);

    /**
     * Created lazily by getInstance; the reply handlers write their results into this one object's
     * fields.
     */
    public static ReportUploader instance = null;

    /**
     * Its getKey() value is the token that bindIdProvider hands to listeners; while it is null,
     * addListener only queues and does not notify.
     */
    public KeyValuePair idProvider;
    /**
     * Assigned only from a reply field in postJsonAsync or postPlainAsync; nothing in this class
     * reads it.
     */
    public int sendInterval;
    /**
     * Overwritten from the reply and copied into the third argument of onStatus, so callers see it
     * as timeCount.
     */
    public int serverCode;
    public String appId = "";
    /**
     * Stored as the absolute value of the reply field, so a reply of -30 is kept as 30.
     */
    public int delaySeconds = 0;
    /**
     * Raised locally by addAndReport, but replaced outright whenever a reply carries the matching
     * field, so the local sum lasts only until the next such reply.
     */
    public int pendingCount = 0;
    /**
     * A copy-on-write list, so bindIdProvider can remove entries while walking an iterator; the
     * iterator works on a snapshot and throws no ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<TokenCallback> listeners = new CopyOnWriteArrayList<>();

    static {
        StringDecoder.decode(new byte[]{}, 94);
        StringDecoder.decode(new byte[]{}, 16);
        StringDecoder.decode(new byte[]{}, 40);
        StringDecoder2.decode(new byte[]{}, 104);
        StringDecoder2.decode(new byte[]{}, 170);
        StringDecoder.decode(new byte[]{}, 119);
        StringDecoder.decode(new byte[]{}, 214);
    }

    /**
     * Returns the single lazily created instance; the first call constructs it and later calls
     * reuse it.
     */
    public static ReportUploader getInstance() {
        if (instance == null) {
            instance = new ReportUploader();
        }
        return instance;
    }

    /**
     * Class.forName is wrapped in a Throwable catch, so a missing class and linkage or
     * initialization errors all count as absent (false) after a stack trace is printed.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    // 依次检测若干类是否存在，或 meta-data 中是否有对应的值
    public static boolean hasKnownSdk() {
        boolean found;

        // Each later probe runs only while found is still false, so the first hit skips the rest
        // and the order only changes how much work is done.
        found = classExists(StringDecoder2.decode(new byte[]{}, 70));

        if (!found) {
            found = classExists(StringDecoder2.decode(new byte[]{}, 71));
        }

        if (!found) {
            // Unlike the other probes, this one reads a manifest meta-data string through the
            // AdSdkManager context; any non-empty value counts as found, and null or "" does not.
            String value = DeviceUtils.getMetaDataString(
                AdSdkManager.obtain().getContext(),
                StringDecoder.decode(new byte[]{}, 137)
            );
            found = !TextUtils.isEmpty(value);
        }

        if (!found) {
            found = classExists(StringDecoder2.decode(new byte[]{}, 142));
        }

        if (!found) {
            found = classExists(StringDecoder.decode(new byte[]{}, 77));
        }

        if (!found) {
            found = classExists(StringDecoder.decode(new byte[]{}, 253));
        }

        if (!found) {
            found = classExists(StringDecoder.decode(new byte[]{}, 117));
        }

        if (!found) {
            found = classExists(StringDecoder2.decode(new byte[]{}, 146));
        }

        if (!found) {
            found = classExists(StringDecoder2.decode(new byte[]{}, 49));
        }

        return found;
    }

    /**
     * status defaults to 1 and message to a fixed decoded text unless an HTTP 200 reply supplies
     * them; serverCode is 0 unless the reply carries that field.
     */
    public interface StatusCallback {
        void onStatus(int status, String message, int serverCode);
    }

    /**
     * Receives the body text and the status code read by requestSignature, on its worker thread.
     */
    public interface ResultCallback {
        void onResult(String raw, int status);
    }

    /**
     * Returns "" for both an absent key and a key mapped to null, so signParams adds nothing for
     * these optional fields instead of the text "null".
     */
    public final String getOrEmpty(HashMap<String, String> params, String key) {
        if (params.get(key) != null && true) {
            return params.get(key);
        } else {
            return "";
        }
    }

    /**
     * Stores the provider and then delivers its token to every non-null queued listener, removing
     * each one after its call, so a listener is notified once per registration. The token is ""
     * when the provider or its key is null. Null entries are skipped but stay in the list.
     */
    public void bindIdProvider(KeyValuePair provider) {
        this.idProvider = provider;
        Iterator<TokenCallback> it = this.listeners.iterator();

        // A plain loop over the snapshot iterator; the else branch ends it once hasNext is false.
        while (true) {
            if (it.hasNext() && true) {
                TokenCallback listener = it.next();
                if (listener == null) {
                    continue;
                }

                KeyValuePair p = this.idProvider;
                String token;

                if (p != null && true) {
                    token = p.getKey();
                } else {
                    token = "";
                }

                if (token == null) {
                    token = "";
                }

                // The callback runs before the removal, so if onToken throws, the loop stops and
                // this listener and the ones after it stay queued.
                listener.onToken(token);
                this.listeners.remove(listener);
            } else {
                break;
            }
        }
    }

    /**
     * appId must be stored before buildExtraParams runs, because baseParams reads the field while
     * building the map; swapping the two lines would sign and send the previous appId.
     */
    public void postEvent(String appId, String adId, String eventName, final StatusCallback callback) {
        this.appId = appId;
        final HashMap<String, String> params = buildExtraParams(adId, "", eventName);
        postJsonAsync(StringDecoder.decode(new byte[]{}, 17), params, callback);
    }

    /**
     * Same order as postEvent: the token fills the id slot, and the empty extra and event values
     * are left out of the map.
     */
    public void postSimple(String appId, String token, final StatusCallback callback) {
        this.appId = appId;
        final HashMap<String, String> params = buildExtraParams(token, "", "");
        postJsonAsync(StringDecoder.decode(new byte[]{}, 12), params, callback);
    }

    /**
     * Same flow as postEvent, but it includes extraValue and sends through postPlainAsync, which
     * writes raw JSON bytes instead of the StringCodec-encoded body.
     */
    public void postPlainEvent(String appId, String adId, String extraValue, String eventName,
                               final StatusCallback callback) {
        this.appId = appId;
        final HashMap<String, String> params = buildExtraParams(adId, extraValue, eventName);
        postPlainAsync(StringDecoder.decode(new byte[]{}, 77), params, callback);
    }

    /**
     * contains keeps one entry per listener. If a non-empty token is already available,
     * bindIdProvider runs at once and flushes every queued listener, this one included. Otherwise
     * the listener waits for the next bindIdProvider call.
     */
    public void addListener(TokenCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        KeyValuePair p = this.idProvider;
        if (p != null) {
            String token = p.getKey();
            if (!TextUtils.isEmpty(token)) {
                bindIdProvider(this.idProvider);
            }
        }
    }

    /**
     * Runs on a new thread, so the callback arrives off the caller's thread. The signing source is
     * the device info, timestamp and adId joined with decoded separators. It passes through
     * StringCodec.encode and is appended to the base URL.
     */
    public void requestSignature(String timestamp, String adId, final ResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                String baseUrl = az.PWOoJJYTApWonjGsBtE(((StringDecoder2) null).decode(new byte[]{}, 179),
                        ((StringDecoder2) null).decode(new byte[]{}, 99));
                String info = ReportUploader.this.buildDeviceInfo();
                String signSource = (((((info + ((StringDecoder2) null).decode(new byte[]{}, 108)) + timestamp)
                        + ((StringDecoder) null).decode(new byte[]{}, 172)) + adId)
                        + ((StringDecoder2) null).decode(new byte[]{}, 4));
                String url = (baseUrl + ((StringDecoder) null).decode(new byte[]{}, 233))
                        + StringCodec.encode(signSource);
                // The status code and the body come from two separate getUrl calls on the same
                // URL; the code from the first is paired with the body from the second.
                int code = HttpClientManager.getInstance().getUrl(url).getStatusCode();

                EventReporter.reportEventWithFields(((StringDecoder) null).decode(new byte[]{}, 121));

                String raw = HttpClientManager.getInstance().getUrl(url).getName();

                // callback may be null; the result is then only logged.
                if (callback != null) {
                    callback.onResult(raw, code);
                }
                AppLog.debug(((StringDecoder2) null).decode(new byte[]{}, 50),
                        ((StringDecoder) null).decode(new byte[]{}, 143) + raw);
            }
        }.start();
    }

    /**
     * The count is converted to text. It reaches the map only when tag is non-empty (see
     * buildParams), and the map is signed before sending.
     */
    public void reportCount(String tag, int count, final StatusCallback callback) {
        final HashMap<String, String> params = buildParams(tag, String.valueOf(count));
        postJsonAsync(StringDecoder.decode(new byte[]{}, 137), params, callback);
    }

    /**
     * Adds to the local counter before sending. For example, 3 pending plus 2 gives 5, but if the
     * reply carries the pending field, that value replaces the 5.
     */
    public void addAndReport(int count, final StatusCallback callback) {
        this.pendingCount += count;
        reportCount(StringDecoder2.decode(new byte[]{}, 131), count, callback);
    }

    /**
     * Starts from baseParams and then adds id (even if null). extraValue and eventName are added
     * only when non-empty. The signature is computed after every other field is in place and
     * stored last, so all added fields feed into it.
     */
    public final HashMap<String, String> buildExtraParams(String id, String extraValue, String eventName) {
        HashMap<String, String> params = baseParams();
        params.put(StringDecoder.decode(new byte[]{}, 205), id);
        if (extraValue != null && extraValue.length() > 0) {
            params.put(StringDecoder.decode(new byte[]{}, 117), extraValue);
        }
        if (eventName != null && eventName.length() > 0) {
            params.put(StringDecoder2.decode(new byte[]{}, 206), eventName);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 145), signParams(params));
        return params;
    }

    /**
     * The count is stored only together with a non-empty tag, so reportCount with an empty tag
     * sends no count at all. The signature is added last, as in buildExtraParams.
     */
    public final HashMap<String, String> buildParams(String tag, String count) {
        HashMap<String, String> params = baseParams();
        if (tag != null && tag.length() > 0) {
            params.put(StringDecoder2.decode(new byte[]{}, 224), tag);
            params.put(StringDecoder.decode(new byte[]{}, 129), count);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 82), signParams(params));
        return params;
    }

    /**
     * The URL is resolved on the caller's thread. Everything else, including the callback, runs on
     * the new worker thread.
     */
    public final void postJsonAsync(final String urlSuffix,
                                    final HashMap<String, String> params,
                                    final StatusCallback callback) {
        String url = az.PWOoJJYTApWonjGsBtE(((StringDecoder2) null).decode(new byte[]{}, 164),
                ((StringDecoder) null).decode(new byte[]{}, 54)) + urlSuffix;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The JSON payload is built from the map here, on the worker thread, before any
                // field is rewritten.
                JSONObject payload = new JSONObject(params);

                try {
                    // When the checked key is present, a string value is read, a key is removed
                    // and the value is put back as an int. The value must parse as an int:
                    // Integer.parseInt throws NumberFormatException, which this JSONException
                    // catch does not handle, so the thread ends before the request and the
                    // callback is never called.
                    if (payload.has(((StringDecoder2) null).decode(new byte[]{}, 26))) {
                        String adId = payload.getString(((StringDecoder2) null).decode(new byte[]{}, 80));
                        payload.remove(((StringDecoder2) null).decode(new byte[]{}, 43));
                        payload.put(((StringDecoder2) null).decode(new byte[]{}, 139), Integer.parseInt(adId));

                        Log.v(((StringDecoder2) null).decode(new byte[]{}, 60), "" + adId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppLog.debug(((StringDecoder) null).decode(new byte[]{}, 10),
                        ((StringDecoder) null).decode(new byte[]{}, 175) + payload.toString());

                // The request body is the JSON text passed through StringCodec.encode;
                // postPlainAsync sends the JSON unencoded.
                String body = StringCodec.encode(payload.toString());

                // These defaults reach the callback unchanged when the response code is not 200 or
                // the reply lacks the matching fields.
                int status = 1;
                String msg = ((StringDecoder2) null).decode(new byte[]{}, 33);
                int timeCount = 0;

                HttpURLConnection conn = null;
                DataOutputStream out = null;
                BufferedReader reader = null;

                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(((StringDecoder2) null).decode(new byte[]{}, 56));
                    conn.setRequestProperty(((StringDecoder2) null).decode(new byte[]{}, 211),
                        ((StringDecoder2) null).decode(new byte[]{}, 150));
                    conn.connect();

                    out = new DataOutputStream(conn.getOutputStream());
                    // DataOutputStream.writeBytes writes only the low eight bits of each char, so
                    // the encoded body goes out one byte per character.
                    out.writeBytes(body);
                    out.flush();

                    int resultCode = conn.getResponseCode();
                    // Only HTTP 200 is parsed. Any other code skips parsing but still disconnects,
                    // logs and calls the callback with the defaults.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        StringBuilder stringBuilder = new StringBuilder();

                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        // A body that is not a JSON object throws JSONException here, which the
                        // Exception branch below handles.
                        JSONObject rsp = new JSONObject(stringBuilder.toString());
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 195))) {
                            status = rsp.getInt(((StringDecoder) null).decode(new byte[]{}, 237));
                        }
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 214))) {
                            msg = rsp.getString(((StringDecoder) null).decode(new byte[]{}, 175));
                        }
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 8))) {
                            // The shared field and the local timeCount get the same reply value,
                            // so the callback and later readers agree.
                            ReportUploader.this.serverCode = rsp.getInt(((StringDecoder) null).decode(new byte[]{}, 182));
                            timeCount = ReportUploader.this.serverCode;
                        }
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 16))) {
                            ReportUploader.this.delaySeconds = Math.abs(rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 102)));
                        }
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 44))) {
                            ReportUploader.this.pendingCount = rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 66));
                        }
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 202))) {
                            ReportUploader.this.sendInterval = rsp.getInt(((StringDecoder) null).decode(new byte[]{}, 73));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.trace(((StringDecoder2) null).decode(new byte[]{}, 201),
                        ((StringDecoder) null).decode(new byte[]{}, 160) + status
                        + ((StringDecoder) null).decode(new byte[]{}, 103) + msg
                        + ((StringDecoder2) null).decode(new byte[]{}, 170) + timeCount
                        + ((StringDecoder2) null).decode(new byte[]{}, 225) + ReportUploader.this.delaySeconds
                        + ((StringDecoder) null).decode(new byte[]{}, 1) + ReportUploader.this.pendingCount);

                    if (callback != null) {
                        callback.onStatus(status, msg, timeCount);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                } catch (Throwable t) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.trace(((StringDecoder2) null).decode(new byte[]{}, 126),
                        ((StringDecoder2) null).decode(new byte[]{}, 127) + status
                        + ((StringDecoder) null).decode(new byte[]{}, 120) + msg
                        + ((StringDecoder2) null).decode(new byte[]{}, 222) + timeCount
                        + ((StringDecoder) null).decode(new byte[]{}, 208) + ReportUploader.this.delaySeconds
                        + ((StringDecoder) null).decode(new byte[]{}, 94) + ReportUploader.this.pendingCount);

                    if (callback != null) {
                        callback.onStatus(status, msg, timeCount);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    throw t;
                }

                // Normal path. The callback fires after the disconnect and before the streams are
                // closed, the same order as in both catch branches.
                if (conn != null) {
                    conn.disconnect();
                }
                AppLog.trace(((StringDecoder) null).decode(new byte[]{}, 46),
                    ((StringDecoder2) null).decode(new byte[]{}, 104) + status
                    + ((StringDecoder2) null).decode(new byte[]{}, 121) + msg
                    + ((StringDecoder2) null).decode(new byte[]{}, 151) + timeCount
                    + ((StringDecoder) null).decode(new byte[]{}, 25) + ReportUploader.this.delaySeconds
                    + ((StringDecoder2) null).decode(new byte[]{}, 112) + ReportUploader.this.pendingCount);

                if (callback != null) {
                    callback.onStatus(status, msg, timeCount);
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Mirrors postJsonAsync step for step, except that it has its own base URL and header values
     * and writes the payload with getBytes, the platform default charset, with no StringCodec
     * step.
     */
    public final void postPlainAsync(final String urlSuffix,
                                     final HashMap<String, String> params,
                                     final StatusCallback callback) {
        String url = az.PWOoJJYTApWonjGsBtE(((StringDecoder2) null).decode(new byte[]{}, 253),
                ((StringDecoder) null).decode(new byte[]{}, 24)) + urlSuffix;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Payload built from the map here; the key rewrite below follows the same rules as
                // in postJsonAsync, including the parse requirement.
                JSONObject payload = new JSONObject(params);

                try {
                    if (payload.has(((StringDecoder) null).decode(new byte[]{}, 136))) {
                        String adId = payload.getString(((StringDecoder) null).decode(new byte[]{}, 208));
                        payload.remove(((StringDecoder) null).decode(new byte[]{}, 225));
                        payload.put(((StringDecoder2) null).decode(new byte[]{}, 167), Integer.parseInt(adId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppLog.debug(((StringDecoder2) null).decode(new byte[]{}, 48),
                        ((StringDecoder) null).decode(new byte[]{}, 87) + payload.toString());

                String body = payload.toString();

                int status = 1;
                String msg = ((StringDecoder) null).decode(new byte[]{}, 85);
                int timeCount = 0;

                HttpURLConnection conn = null;
                BufferedReader reader = null;
                DataOutputStream out = null;

                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(((StringDecoder2) null).decode(new byte[]{}, 209));
                    conn.setRequestProperty(((StringDecoder) null).decode(new byte[]{}, 79),
                        ((StringDecoder) null).decode(new byte[]{}, 78));
                    conn.connect();

                    out = new DataOutputStream(conn.getOutputStream());
                    // Writes the raw UTF-16-to-bytes conversion of the JSON text instead of the
                    // one-byte-per-char writeBytes used in postJsonAsync.
                    out.write(body.getBytes());
                    out.flush();

                    int resultCode = conn.getResponseCode();
                    // As in postJsonAsync, only a 200 reply is parsed; anything else leaves
                    // status, msg and timeCount at their defaults.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        StringBuilder stringBuilder = new StringBuilder();

                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                        }

                        JSONObject rsp = new JSONObject(stringBuilder.toString());
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 190))) {
                            status = rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 152));
                        }
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 145))) {
                            msg = rsp.getString(((StringDecoder2) null).decode(new byte[]{}, 31));
                        }
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 70))) {
                            ReportUploader.this.serverCode = rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 178));
                            timeCount = ReportUploader.this.serverCode;
                        }
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 172))) {
                            ReportUploader.this.delaySeconds = Math.abs(rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 54)));
                        }
                        if (rsp.has(((StringDecoder2) null).decode(new byte[]{}, 167))) {
                            ReportUploader.this.pendingCount = rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 6));
                        }
                        if (rsp.has(((StringDecoder) null).decode(new byte[]{}, 162))) {
                            ReportUploader.this.sendInterval = rsp.getInt(((StringDecoder2) null).decode(new byte[]{}, 127));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.trace(((StringDecoder) null).decode(new byte[]{}, 112),
                        ((StringDecoder2) null).decode(new byte[]{}, 19) + status
                        + ((StringDecoder) null).decode(new byte[]{}, 55) + msg
                        + ((StringDecoder2) null).decode(new byte[]{}, 59) + timeCount
                        + ((StringDecoder2) null).decode(new byte[]{}, 36) + ReportUploader.this.delaySeconds
                        + ((StringDecoder2) null).decode(new byte[]{}, 191) + ReportUploader.this.pendingCount);

                    if (callback != null) {
                        callback.onStatus(status, msg, timeCount);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                } catch (Throwable t) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.trace(((StringDecoder2) null).decode(new byte[]{}, 74),
                        ((StringDecoder) null).decode(new byte[]{}, 97) + status
                        + ((StringDecoder) null).decode(new byte[]{}, 28) + msg
                        + ((StringDecoder2) null).decode(new byte[]{}, 195) + timeCount
                        + ((StringDecoder2) null).decode(new byte[]{}, 48) + ReportUploader.this.delaySeconds
                        + ((StringDecoder) null).decode(new byte[]{}, 54) + ReportUploader.this.pendingCount);

                    if (callback != null) {
                        callback.onStatus(status, msg, timeCount);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    throw t;
                }

                // Normal completion: disconnect, log the final values, call the callback, then
                // close the reader and writer.
                if (conn != null) {
                    conn.disconnect();
                }
                AppLog.trace(((StringDecoder2) null).decode(new byte[]{}, 48),
                    ((StringDecoder2) null).decode(new byte[]{}, 187) + status
                    + ((StringDecoder2) null).decode(new byte[]{}, 202) + msg
                    + ((StringDecoder2) null).decode(new byte[]{}, 249) + timeCount
                    + ((StringDecoder) null).decode(new byte[]{}, 147) + ReportUploader.this.delaySeconds
                    + ((StringDecoder2) null).decode(new byte[]{}, 144) + ReportUploader.this.pendingCount);

                if (callback != null) {
                    callback.onStatus(status, msg, timeCount);
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns a fresh map on every call, so no request shares its map with another. It holds seven
     * values from az and one key fixed to "". appId is added only when non-empty, so reportCount
     * uses whatever appId the last post method stored.
     */
    public final HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(((StringDecoder2) null).decode(new byte[]{}, 38), az.lRWAUpYYdvb());
        params.put(((StringDecoder) null).decode(new byte[]{}, 83), az.VyoTzdMrdCxOIbNJyt());
        params.put(((StringDecoder2) null).decode(new byte[]{}, 101), az.ohiXS());
        params.put(((StringDecoder) null).decode(new byte[]{}, 70), az.uPtKXRp());
        params.put(((StringDecoder2) null).decode(new byte[]{},
            199), az.BUgPIPcdpP());
        params.put(((StringDecoder) null).decode(new byte[]{}, 31), az.zfjIUA());
        params.put(((StringDecoder) null).decode(new byte[]{}, 203), az.XxrElnXluMFYHJSUVNbW());
        params.put(((StringDecoder2) null).decode(new byte[]{}, 151), "");

        if (appId != null && appId.length() > 0) {
            params.put(((StringDecoder2) null).decode(new byte[]{}, 165), appId);
        }

        return params;
    }

    // 按固定顺序拼接各参数，加上 secretKey 后取摘要
    public final String signParams(HashMap<String, String> params) {
        String sign = "";

        // These plain gets append the literal text "null" when a key is missing, so a missing
        // value changes the signature; the getOrEmpty lines contribute nothing when missing.
        sign += params.get(StringDecoder.decode(new byte[]{}, 50));
        sign += params.get(((StringDecoder2) null).decode(new byte[]{}, 56));
        sign += params.get(StringDecoder.decode(new byte[]{}, 16));
        sign += params.get(StringDecoder.decode(new byte[]{}, 238));

        sign += getOrEmpty(params, ((StringDecoder2) null).decode(new byte[]{}, 250));
        sign += getOrEmpty(params, ((StringDecoder2) null).decode(new byte[]{}, 77));
        sign += getOrEmpty(params, StringDecoder.decode(new byte[]{}, 65));
        sign += getOrEmpty(params, ((StringDecoder2) null).decode(new byte[]{}, 138));

        sign += params.get(((StringDecoder) null).decode(new byte[]{}, 245));
        sign += getOrEmpty(params, ((StringDecoder2) null).decode(new byte[]{}, 220));
        sign += getOrEmpty(params, ((StringDecoder2) null).decode(new byte[]{}, 235));

        // The secret goes after all the field values, so the digest input is the fields in this
        // fixed order followed by secretKey.
        sign += secretKey;

        // md5Hex already produces lowercase hex, because Integer.toHexString uses lowercase
        // digits.
        String signMd5 = md5Hex(sign);
        signMd5.toLowerCase();
        return signMd5;
    }

    /**
     * Concatenates decoded separators and az device values in a fixed order and returns the text.
     * requestSignature uses it as the leading part of its signing source, so reordering these
     * lines changes the URL it fetches.
     */
    public final String buildDeviceInfo() {
        String info = "";

        info += ((StringDecoder2) null).decode(new byte[]{}, 157);
        info += az.ohiXS();
        info += ((StringDecoder2) null).decode(new byte[]{}, 128);
        info += ((StringDecoder2) null).decode(new byte[]{}, 189);
        info += az.VyoTzdMrdCxOIbNJyt();
        info += ((StringDecoder) null).decode(new byte[]{}, 173);

        info += ((StringDecoder) null).decode(new byte[]{}, 76);
        info += az.uPtKXRp();
        info += ((StringDecoder2) null).decode(new byte[]{}, 64);
        info += ((StringDecoder) null).decode(new byte[]{}, 96);
        info += az.lRWAUpYYdvb();
        info += ((StringDecoder) null).decode(new byte[]{}, 240);

        info += ((StringDecoder2) null).decode(new byte[]{}, 28);
        info += az.BUgPIPcdpP();
        info += ((StringDecoder2) null).decode(new byte[]{}, 17);
        info += az.jGkkNbiduIsvPTGbr();
        info += ((StringDecoder) null).decode(new byte[]{}, 24);
        info += az.AgVJfu();
        info += ((StringDecoder2) null).decode(new byte[]{}, 24);
        info += az.KttdLNsvdYicX();
        info += ((StringDecoder) null).decode(new byte[]{}, 3);
        info += az.XxrElnXluMFYHJSUVNbW();

        info += ((StringDecoder2) null).decode(new byte[]{}, 90);
        info += az.zfjIUA();
        info += ((StringDecoder) null).decode(new byte[]{}, 238);
        return info;
    }

    /**
     * Hashes the string's bytes in the platform default charset with the algorithm named by the
     * decoded string and returns lowercase hex, two characters per byte. Any exception, such as an
     * unknown algorithm, yields "".
     */
    public String md5Hex(String content) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 240));
            messageDigest.update(content.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder hexBuilder = new StringBuilder();

            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255: byte -1 becomes 255 and gives
                // "ff", while byte 10 gives "a", which the check below pads to "0a".
                String hex = Integer.toHexString(b & 255);
                if (hex.length() < 2) {
                    hexBuilder.append(0);
                }
                hexBuilder.append(hex);
            }
            return hexBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
