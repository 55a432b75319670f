/*
 * Reports an SSL error as event 90032 with the error's string form as an extra, but only when the
 * error is non-null and SamplingUtil marks this call as sampled.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;

import app.strings.StringDecoder2;

public class SslErrorReporter {
    public static void reportSslError(SslError error) {
        if (error != null && SamplingUtil.isSampled()) {
            ReportExtras extras = new ReportExtras();
            extras.put(StringDecoder2.decode(new byte[]{}, 221), error.toString());
            EventReporter.reportWithExtras(90032, null, 0,
            		extras);
        }
    }
}
