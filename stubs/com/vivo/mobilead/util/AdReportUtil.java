package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ReportDatabase;
import com.vivo.mobilead.cache.TrackingEvent;

/**
 * Stand-in for the vivo ad SDK's event reports. The report server is not rebuilt: each report becomes a
 * TrackingEvent in the SDK's own report queue (ReportDatabase), as "event=...&adId=...&..." with its source.
 */
public final class AdReportUtil {
    private static void report(AdInfo ad, String event, String extra) {
        String body = "event=" + event + "&adId=" + (ad == null ? "" : ad.getAdId())
                + "&uuid=" + (ad == null ? "" : ad.getUuid()) + (extra == null ? "" : extra);
        TrackingEvent trackingEvent = new TrackingEvent(body, "report");
        trackingEvent.setTitle(event);
        ReportDatabase.getInstance().insert(trackingEvent);
    }

    public static void reportDownloadStart(AdInfo ad) {
        report(ad, "downloadStart", null);
    }

    public static void reportDownloadResult(AdInfo ad, int result, int status, String reason) {
        report(ad, "downloadResult", "&result=" + result + "&status=" + status + "&reason=" + reason);
    }

    public static void reportInstallStart(AdInfo ad) {
        report(ad, "installStart", null);
    }

    public static void reportInstalled(AdInfo ad) {
        report(ad, "installed", null);
    }

    public static void reportSelection(AdInfo ad, String itemId, String tag) {
        report(ad, "feedback", "&item=" + itemId + "&tag=" + tag);
    }

    public static void reportEvent(AdInfo ad, String eventType, String data) {
        report(ad, eventType, "&data=" + data);
    }

    public static void reportDownload(AdInfo ad, int appStatus, int downloadStatus, int eventType, int downX, int downY,
                                      int upX, int upY, int clickResult, String posId, String requestId, String sourceType,
                                      int scene, boolean auto, String desc, boolean installed) {
        report(ad, "download", "&appStatus=" + appStatus + "&status=" + downloadStatus + "&type=" + eventType
                + "&result=" + clickResult + "&posId=" + posId + "&desc=" + desc + "&installed=" + installed);
    }

    public static void reportClose(AdInfo ad, String posId) {
        report(ad, "close", "&posId=" + posId);
    }

    public static void reportExposure(AdInfo ad, int validState, String posId, String requestId, String sdkVersion,
                                      int scene, int materialStyle) {
        report(ad, "exposure", "&valid=" + validState + "&posId=" + posId + "&style=" + materialStyle);
    }

    public static void reportClick(AdInfo ad, int jumpType, int clickArea, int clickType, int downX, int downY, int upX,
                                   int upY, int adPosition, String posId, String requestId, String sdkVersion, int scene,
                                   boolean autoClick, String extra, int materialStyle, boolean deeplink) {
        report(ad, "click", "&jump=" + jumpType + "&area=" + clickArea + "&type=" + clickType + "&posId=" + posId
                + "&auto=" + autoClick + "&deeplink=" + deeplink);
    }

    public static void reportVideo(AdInfo ad, String posId, String requestId, String sdkVersion) {
        report(ad, "videoStart", "&posId=" + posId);
    }

    public static void reportPlay(AdInfo ad, int position, int total, int completed, String posId, String requestId) {
        report(ad, "play", "&position=" + position + "&completed=" + completed + "&posId=" + posId);
    }

    public static void reportVideoClose(AdInfo ad, String posId, String requestId, int scene, int position, int reason,
                                        String extra, int materialStyle) {
        report(ad, "videoClose", "&position=" + position + "&reason=" + reason + "&posId=" + posId);
    }

    public static void reportVideoError(AdInfo ad, int scene, String posId, String requestId) {
        report(ad, "videoError", "&posId=" + posId);
    }

    /** The close of an ad dialog, with the slide (x, y) or shake strength (speed) that the user made on it. */
    public static void reportDismiss(AdInfo ad, com.vivo.ad.model.AdExtraInfo app, double x, double y, double speed) {
        report(ad, "dismiss", "&app=" + (app == null ? "" : app.getAppPackage()) + "&x=" + x + "&y=" + y + "&speed=" + speed);
    }

    // Reports of the ads of other ad networks, by their report ids (no vivo ad model).
    public static void reportRequest(String posId, String requestId, String event, int count, int a, int b,
                                     int sdkType, int c, boolean fromServer) {
        report(null, "request", "&posId=" + posId + "&requestId=" + requestId + "&sdkType=" + sdkType
                + "&server=" + fromServer);
    }

    public static void reportResponse(String posId, String requestId, String event, String sourceId, int a, int b,
                                      int result, int code, String msg, int sdkType, boolean fromServer) {
        report(null, "response", "&posId=" + posId + "&requestId=" + requestId + "&result=" + result + "&code=" + code
                + "&msg=" + msg + "&sdkType=" + sdkType + "&server=" + fromServer);
    }

    public static void reportExposure(String event, String sdkType, String sourceId, String requestId, String posId,
                                      long duration, int a, boolean fromServer) {
        report(null, "exposure", "&posId=" + posId + "&requestId=" + requestId + "&duration=" + duration
                + "&sdkType=" + sdkType + "&server=" + fromServer);
    }

    public static void reportClick(String event, String sdkType, String sourceId, String requestId, String posId,
                                   int a, boolean auto, boolean fromServer) {
        report(null, "click", "&posId=" + posId + "&requestId=" + requestId + "&sdkType=" + sdkType
                + "&auto=" + auto + "&server=" + fromServer);
    }

    public static void reportInfoClick(AdInfo ad, String posId) {
        report(ad, "infoClick", "&posId=" + posId);
    }

    public static void reportBackClose(AdInfo ad, String posId) {
        report(ad, "backClose", "&posId=" + posId);
    }

    public static void reportInteraction(AdInfo ad, String posId, double x, double y, double z) {
        report(ad, "interaction", "&posId=" + posId + "&x=" + x + "&y=" + y + "&z=" + z);
    }

    public static void reportEndCardEvent(AdInfo ad, String type, String posId, String extra) {
        report(ad, "endCard", "&type=" + type + "&posId=" + posId + "&extra=" + extra);
    }

    public static void reportCloseWithReason(AdInfo ad, String posId, String requestId, int scene, int position,
                                             int reason, String extra, int materialStyle) {
        reportVideoClose(ad, posId, requestId, scene, position, reason, extra, materialStyle);
    }

    public static void reportClose(AdInfo ad, String posId, String requestId, int scene, int position, int reason) {
        reportVideoClose(ad, posId, requestId, scene, position, reason, "", -1);
    }

    public static void reportVideoComplete(AdInfo ad, int position, int total, int completed, String posId,
                                           String requestId) {
        reportPlay(ad, position, total, completed, posId, requestId);
    }

    public static void reportVideoStart(AdInfo ad, String posId, String requestId, String sdkVersion) {
        reportVideo(ad, posId, requestId, sdkVersion);
    }

    public static void reportRenderStart(AdInfo ad, String posId, String requestId, String sdkVersion, long loadTime) {
        report(ad, "renderStart", "&posId=" + posId + "&loadTime=" + loadTime);
    }

    public static void reportShow(AdInfo ad, String posId, String requestId, String sdkVersion, int scene,
                                  String interaction) {
        report(ad, "show", "&posId=" + posId + "&scene=" + scene + "&interaction=" + interaction);
    }

    public static void reportClick(AdInfo ad, String area, int downX, int downY, int upX, int upY, int clickResult,
                                   String posId, String requestId, String sdkVersion, int scene, String extra,
                                   boolean autoClick, int clickScene, String interaction) {
        report(ad, "click", "&area=" + area + "&result=" + clickResult + "&posId=" + posId + "&auto=" + autoClick
                + "&scene=" + clickScene);
    }

    public static void reportClickPosition(AdInfo ad, int jumpType, int clickArea, int clickType, int downX, int downY,
                                           int upX, int upY, int adPosition, String posId, String requestId,
                                           String sdkVersion, int scene, boolean autoClick, String extra,
                                           int materialStyle, boolean deeplink) {
        reportClick(ad, jumpType, clickArea, clickType, downX, downY, upX, upY, adPosition, posId, requestId, sdkVersion,
                scene, autoClick, extra, materialStyle, deeplink);
    }

    public static void reportPlayComplete(AdInfo ad, int position, int total, int completed, String posId,
                                          String requestId) {
        reportPlay(ad, position, total, completed, posId, requestId);
    }

    public static void reportPlayEnd(AdInfo ad, int total, int position, int completed, String posId, String requestId) {
        reportPlay(ad, position, total, completed, posId, requestId);
    }

    public static void reportLoadResult(AdInfo ad, String type, String adId, String page, int success, int errorCode) {
        report(ad, "loadResult", "&type=" + type + "&page=" + page + "&success=" + success + "&error=" + errorCode);
    }
}
