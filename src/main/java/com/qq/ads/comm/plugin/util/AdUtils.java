/*
 * Inspects ad JSON objects and ad info models to classify ads, extract the ad array from a load
 * response, and drop app ads whose installed state matches their auto-open policy. filterAds and
 * resolveInstallStatus apply the same rule. Installed with policy 1 maps to state 2, and not
 * installed with policy 2 maps to state 1. filterAds records these states in an AdFilterRecorder
 * and sends install reports. It also caches a manifest permission check used by checkTargetSdk.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdFilterRecorder;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.adcore.LoadParams;
import com.qq.e.comm.plugin.apkmanager.check.AppInstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.LoadErrorReporter;
import com.qq.e.comm.plugin.stat.ReportValueMapper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    /**
     * Cached result of hasRequiredPermission, where null means not yet computed. It is volatile so
     * the double-checked locking there publishes the value to other threads.
     */
    private static volatile Boolean permissionChecked;
    
    @Deprecated
    public static boolean isTypeThreeObject(JSONObject adObject) {
        if (adObject == null) {
            return false;
        }
        // optInt yields 0 when the field is missing, so such objects are never type three.
        return isTypeThree(adObject.optInt(StringDecoder2.decode(new byte[]{}, 38)));
    }

    /**
     * adInfo must be non-null. Only app ads are checked, and only an ApkStatusManager state of 1
     * counts as installed.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo adInfo) {
        boolean packageInstalled = false;
        if (adInfo.isAppAd()) {
            String packageName = adInfo.getAppInfo().getPackageName();
            packageInstalled = ApkStatusManager.getInstance().getApkState(context, packageName) == 1;
        }
        return packageInstalled;
    }

    private static boolean isTypeThree(int type) {
        return type == 3;
    }

    private static boolean isTypeFortySix(int type) {
        return type == 46;
    }
    
    public static boolean isApkAd(JSONObject adObject) {
        return adObject != null && adObject.optInt(StringDecoder2.decode(new byte[]{}, 239)) == 25;
    }
    /**
     * Returns null when the context is null or the config flag is not exactly 1. Otherwise it
     * returns the stored string, defaulting to empty.
     */
    public static String getConfigString(Context context){
        return context == null || GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[]{}, 181), 0) != 1 ? null
                : SharedPrefs.getString2(StringDecoder2.decode(new byte[]{}, 117), "");
    }
    
    public static boolean isAdType1000(JSONObject adObject) {
        return adObject != null && adObject.optInt(StringDecoder.decode(new byte[]{}, 84)) == 1000;
    }
    
    /**
     * Returns 2 when the target is installed and auto-open is 1, and 1 when it is not installed
     * and auto-open is 2. Every other case returns 0, including ads that are none of the three
     * kinds. adObject must be non-null. For example, an installed download ad with auto-open 2
     * yields 0.
     */
    public static int resolveInstallStatus(Context context, JSONObject adObject) {
        boolean downLoadAd = AppInfoParser.isDownloadAd(adObject);
        boolean apkAd = isApkAd(adObject);
        boolean adType1000 = isAdType1000(adObject);
        JSONObject linkObject = adObject.optJSONObject(StringDecoder.decode(new byte[]{}, 105));
        String linkUrl = linkObject != null ? linkObject.optString(StringDecoder.decode(new byte[]{}, 13)) : null;
        // The link case counts only for type-1000 ads with a non-empty link URL; otherwise a
        // type-1000 ad skips the install check entirely.
        boolean typeOfLinkDpl = adType1000 && !TextUtils.isEmpty(linkUrl);
        if (downLoadAd || apkAd || typeOfLinkDpl) {
            String targetUrl = null;
            // The target is chosen by priority: download ads first, then APK ads with a fixed
            // value, then the link URL.
            if (downLoadAd) {
                targetUrl = AppInfoParser.getTargetUrl(adObject);
            } else if (apkAd) {
                targetUrl = StringDecoder2.decode(new byte[]{}, 48);
            } else if (typeOfLinkDpl) {
                targetUrl = linkUrl;
            }
            boolean isInstalled = AppInstallChecker.isInstalled(context, targetUrl);
            int autoOpen = adObject.optInt(StringDecoder.decode(new byte[]{}, 253));
            if (isInstalled && autoOpen == 1) {
                return 2;
            } else if(!isInstalled && autoOpen == 2){
                return 1;
            }
        }
        return 0;
    }
    


    /**
     * Returns a timestamp on the elapsedRealtime clock. A missing info, a missing start time or a
     * start time in the future all fall back to the current elapsedRealtime.
     */
    public static long getDeliveryTime(BaseAdInfo info) {
        if (info == null) {
            return SystemClock.elapsedRealtime();
        }
        long start = info.getStartTime();
        if (info.hasStartTime() && start <= System.currentTimeMillis()) {
            // Start values at or above this threshold are treated as wall-clock times and shifted
            // onto the elapsed clock. For example, a start 1000 ms before now becomes
            // elapsedRealtime minus 1000.
            if (start >= 157680000000L) {
                return start - System.currentTimeMillis() + SystemClock.elapsedRealtime();
            } else if (start <= SystemClock.elapsedRealtime()) {
                return start;
            }
        }
        return SystemClock.elapsedRealtime();
    }

    // first 为广告数据，second.first 是返回码，second.second 是细分状态码
    public static Pair<JSONArray, Pair<Integer, Integer>> extractAdArray(JSONObject adResponse, String posId,
        ReportParams reportParams, boolean isPreloaded) {
        // adResponse must be non-null. Each failed level reports once through LoadErrorReporter
        // and returns a null array. A top-level error reports its own code but returns 5004, while
        // a per-position error returns its own code with 2004.
        int errorCode = adResponse.optInt(StringDecoder2.decode(new byte[]{}, 82));
        Pair<Integer, Integer> defaultErrorCode;
        if (errorCode != 0) {
            LoadErrorReporter.report(reportParams, errorCode, isPreloaded);
            defaultErrorCode = Pair.create(5004, 2001);
        } else {
            JSONObject data = adResponse.optJSONObject(StringDecoder.decode(new byte[]{}, 0));
            if (data == null) {
                LoadErrorReporter.report(reportParams, 5004, isPreloaded);
                defaultErrorCode = Pair.create(5004, 2002);
            } else {
                JSONObject posIdData = data.optJSONObject(posId);
                if (posIdData == null) {
                    LoadErrorReporter.report(reportParams, 5004, isPreloaded);
                    defaultErrorCode = Pair.create(5004, 2003);
                } else {
                    int posIdErrorCode = posIdData.optInt(StringDecoder.decode(new byte[]{}, 145));
                    if (posIdErrorCode != 0) {
                        LoadErrorReporter.report(reportParams, posIdErrorCode, isPreloaded);
                        defaultErrorCode = Pair.create(posIdErrorCode, 2004);
                    } else {
                        JSONArray adArray = posIdData.optJSONArray(StringDecoder.decode(new byte[]{}, 170));
                        // An empty array is reported as 5025 but returned as 5004 with sub-status
                        // 2005.
                        if (adArray == null || adArray.length() <= 0) {
                            LoadErrorReporter.report(reportParams, 5025, isPreloaded);
                            defaultErrorCode = Pair.create(5004, 2005);
                        } else {
                            return Pair.create(adArray, Pair.create(2000, 2000));
                        }
                    }
                }
            }
        }
        return Pair.create(null, defaultErrorCode);
    }

    /**
     * Same as the four-argument overload without per-index install flags.
     */
    public static List<JSONObject> filterAds(JSONArray ads, LoadParams adType, String posId) {
        return filterAds(ads, adType, posId, null);
    }

    /**
     * Returns the ads that survive filtering, in input order. When isInstalled is given, it must
     * match the ads length and receives true at each index whose ad was dropped by the install
     * rule. If ads is non-null, adType must be non-null because its ad type is read.
     */
    public static List<JSONObject> filterAds(JSONArray ads, LoadParams adType, String posId, boolean[] isInstalled) {
        List<JSONObject> filteredAds = new ArrayList<>();
        JSONArray installedTraceIdArr = new JSONArray();
        if (ads != null) {
            // A length mismatch returns an empty list before any recording or reporting, including
            // the all-dropped report further down.
            if (isInstalled != null && ads.length() != isInstalled.length) {
                Logger.log(StringDecoder.decode(new byte[]{}, 129));
                return filteredAds;
            }
            Logger.logFormat(StringDecoder.decode(new byte[]{}, 188) + ads.length(), new Object[0]);
            AdFilterRecorder builder = new AdFilterRecorder();
            Context ctx = GDTADManager.getInstance().getAppContext();
            for (int index = 0; index < ads.length(); index++) {
                JSONObject ad = ads.optJSONObject(index);
                boolean downLoadAd = AppInfoParser.isDownloadAd(ad);
                boolean apkAd = isApkAd(ad);
                boolean adType1000 = isAdType1000(ad);
                // Ads that are neither download, APK nor type 1000 are kept without an install
                // check.
                if (!downLoadAd && !apkAd && !adType1000) {
                    filteredAds.add(ad);
                    if (isInstalled != null) {
                        isInstalled[index] = false;
                    }
                } else {
                    String packageName = null;
                    if (downLoadAd) {
                        packageName = AppInfoParser.getTargetUrl(ad);
                    } else if (apkAd) {
                        packageName = StringDecoder2.decode(new byte[]{}, 143);
                    } else if (adType1000) {
                        JSONObject linkJson = ad.optJSONObject(StringDecoder2.decode(new byte[]{}, 160));
                        if (linkJson != null) {
                            packageName = linkJson.optString(StringDecoder2.decode(new byte[]{}, 233));
                        }
                        // A type-1000 ad without a link value is kept, and continue skips the
                        // install check and reports for it.
                        if (TextUtils.isEmpty(packageName)) {
                            filteredAds.add(ad);
                            if (isInstalled != null) {
                                isInstalled[index] = false;
                            }
                            continue;
                        }
                    }
                    // ctx comes from GDTADManager, not from a caller, so it is the application
                    // context.
                    boolean isApkInstalled = AppInstallChecker.isInstalled(ctx, packageName);
                    int autoOpenPolicy =
                        ad.optInt(StringDecoder.decode(new byte[]{}, 209));
                    // Exceptions from recording or reporting are logged and swallowed so the loop
                    // continues with the next ad. An ad whose record call throws is neither kept
                    // nor flagged.
                    try {
                        boolean downloadSuccess = false;
                        // This is the same rule as resolveInstallStatus. Installed with policy 1
                        // records state 2 and drops the ad; not installed with policy 2 records
                        // state 1 and drops it; any other combination keeps it.
                        if (isApkInstalled && autoOpenPolicy == 1) {
                            builder.add(ad.optString(StringDecoder.decode(new byte[]{}, 135)), 2);
                            downloadSuccess = true;
                        } else if (!isApkInstalled && autoOpenPolicy == 2){
                            builder.add(ad.optString(StringDecoder2.decode(new byte[]{}, 219)), 1);
                            downloadSuccess = true;
                        } else {
                            filteredAds.add(ad);
                        }
                        
                        if (isInstalled != null) {
                            isInstalled[index] = downloadSuccess;
                        }
                        // Only dropped ads trigger the install-time report and the event reports.
                        if (downloadSuccess) {
                            AppInstallReporter.reportInstallTimeOf(ctx, packageName, adType, posId);
                            ReportExtras reportExtras = new ReportExtras();
                            reportExtras.put(StringDecoder.decode(new byte[]{}, 47), packageName);
                            reportExtras.put(StringDecoder2.decode(new byte[]{}, 124), System.currentTimeMillis() + "");
                            reportExtras.put(StringDecoder2.decode(new byte[]{}, 57),
                                isApkInstalled ? StringDecoder.decode(new byte[]{}, 38) : StringDecoder2.decode(new byte[]{}, 245));
                            reportExtras.put(StringDecoder.decode(new byte[]{}, 245), posId);
                            reportExtras.put(StringDecoder2.decode(new byte[]{}, 46),
                                ReportValueMapper.toReportValue(adType));
                            // Extras from every dropped ad are collected for the single
                            // all-dropped report sent after the loop.
                            installedTraceIdArr.put(reportExtras);

                            ReportParams params = new ReportParams();
                            params.setSlotId(adType.getSlotId());
                            params.setAdType(adType.getAdType());
                            params.setAdId(ad.optString(StringDecoder2.decode(new byte[]{}, 1)));
                            params.setAdData(ad);
                            // Event 100202 carries the auto-open policy as its value. Event 100212
                            // is sent only when the ad type is known, carrying its code.
                            EventReporter.report(100202,
                                params, autoOpenPolicy, reportExtras);

                            if (adType.getAdType() != null) {
                                EventReporter.report(100212,
                                    params, adType.getAdType().getCode(), reportExtras);
                            }
                        }

                    } catch (Exception e) {
                        Logger.logFormat(StringDecoder2.decode(new byte[]{}, 79) + e.getMessage(), new Object[0]);
                    }
                }
            }

            // 开屏广告从第二条起，对该字段为空的广告记录状态 3
            int length = filteredAds.size();
            // Positions here index the filtered list, not the input array, so the first surviving
            // ad is never recorded with state 3.
            if (adType.getAdType() == AdType.SPLASH && length > 1) {
                for (int i = 1; i < length; i++) {
                    JSONObject adObject = filteredAds.get(i);
                    if (TextUtils.isEmpty(adObject.optString(StringDecoder.decode(new byte[]{}, 230)))) {
                        builder.add(adObject.optString(StringDecoder2.decode(new byte[]{}, 143)), 3);
                    }
                }
            }

            // All states gathered above are committed together once, after both passes.
            builder.commit();
        }

        if (ads != null && ads.length() > 0) {
            // When a non-empty input loses every ad and the ad type is known, one direct report
            // carries the collected extras of all dropped ads.
            if (filteredAds.size() == 0 && adType.getAdType() != null) {
                ReportExtras reportExtras = new ReportExtras();
                reportExtras.put(StringDecoder2.decode(new byte[]{}, 196), installedTraceIdArr);

                EventReporter.reportDirect(100222, new ReportParams().setSlotId(adType.getSlotId()), adType.getAdType().getCode(),
                    reportExtras);
            }
        }

        Logger.logFormat(StringDecoder.decode(new byte[]{}, 98) + filteredAds.size(), new Object[0]);
        return filteredAds;
    }

    /**
     * Checks only on devices running API 30 or newer whose app also targets 30 or higher. It logs
     * and reports code 1130005 when the permission is not requested.
     */
    public static void checkTargetSdk(Context context) {
        if (context == null) {
            return;
        }

        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        // targetSdk 不低于 30 且未申请所需权限时记录日志并上报
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (targetSdk >= Build.VERSION_CODES.R) {
                if (!hasRequiredPermission(context)) {
                    Logger.logFormat(StringDecoder2.decode(new byte[]{}, 155), new Object[0]);
                    EventReporter.reportCode(1130005, null);
                }
            }
        }
    }

    /**
     * Computed once per process from the first non-null context, then served from the cache. The
     * flag is set to false before the lookup, so a missing package or a permission not found stays
     * cached as false.
     */
    public static boolean hasRequiredPermission(Context context) {
        if (context == null) {
            return false;
        }

        if (permissionChecked == null) {
            synchronized (AdUtils.class) {
                if (permissionChecked == null) {
                    permissionChecked = Boolean.FALSE;
                    String pkg = context.getPackageName();
                    try {
                        String[] permissionArr =
                            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;

                        if (permissionArr != null) {
                            // Matching is exact string equality against each requested permission,
                            // stopping at the first match.
                            for (String permission : permissionArr) {
                                if (StringDecoder2.decode(new byte[]{}, 70).equals(permission)) {
                                    permissionChecked = Boolean.TRUE;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }

        return permissionChecked;
    }

    /**
     * Classifies by product type 3 on the model, mirroring isTypeThreeObject for JSON.
     */
    public static boolean isAppDownloadAd(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        return isTypeThree(info.getProductType());
    }

    /**
     * Classifies by creative type 46 on the model, mirroring isTypeFortySixInfo for JSON.
     */
    public static boolean isSpecialInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return isTypeFortySix(adInfo.getCreativeType());
    }
    public static boolean isAdType(BaseAdInfo adInfo) {
        return adInfo != null && (isSpecialInfo(adInfo) || isAppDownloadAd(adInfo));
    }
    @Deprecated
    public static boolean isTypeFortySixInfo(JSONObject adObject) {
        if (adObject == null) {
            return false;
        }
        return isTypeFortySix(adObject.optInt(StringDecoder2.decode(new byte[]{}, 127)));
    }
    @Deprecated
    public static boolean isFortySixObject(JSONObject adObject) {
        // True when the object passes either the type-three check or the type-forty-six check.
        return isTypeThreeObject(adObject) || isTypeFortySixInfo(adObject);
    }

    /**
     * Stores a string from the ad in SharedPrefs only when the ad has a non-empty checked field,
     * the context is non-null and the config flag is exactly 1.
     */
    public static void logAdInfo(JSONObject adObject, Context context) throws JSONException {
        if (adObject != null && !TextUtils.isEmpty(adObject.optString(StringDecoder2.decode(new byte[]{}, 234)))
            && context != null && GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 203), 0) == 1) {
            SharedPrefs.putString2(StringDecoder.decode(new byte[]{}, 135),
                adObject.optString(StringDecoder.decode(new byte[]{}, 171)));
        }
    }
}
