/*
 * Static helpers that turn ad lifecycle outcomes into numeric event codes and pass them to
 * EventReporter, or to StatisticsHelper for timings. Many methods pick the code from the placement
 * type. They report only for UNIFIED_INTERSTITIAL and UNIFIED_INTERSTITIAL_FULLSCREEN and return
 * silently for any other type, and some also split on a boolean flag. Error details travel as
 * ReportExtras built by buildErrorParams. The class keeps no state, so the methods may be called
 * in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.model.AdPlacementType;
import com.qq.e.comm.plugin.component.state.ErrorInfo;
import com.qq.e.comm.plugin.error.SdkException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;

import app.strings.StringTableA;
import app.strings.StringTableB;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Puts the exception message and the given string under two separate keys and skips either one
     * when it is null, so two null arguments give an empty ReportExtras, never null.
     */
    private static ReportExtras buildErrorParams(Exception exception, String str) {
        ReportExtras reportExtras = new ReportExtras();
        if (exception != null) {
            reportExtras.put(StringTableA.decode(new byte[]{}, 76), exception.getMessage());
        }
        if (str != null) {
            reportExtras.put(StringTableA.decode(new byte[]{}, 15), str);
        }
        return reportExtras;
    }

    /**
     * Uses event code 1401007, as reportNoAdError does; only the sub-code tells them apart, 1001
     * here and 1002 there.
     */
    public static void reportRequestFailed(ReportParams reportParams) {
        EventReporter.reportWithCode(1401007, reportParams, 1001);
    }

    @Deprecated
    public static void reportInterstitialLoadResult(ReportParams reportParams, int i) {
        EventReporter.reportWithCode(1030015, reportParams, i);
    }

    /**
     * Durations go to StatisticsHelper, not EventReporter; the two-long variant below passes both
     * values through unchanged.
     */
    public static void reportLoadDuration(ReportParams reportParams, long j) {
        StatisticsHelper.recordDuration(reportParams, j);
    }

    public static void reportDurationRange(ReportParams reportParams, long j, long j2) {
        StatisticsHelper.recordDuration(reportParams, j, j2);
    }

    @Deprecated
    public static void reportInterstitialStatus(AdPlacementType adPlacementType, ReportParams reportParams) {
        int i;
        // Only the two interstitial placement types produce an event: plain gives 1031001,
        // fullscreen gives 1030003, and any other type, null included, returns without reporting.
        if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            i = 1031001;
        } else if (adPlacementType != AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            return;
        } else {
            i = 1030003;
        }
        EventReporter.report(i, reportParams);
    }

    public static void reportInterstitialError(AdPlacementType adPlacementType, ReportParams reportParams, String str, int i, Exception exception) {
        int i2;
        // A null placement or any type other than the two interstitial ones drops the report;
        // otherwise the string and the exception message are attached as extras.
        if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = 1030027;
        } else if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            i2 = 1031006;
        } else {
            return;
        }
        EventReporter.reportWithCode(i2, reportParams, i, buildErrorParams(exception, str));
    }

    @Deprecated
    public static void reportInterstitialResultWithCode(AdPlacementType adPlacementType, boolean z, int i, ReportParams reportParams) {
        // The ad-type event 1401001 is sent before the placement check, so it goes out even when
        // the placement type makes the method return early.
        reportAdTypeEvent(reportParams, i);
        int i2;
        if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = 1030024;
        } else if (adPlacementType != AdPlacementType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            // For the plain interstitial the flag picks the code, true giving 1031005 and false
            // 1031010; the fullscreen code 1030024 ignores the flag.
            i2 = z ? 1031005 : 1031010;
        }
        EventReporter.reportWithCode(i2, reportParams, i);
    }

    @Deprecated
    public static void reportInterstitialShown(AdPlacementType adPlacementType, boolean z, ReportParams reportParams) {
        int i;
        if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030004;
        } else if (adPlacementType != AdPlacementType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i = z ? 1031004 : 1031009;
        }
        EventReporter.report(i, reportParams);
    }

    public static void reportInterstitialFailure(AdPlacementType adPlacementType, boolean z, ReportParams reportParams, int i, Exception exception) {
        int i2;
        if (adPlacementType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = z ? 1030009 : 1030007;
        } else if (adPlacementType != AdPlacementType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i2 = z ? 1031007 : 1031008;
        }
        // Error extras are attached only when the flag is false; when it is true the extras
        // argument is null and the exception is ignored.
        EventReporter.reportWithCode(i2, reportParams, i, z ? null : buildErrorParams(exception, null));
    }

    public static void reportAdImpression(BaseAdInfo baseAdInfo) {
        EventReporter.report(1130103, ReportParams.fromAdInfo(baseAdInfo));
    }

    public static void reportAdLoadMetrics(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        // The int and the two longs are boxed and stored as extras under three separate keys, in
        // argument order.
        EventReporter.report(1130105, ReportParams.fromAdInfo(baseAdInfo), null, null, new ReportExtras().put(StringTableA.decode(new byte[]{}, 181), Integer.valueOf(i)).put(StringTableB.decode(new byte[]{}, 148), Long.valueOf(j)).put(StringTableB.decode(new byte[]{}, 13), Long.valueOf(j2)));
    }

    public static void reportSdkException(SdkException sdkException, ReportParams reportParams) {
        int errorCode = sdkException.getErrorCode();
        // Error codes 5018, 5019 and 5013 all map to event 1030025, with the error code as
        // sub-code and no extras.
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            EventReporter.reportWithCode(1030025, reportParams, errorCode);
            return;
        }
        ReportExtras reportExtras = null;
        // Every code other than 5001 goes to 1030016 with the exception message as extras.
        if (errorCode != 5001) {
            EventReporter.reportWithCode(1030016, reportParams, errorCode, buildErrorParams(sdkException, null));
            return;
        }
        // For 5001 the exception message is parsed as a JSON object and sent whole as extras under
        // 1030015 with sub-code 0; if parsing fails, the stack trace is printed and the event
        // still goes out with null extras.
        try {
            reportExtras = new ReportExtras(new JSONObject(sdkException.getMessage()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.reportWithCode(1030015, reportParams, 0, reportExtras);
    }

    public static void reportOperationResult(Boolean bool, ReportParams reportParams, int i, Exception exception) {
        int i2;
        // Three-way result: null reports 1030028, true reports 1030010, and false reports 1030011
        // with the caller's code and the exception message as extras.
        if (bool == null) {
            i2 = 1030028;
        } else if (!bool.booleanValue()) {
            EventReporter.reportWithCode(1030011, reportParams, i, buildErrorParams(exception, null));
            return;
        } else {
            i2 = 1030010;
        }
        EventReporter.report(i2, reportParams);
    }

    public static void reportSwitchResult(Boolean bool, ReportParams reportParams, ErrorInfo errorInfo) {
        int i;
        ReportExtras reportExtras = null;
        // Null reports 1031013 and true reports 1031002; only false (1031003) can carry extras,
        // holding errorInfo's toString when errorInfo is non-null.
        if (bool == null) {
            i = 1031013;
        } else if (bool.booleanValue()) {
            i = 1031002;
        } else {
            i = 1031003;
            if (errorInfo != null) {
                reportExtras = new ReportExtras();
                reportExtras.put(StringTableA.decode(new byte[]{}, 250), errorInfo.toString());
            }
        }
        EventReporter.report(i, reportParams, null, null, reportExtras);
    }

    public static void reportBooleanEvent(boolean z, ReportParams reportParams) {
        EventReporter.report(z ? 1030023 : 1030022, reportParams);
    }

    public static void reportBooleanEventWithExtra(boolean z, ReportParams reportParams, ReportExtras reportExtras) {
        EventReporter.report(z ? 1030020 : 1030017, reportParams, null, null, reportExtras);
    }

    public static void reportNoAdError(ReportParams reportParams) {
        EventReporter.reportWithCode(1401007, reportParams, 1002);
    }

    public static void reportAdTypeEvent(ReportParams reportParams, int i) {
        // The int is passed as the fourth argument of report, not as an extras entry.
        EventReporter.report(1401001, reportParams, null, Integer.valueOf(i), null);
    }

    public static void reportStageDuration(ReportParams reportParams, long j) {
        StatisticsHelper.recordStageDuration(reportParams, j);
    }

    public static void reportDownloadStart(BaseAdInfo baseAdInfo) {
        EventReporter.reportWithCode(1030033, ReportParams.fromAdInfo(baseAdInfo), 1);
    }

    public static void reportAdLoadStatus(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        // Uses the same extras layout as reportAdLoadMetrics, an int then two longs, but under
        // event 1130104 with different keys.
        EventReporter.report(1130104, ReportParams.fromAdInfo(baseAdInfo), null, null, new ReportExtras().put(StringTableA.decode(new byte[]{}, 42), Integer.valueOf(i)).put(StringTableB.decode(new byte[]{}, 167), Long.valueOf(j)).put(StringTableA.decode(new byte[]{}, 72), Long.valueOf(j2)));
    }

    public static void reportAdClicked(BaseAdInfo baseAdInfo) {
        EventReporter.report(1030032, ReportParams.fromAdInfo(baseAdInfo));
    }

    public static void reportBeginEvent(ReportParams reportParams) {
        EventReporter.report(1401005, reportParams);
    }

    public static void reportEndTime(ReportParams reportParams, long j) {
        StatisticsHelper.recordEndTime(reportParams, j);
    }

    public static void reportAdExposure(ReportParams reportParams) {
        EventReporter.report(1030031, reportParams);
    }

    public static void reportExposureDelay(ReportParams reportParams, long j) {
        StatisticsHelper.recordExposureDelay(reportParams, j);
    }

    public static void reportAdRequestStart(ReportParams reportParams) {
        EventReporter.report(1401000, reportParams);
    }

    public static void reportAdReady(ReportParams reportParams) {
        EventReporter.report(1030001, reportParams);
    }

    public static void reportSkipEvent(ReportParams reportParams) {
        EventReporter.report(1031011, reportParams);
    }

    public static void reportAdFinished(ReportParams reportParams) {
        EventReporter.report(1030002, reportParams);
    }

    public static void reportAdLoadSuccessEvent(ReportParams reportParams) {
        EventReporter.report(1401002, reportParams);
    }

    public static void reportAdCompleted(ReportParams reportParams) {
        EventReporter.report(1030013, reportParams);
    }
}
