/*
 * Network helpers that follow HTTP redirects by hand with a capped hop count, check whether an
 * active connection exists, and name the current mobile network type. followRedirects reads its
 * cap from the settings object returned by getSM() and reports the redirect counts through
 * EventReporter. getNetworkTypeName may pass an LTE reading through adjustErrorCode, which looks
 * up the service state of the default data subscription and may replace the type code.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.EventReporter;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

    /**
     * Only 301, 302 and 303 count, so a 307 or 308 is treated as a final response and returned
     * unchanged by followRedirects.
     */
    public static boolean isRedirectCode(int code) {

        return (code == 302 || code == 301 || code == 303);

    }

    /**
     * Connects, and while the response is a redirect, opens a new connection to the resolved
     * target with the original timeouts and request headers, up to the configured cap. It returns
     * null for null input and otherwise the last non-redirect connection, which may differ from
     * the one passed in; the connections it leaves behind are disconnected. Reaching the cap
     * throws IOException.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            return null;
        }
        // Kept so that the success report can still name the starting URL after connection has
        // been replaced.
        HttpURLConnection initialConnection = connection;
        // The cap defaults to 3: three redirects in a row end the loop with redirects == 3 and
        // throw, while two redirects followed by a 200 return the third connection.
        int maxRedirects = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 251), 3);
        // getRequestProperties throws IllegalStateException once a connection is connected, so the
        // headers are captured here, before the first connect, and reused on every hop.
        int initTimeout = connection.getConnectTimeout();
        int initTimeoutRead = connection.getReadTimeout();
        Map<String, List<String>> initReqProps = connection.getRequestProperties();
        int redirects = 0;
        while (redirects < maxRedirects) {
            connection.connect();
            int respCode;
            try {
                respCode = connection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (isRedirectCode(respCode)) {
                String newUrl = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 168));
                connection.disconnect();
                // The header value is resolved against the current URL, so relative targets work.
                connection = (HttpURLConnection) new URL(connection.getURL(), newUrl).openConnection();
                connection.setConnectTimeout(initTimeout);
                connection.setReadTimeout(initTimeoutRead);
                // Each value is added rather than set, so a multi-valued header keeps all of its
                // values on the new connection.
                if (initReqProps != null) {
                    for (Map.Entry<String, List<String>> entry : initReqProps.entrySet()) {
                        String prop = entry.getKey();
                        List<String> values = entry.getValue();
                        if (values != null && !values.isEmpty()) {
                            for (String value : values) {
                                connection.addRequestProperty(prop, value);
                            }
                        }
                    }
                }
                redirects++;
            } else {
                break;
            }
        }
        // Equality with the cap means the last response was still a redirect; the event carries
        // the cap and the exception message carries the latest URL.
        if (redirects == maxRedirects) {
            EventReporter.report(100322, null, maxRedirects);
            String msg =
                    StringDecoder2.decode(new byte[]{}, 8) + maxRedirects
                            + StringDecoder.decode(new byte[]{}, 1)
                            + connection.getURL();
            throw new IOException(msg);
        } else {
            // The report is sent only when at least one hop happened, and carries the first URL,
            // the final URL and the hop count.
            if (redirects > 0) {
                ReportExtras extras = new ReportExtras();
                extras.put(StringDecoder2.decode(new byte[]{}, 61),
                        initialConnection.getURL().toString());
                extras.put(StringDecoder2.decode(new byte[]{}, 52),
                        connection.getURL().toString());
                EventReporter.reportWithExtras(100342, null, redirects, extras);
            }
            return connection;
        }
    }

    /**
     * True only when an active network exists, reports itself connected and is in state CONNECTED;
     * a null context, a missing service or any Throwable from the lookup gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(StringDecoder.decode(new byte[] {}, 211));
            if (mConnectivityManager != null) {
                try {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {

                        return mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
                    }
                } catch (Throwable ignored) {
                }

            }
        }
        return false;
    }

    /**
     * Returns the telephony network type as a decimal string for a mobile connection. It returns
     * null for no network, a non-mobile network, a missing TelephonyManager or any Exception.
     */
    public static String getNetworkTypeName() {
        Context mAppContext = GDTADManager.getInstance().getAppContext();
        String strNetworkType = null;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) mAppContext
                            .getSystemService(StringDecoder2.decode(new byte[] {}, 79));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                    TelephonyManager telephonyManager =
                            (TelephonyManager) mAppContext
                                    .getSystemService(StringDecoder2.decode(new byte[] {}, 155));
                    if (telephonyManager != null) {
                        int networkType = telephonyManager.getNetworkType();
                        // When TelephonyManager reports an unknown type, the subtype from
                        // NetworkInfo is used instead.
                        networkType = networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                                ? networkInfo.getSubtype() : networkType;
                        // LTE on API 29 and up goes through adjustErrorCode only when the setting
                        // read here is 1, which is its default. Both branches produce the same
                        // decimal form.
                        if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && GDTADManager.getInstance().getSM()
                                        .getInteger(StringDecoder2.decode(new byte[] {}, 161), 1) == 1) {
                            networkType = adjustErrorCode(mAppContext, networkType);
                            strNetworkType = String.valueOf(networkType);
                        } else {
                            strNetworkType = networkType + "";
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return strNetworkType;
    }

    /**
     * Returns the given code unchanged unless the phone-state permission is held and the service
     * state text matches isInvalidServiceState, in which case it returns 10013. Any Throwable
     * keeps the given code.
     */
    private static int adjustErrorCode(Context context, int errorCode) {
        boolean hasReadPhoneStatePermission = GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission();
        if (hasReadPhoneStatePermission) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder2.decode(new byte[]{}, 163));
                int defaultSubId = getDefaultDataSubId();
                ServiceState serviceState = null;
                if (defaultSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    try {
                        // getServiceState(int) is looked up reflectively with an int parameter.
                        // Any failure leaves serviceState null, so the no-argument getServiceState
                        // is used instead.
                        Method getServiceState =
                                TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 147), Integer.TYPE);
                        getServiceState.setAccessible(true);
                        serviceState = (ServiceState) getServiceState.invoke(telephonyManager, defaultSubId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && isInvalidServiceState(serviceState.toString())) {
                    errorCode = 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }

    /**
     * Matches on substrings of ServiceState.toString(), so it depends on the platform's text form
     * of that object; an empty or null string never matches.
     */
    private static boolean isInvalidServiceState(String serviceState) {
        return !TextUtils.isEmpty(serviceState)
                && (serviceState.contains(StringDecoder.decode(new byte[]{}, 61))
                        || serviceState.contains(StringDecoder.decode(new byte[]{}, 88)));
    }

    /**
     * Below API 24 the default data subscription is not queried, so INVALID_SUBSCRIPTION_ID comes
     * back and the caller uses the plain service state.
     */
    private static int getDefaultDataSubId() {
        int defaultDataSubId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return defaultDataSubId;
    }
}
