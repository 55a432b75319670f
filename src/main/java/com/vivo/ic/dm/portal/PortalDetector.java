/*
 * Detects whether the device's current network sits behind a captive portal by requesting a check
 * URL and inspecting the reply. Callers use one of two singletons, mode 1 or mode 2. startCheck
 * marks the detector as checking and runs the probe on a handler thread when called from the main
 * looper, otherwise inline. It then stores the verdict and the current network id under a shared
 * lock and wakes any waiters. isBehindPortal reuses a no-portal verdict for the same network id
 * and otherwise waits up to five seconds for a fresh one, while the probe follows HTTP redirects
 * by throwing a signal that makes its retry loop reopen the connection at the new URL.
 */
package com.vivo.ic.dm.portal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.HttpConnector;
import com.vivo.ic.dm.thread.HandlerThreadManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Portal check util
 */
public class PortalDetector {
    private static final int MAX_CHECK_ATTEMPTS = 6;
    /**
     * Number of socket timeouts, counted together with followed redirects, after which
     * performProbe gives up and reports no portal.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Applied to both the connect and the read timeout of each probe connection, in milliseconds.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Regular expressions tried case-insensitively, in order, against the body of a 200 or 204
     * reply; the first one that finds a match marks the network as a portal.
     */
    private static final String[] PORTAL_PATTERNS = {};
    /**
     * Upper bound on RedirectState.redirectCount; once it is reached, a further 3xx reply ends the
     * probe with no portal.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final String PROBE_LOG_TAG = StringDecoder2.decode(new byte[]{}, 195);
    private static final String PROBE_SETTING_KEY = StringDecoder.decode(new byte[]{}, 226);
    private static final String PROBE_TAG = StringDecoder2.decode(new byte[]{}, 121);
    /**
     * The value state starts with, so checkIfIdle only triggers a check before any check has
     * begun; it has the same value as STATE_UNSET.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_UNSET = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_NO_PORTAL = 2;
    private static final int STATE_PORTAL = 3;
    private static PortalDetector sInstance;
    private static PortalDetector sAltInstance;
    private int mode;
    /**
     * Volatile because isBehindPortal, checkIfIdle and startCheck read it without the lock while
     * the worker writes it; it moves from 0 to CHECKING, then to NO_PORTAL or PORTAL, and back to
     * CHECKING on each new check.
     */
    private volatile int state = 0;
    /**
     * Network id (Wi-Fi SSID or SIM operator code) recorded when the last check finished;
     * isBehindPortal compares it with the current id to decide whether that verdict still applies.
     */
    private String ssid = null;
    /**
     * Monitor that guards the result write and on which isBehindPortal waits for the worker's
     * notifyAll.
     */
    private final Object lock = new Object();

    /**
     * Mutable cursor for one probe: originalUrl stays fixed as the base for resolving redirects,
     * currentUrl is what the next attempt opens, and redirectCount is capped by MAX_REDIRECTS.
     */
    public static class RedirectState {
        public String currentUrl;
        public int redirectCount;
        public String originalUrl;

        private RedirectState() {
        }

    }

    /**
     * Thrown by handleRedirect only to unwind to the loop in performProbe, which then reopens at
     * RedirectState.currentUrl; it carries no data.
     */
    public static class RedirectSignal extends Throwable {

        private RedirectSignal() {
        }

    }

    /**
     * Null means the URL is not resolved yet; canProbe fills it lazily and stores an empty string
     * when no host is configured, which turns every later probe into a false result.
     */
    public String checkUrl = null;

    private PortalDetector(int mode) {
        this.mode = mode;
        // A system property decides whether a fixed check URL is preset; when the property equals
        // the compared value, checkUrl stays null and canProbe later builds it from ConfigStore.
        String prop = getSystemProperty(StringDecoder2.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 126));
        if (!prop.equals(StringDecoder.decode(new byte[]{}, 132))) {
            checkUrl = StringDecoder2.decode(new byte[]{}, 205);
        }
    }

    /**
     * Lazily creates the mode 1 detector using double-checked locking on the class object.
     */
    public static PortalDetector getInstance() {
        if (sInstance == null) {
            synchronized (PortalDetector.class) {
                if (sInstance == null) {
                    sInstance = new PortalDetector(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same as getInstance but for the mode 2 detector, which canProbe lets probe without requiring
     * a connected Wi-Fi network.
     */
    public static PortalDetector getAltInstance() {
        if (sAltInstance == null) {
            synchronized (PortalDetector.class) {
                if (sAltInstance == null) {
                    sAltInstance = new PortalDetector(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Starts a check only while state still holds the initial 0; once any check has run, state is
     * CHECKING, NO_PORTAL or PORTAL, so later calls do nothing.
     */
    public void checkIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns true only when the last completed check found a portal; a timed-out wait, an
     * interrupt or a check still running yields false. Only a NO_PORTAL verdict is reused, so a
     * PORTAL verdict on the same network still triggers a new check.
     */
    public boolean isBehindPortal(Context context) {
        String network = resolveNetworkId(context);
        // Read once into a local so the null check and the equals call see the same value while
        // the worker may replace ssid.
        String lastSsid = ssid;
        // re-check unless the same network was already found to be free of a portal
        if (lastSsid == null || !lastSsid.equals(network) || state != STATE_NO_PORTAL) {
            startCheck(context);
            // When startCheck ran inline on this thread, the state is already final here and no
            // wait happens; when it was posted from the main looper, this blocks the caller for up
            // to five seconds until notifyAll.
            synchronized (lock) {
                if (state != STATE_NO_PORTAL && state != STATE_PORTAL) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early, and the method then answers from
                        // whatever state holds.
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_PORTAL;
    }

    public void startCheck(final Context context) {
        // A check already in flight is not duplicated; this branch only logs, and a caller in
        // isBehindPortal then waits on the running check's result.
        if (state == STATE_CHECKING) {
            String msg = StringDecoder2.decode(new byte[]{}, 128) + mode;
            VLog.i(StringDecoder.decode(new byte[]{}, 98), msg);
        } else {
            // Set before the work is scheduled so that a second call arriving meanwhile takes the
            // branch above.
            state = STATE_CHECKING;
            Runnable tmp = new Runnable() {
                @Override
                public void run() {
                    boolean portal = doCheck(PortalDetector.this, context, getMode(PortalDetector.this));
                    // State and network id are written together under the lock so a waiter woken
                    // by notifyAll sees both; the id is read after the probe, so it reflects the
                    // network at completion.
                    synchronized (getLock(PortalDetector.this)) {
                        setState(PortalDetector.this, portal ? STATE_PORTAL : STATE_NO_PORTAL);
                        setSsid(PortalDetector.this, getNetworkId(PortalDetector.this, context));
                        VLog.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 10) + PortalDetector.getSsid(PortalDetector.this) + StringDecoder2.decode(new byte[]{}, 58) + PortalDetector.getState(PortalDetector.this));
                        getLock(PortalDetector.this).notifyAll();
                    }
                }
            };
            // Probing does blocking network I/O, so from the main looper it is posted to a handler
            // thread; from any other thread it runs synchronously on the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HandlerThreadManager.getInstance().post2(tmp, StringDecoder2.decode(new byte[]{}, 146));
            } else {
                tmp.run();
            }
        }
    }

    /**
     * Reads a system property through reflection by invoking a static one-String method; any
     * failure, a null result or an empty string falls back to def.
     */
    private static String getSystemProperty(String key, String def) {
        String ret = def;
        try {
            Class<?> clz = Class.forName(StringDecoder2.decode(new byte[]{}, 108));
            ret = (String) clz.getMethod(StringDecoder2.decode(new byte[]{}, 47), String.class).invoke(null, key);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ret == null) {
            return def;
        }
        return ret.length() == 0 ? def : ret;
    }

    /**
     * Returns null for a null context. It returns "0" when no TelephonyManager is available or the
     * operator string is null or shorter than five characters. Otherwise it returns the first run
     * of digits within the first six characters: "460-01" gives "460", and "ab12345" is cut to
     * "ab1234" and gives "1234".
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        String result = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 58));
            if (manager == null) {
                return String.valueOf(0);
            }
            result = manager.getSimOperator();
            if (result != null && result.length() >= 5) {
                StringBuilder builder = new StringBuilder();
                try {
                    int length = result.length();
                    if (length > 6) {
                        length = 6;
                    }
                    // keep the first run of digits
                    for (int i = 0; i < length; i++) {
                        // Non-digits before the first digit are skipped; the first non-digit after
                        // a digit stops the scan.
                        if (!Character.isDigit(result.charAt(i))) {
                            if (builder.length() > 0) {
                                break;
                            }
                        } else {
                            builder.append(result.charAt(i));
                        }
                    }
                    result = builder.toString();
                    return result;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e3) {
            // An exception outside the digit scan falls through and returns whatever result held,
            // which may be null or the raw operator string.
            e3.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the SSID as WifiInfo reports it, but only when the active network is Wi-Fi;
     * otherwise, and on a missing manager, a missing info object or an exception, it returns null.
     */
    private String getWifiSsid(Context context) {
        NetworkInfo info;
        Context appCtx;
        if (context == null) {
            return null;
        }
        String result = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 166));
            if (manager != null && (info = manager.getActiveNetworkInfo()) != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                // WifiManager is fetched from the application context rather than from the passed
                // one.
                appCtx = context.getApplicationContext();
                WifiManager wifiManager = (WifiManager) appCtx.getSystemService(StringDecoder2.decode(new byte[]{}, 173));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                result = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Identifies the current network for caching: the Wi-Fi SSID when non-empty, else the SIM
     * operator code, so two Wi-Fi networks with the same SSID count as one.
     */
    private String resolveNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);
        if (!TextUtils.isEmpty(wifiSsid)) {
            return wifiSsid;
        }
        return getSimOperatorCode(context);
    }

    /**
     * Decides whether to probe at all, and false here counts as no portal. Mode 2 probes whenever
     * a check URL exists. Other modes probe only when the active network is connected Wi-Fi, and
     * return false on mobile data, with no active network or when not connected.
     */
    private boolean canProbe(Context context, int mode) {
        boolean networkHasInternet;
        if (checkUrl == null) {
            String hostStart = ConfigStore.getInstance().getValue(StringDecoder.decode(new byte[]{}, 2), null);
            // An empty string is stored instead of null so the lookup is not repeated on later
            // checks; the empty URL then makes every later call return false.
            if (hostStart == null) {
                checkUrl = "";
            } else {
                checkUrl = StringDecoder.decode(new byte[]{}, 242) + hostStart + StringDecoder.decode(new byte[]{}, 249);
            }
        }
        if (TextUtils.isEmpty(checkUrl)) {
            networkHasInternet = false;
        } else if (mode == 2) {
            return performProbe(mode);
        } else {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 90));
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkHasInternet = false;
            } else if (info == null) {
                networkHasInternet = false;
            } else if (info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return performProbe(mode);
            } else {
                networkHasInternet = false;
            }
        }
        return networkHasInternet;
    }

    /**
     * Runs up to ten attempts against currentUrl. A RedirectSignal or SocketTimeoutException
     * counts one attempt and loops, while any other exception, a null connection or a completed
     * read ends the loop. Because timeouts and redirects share the counter, two followed redirects
     * (attempt 2) and then one timeout reach MAX_RETRIES and end the probe with false.
     */
    private boolean performProbe(int mode) {
        boolean probeResult = false;
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = checkUrl;
        redirectState.currentUrl = redirectState.originalUrl;
        boolean finished = false;
        int attempt = 0;
        HttpURLConnection httpURLConnection = null;
        // attempt counts both timeouts and followed redirects
        while (!finished && attempt < 10) {
            try {
                httpURLConnection = openConnection(redirectState.currentUrl, mode);
                if (httpURLConnection == null) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    // A null connection from HttpConnector means no probe is possible and is
                    // reported as no portal.
                    return false;
                }
                probeResult = readPortalResponse(redirectState, httpURLConnection);
                finished = true;
            } catch (RedirectSignal e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 78) + attempt);
                attempt++;
            } catch (SocketTimeoutException e2) {
                VLog.i(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 176) + attempt);
                attempt++;
                if (attempt >= MAX_RETRIES) {
                    probeResult = false;
                    finished = true;
                }
            } catch (Exception e3) {
                VLog.i(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 131) + e3);
                e3.printStackTrace();
                finished = true;
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        VLog.i(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 72) + probeResult + StringDecoder2.decode(new byte[]{}, 21) + this.mode);
        return probeResult;
    }

    /**
     * Maps the reply to a verdict: 200 or 204 reads the whole body and tests it against
     * PORTAL_PATTERNS. A 301, 302, 303 or 307 goes to handleRedirect, which either throws
     * RedirectSignal or lets this return false, and any other code returns false. An unverifiable
     * TLS peer returns true, and other I/O errors return false.
     */
    private boolean readPortalResponse(RedirectState redirectState, HttpURLConnection conn) throws RedirectSignal {
        int respCode;
        InputStream input = null;
        BufferedReader bufferedReader = null;
        boolean isPortal = false;
        try {
            respCode = conn.getResponseCode();
        } catch (SSLPeerUnverifiedException e2) {
            // an unverifiable peer counts as a portal
            VLog.i(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 131) + e2);
            return true;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 167) + e);
            e.printStackTrace();
            return false;
        }
        VLog.d(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 152) + respCode);
        if (respCode != 204 && respCode != 200) {
            if (respCode == 301 || respCode == 302 || respCode == 303 || respCode == 307) {
                handleRedirect(redirectState, conn, respCode);
            }
            return false;
        }
        try {
            input = conn.getInputStream();
            // Lines are joined without separators, so the patterns cannot rely on line breaks.
            bufferedReader = new BufferedReader(new InputStreamReader(input, StringDecoder.decode(new byte[]{}, 65)));
            StringBuilder buffer = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
            }
            String body = buffer.toString();
            VLog.d(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 58) + body);
            if (!TextUtils.isEmpty(body)) {
                int j = PORTAL_PATTERNS.length;
                boolean isPortal2 = false;
                int i = 0;
                while (true) {
                    if (i >= j) {
                        break;
                    }
                    Matcher m2 = Pattern.compile(PORTAL_PATTERNS[i], Pattern.CASE_INSENSITIVE).matcher(body);
                    if (m2.find()) {
                        VLog.d(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 174) + m2.group());
                        isPortal2 = true;
                        break;
                    }
                    i++;
                }
                if (isPortal2) {
                    isPortal = true;
                }
            }
            // The stream and the reader are closed on every exit path; close failures are only
            // logged.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } catch (SSLPeerUnverifiedException e10) {
            VLog.i(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 131) + e10);
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
            }
            return true;
        } catch (IOException e5) {
            // An I/O error while reading the body returns false, because isPortal is only set
            // after the full body has been read.
            VLog.i(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 167) + e5);
            e5.printStackTrace();
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            return isPortal;
        } catch (Throwable th) {
            // Any other throwable, such as an unchecked exception, is rethrown after the streams
            // are closed.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
            throw th;
        }
        return isPortal;
    }

    /**
     * Does nothing, which makes the probe end with false, after MAX_REDIRECTS redirects, when
     * Location is missing or empty, or when it cannot be parsed. Otherwise Location is resolved
     * against originalUrl, not against the current URL, so a relative value such as /c keeps the
     * scheme and host of originalUrl however many hops came before.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection conn, int respCode) throws RedirectSignal {
        VLog.i(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 139) + respCode);
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String loc = conn.getHeaderField(StringDecoder.decode(new byte[]{}, 107));
        if (TextUtils.isEmpty(loc)) {
            return;
        }
        String loc2 = StringDecoder.decode(new byte[]{}, 67) + loc;
        VLog.d(StringDecoder.decode(new byte[]{}, 111), loc2);
        try {
            URI next = new URI(redirectState.originalUrl).resolve(new URI(loc));
            // The count is raised before the signal is thrown so the cap holds across loop
            // iterations.
            redirectState.redirectCount++;
            redirectState.currentUrl = next.toString();
            // tells the probe loop to retry with the new url
            throw new RedirectSignal();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 67) + loc + StringDecoder.decode(new byte[]{}, 165) + redirectState.originalUrl);
        }
    }

    private HttpURLConnection openConnection(String urlStr, int mode) throws IOException {
        // Returns null when HttpConnector yields no connection. Otherwise it sets both timeouts to
        // TIMEOUT_MS and two request headers before the caller asks for the response code, which
        // sends the request.
        HttpURLConnection connection = (HttpURLConnection) HttpConnector.getInstance().openConnection(new URL(urlStr), null, mode);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 83));
        connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 51));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * Static bridges that let the Runnable in startCheck reach private members; doCheck delegates
     * to canProbe.
     */
    public static boolean doCheck(PortalDetector portalDetector, Context context, int mode) {
        return portalDetector.canProbe(context, mode);
    }

    public static int getMode(PortalDetector portalDetector) {
        return portalDetector.mode;
    }

    public static Object getLock(PortalDetector portalDetector) {
        return portalDetector.lock;
    }

    /**
     * Returns the value written, not the previous state.
     */
    public static int setState(PortalDetector portalDetector, int state) {
        portalDetector.state = state;
        return state;
    }

    public static String setSsid(PortalDetector portalDetector, String ssid) {
        portalDetector.ssid = ssid;
        return ssid;
    }

    public static int getState(PortalDetector portalDetector) {
        return portalDetector.state;
    }

    public static String getSsid(PortalDetector portalDetector) {
        return portalDetector.ssid;
    }

    /**
     * Delegates to resolveNetworkId; startCheck stores its result as ssid after each probe.
     */
    public static String getNetworkId(PortalDetector portalDetector, Context context) {
        return portalDetector.resolveNetworkId(context);
    }
}
