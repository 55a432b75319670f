/*
 * Builds an AppInfo from an ad response JSON and classifies the response by its integer action
 * type. parseAppInfo first reads an optional channel object into AppChannelInfo. It then fills
 * package, name, size, URLs and version from one of two JSON layouts, chosen by isAppAd (action
 * type 38) or isDownloadAd. getTargetUrl follows the same split to pull a single URL. Keys come
 * from the string tables and every read uses an opt method, so missing fields give defaults
 * instead of exceptions.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import app.strings.StringTableB;
import app.strings.StringTableA;

import org.json.JSONObject;

public class AppInfoParser {

    /**
     * Always returns a non-null AppInfo. If the info object is absent, or the action type matches
     * neither layout, only the default object comes back. Channel info is parsed whenever the info
     * object holds it, whatever the action type.
     */
    public static AppInfo parseAppInfo(JSONObject rspJson) {
        AppInfo appInfo = new AppInfo();

        JSONObject infoJson = rspJson.optJSONObject(StringTableA.decode(new byte[]{}, 213));
        if (infoJson != null) {
            JSONObject channelJson =
                    infoJson.optJSONObject(StringTableB.decode(new byte[]{}, 232));
            if (channelJson != null) {
                appInfo.setChannelInfo(parseChannelInfo(channelJson));
            }
        }

        // isAppAd is tested first because isDownloadAd also returns true for type 38, so this
        // order is what sends type 38 into this layout.
        if (isAppAd(rspJson) && infoJson != null) {
        	appInfo.setPackageName(infoJson.optString(StringTableA.decode(new byte[]{}, 213)));
        	// Level defaults to 5 and size to 100000 when their keys are missing, while the
        	// download branch falls back to 0 for both.
        	appInfo.setLevel(infoJson.optInt(StringTableA.decode(new byte[]{}, 82), 5));
        	appInfo.setSize(infoJson.optLong(StringTableA.decode(new byte[]{}, 181),
            100000L));
        	// With org.json, a missing score comes back as NaN rather than 0.
        	appInfo.setScore(infoJson.optDouble(StringTableB.decode(new byte[]{}, 20)));
        	appInfo.setName(infoJson.optString(StringTableB.decode(new byte[]{}, 15)));
        	appInfo.setDownloadUrl(infoJson.optString(StringTableA.decode(new byte[]{}, 195)));
        	appInfo.setIconUrl(infoJson.optString(StringTableB.decode(new byte[]{}, 164)));
        	appInfo.setVersionCode(infoJson.optLong(StringTableB.decode(new byte[]{}, 149)));
        	// The status lookup uses the package name set above, so it must stay after
        	// setPackageName.
        	appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
        } else if (isDownloadAd(rspJson) && infoJson != null) {
            JSONObject downloadJson = infoJson.optJSONObject(StringTableA.decode(new byte[]{}, 189));
            if (downloadJson != null) {
                // The package name comes from the nested detail object when it exists, otherwise
                // from the download object itself.
                JSONObject detailJson = downloadJson.optJSONObject(StringTableB.decode(new byte[]{}, 171));
                if (detailJson != null) {
                    appInfo.setPackageName(detailJson.optString(StringTableA.decode(new byte[]{}, 212)));
                } else {
                	appInfo.setPackageName(downloadJson.optString(StringTableA.decode(new byte[]{}, 255)));
                }
                appInfo.setLevel(infoJson.optInt(StringTableB.decode(new byte[]{}, 215)));
                appInfo.setScore(infoJson.optDouble(StringTableB.decode(new byte[]{}, 34)));
                appInfo.setName(infoJson.optString(StringTableB.decode(new byte[]{}, 5)));
                appInfo.setIconUrl(infoJson.optString(StringTableB.decode(new byte[]{}, 31)));
                appInfo.setVersionCode(infoJson.optLong(StringTableA.decode(new byte[]{}, 83)));
                appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));

                // Size and download URL come from a verify object inside the payload when there is
                // one. A payload without a verify object sets only the size, from the info object,
                // and returns early with no download URL. With no payload, both values come from
                // the info object.
                JSONObject payload = downloadJson.optJSONObject(StringTableB.decode(new byte[]{}, 182));
                if (payload != null) {
                    JSONObject verify = payload.optJSONObject(StringTableA.decode(new byte[]{}, 87));
                    if (verify == null) {
                        appInfo.setSize(infoJson.optLong(StringTableA.decode(new byte[]{}, 237)));
                        return appInfo;
                    }
                	appInfo.setSize(verify.optLong(StringTableB.decode(new byte[]{}, 33)));
                    appInfo.setDownloadUrl(verify.optString(StringTableB.decode(new byte[]{}, 232)));
                } else {
                	appInfo.setSize(infoJson.optLong(StringTableA.decode(new byte[]{}, 59)));
                    appInfo.setDownloadUrl(infoJson.optString(StringTableA.decode(new byte[]{}, 138)));
                }
            }
        }
        return appInfo;
    }

    /**
     * True for action types 5, 12, 19 and 38. Any other value, including 0 from a missing key,
     * gives false.
     */
    private static boolean isSpecialActionType(int actionType) {
		boolean isSpecialActionType = false;
		switch (actionType) {
			case 19:
			case 12:
			case 5:
				isSpecialActionType = true;
				break;
			case 38:
				isSpecialActionType = true;
				break;
			default:
				isSpecialActionType = false;
				break;
		}
		return isSpecialActionType;
	}

	/**
	 * Missing string keys become empty strings and a missing version becomes 0, following the
	 * optString and optLong defaults.
	 */
	private static AppChannelInfo parseChannelInfo(JSONObject channelJson) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setChannelId(channelJson.optString(StringTableB.decode(new byte[]{}, 173)));
        channelInfo.setName(channelJson.optString(StringTableB.decode(new byte[]{}, 232)));
        channelInfo.setVersion(channelJson.optLong(StringTableA.decode(new byte[]{}, 149)));
        channelInfo.setUrl(channelJson.optString(StringTableB.decode(new byte[]{}, 137)));
        channelInfo.setIconUrl(channelJson.optString(StringTableB.decode(new byte[]{}, 172)));
        channelInfo.setDescription(channelJson.optString(StringTableB.decode(new byte[]{}, 91)));
        return channelInfo;
    }

    /**
     * True only for 12 and 19, which are a subset of the special types.
     */
    public static boolean isPrimaryType(int actionType) {
        switch (actionType) {
		case 12:
		case 19:
			return true;
		default:
			return false;
        }

    }

    /**
     * Uses the same branch order as parseAppInfo but reads from a different top-level object.
     * Returns null for a null response, an unmatched type, or a missing action or download object.
     * Returns an empty string when the chosen key is absent.
     */
    public static String getTargetUrl(JSONObject rspJson) {
    	if(rspJson!=null){
            JSONObject actionInfoJson = rspJson.optJSONObject(StringTableA.decode(new byte[]{}, 71));
    		if (isAppAd(rspJson) && actionInfoJson != null) {
                return actionInfoJson.optString(StringTableA.decode(new byte[]{}, 37));
    		} else if (isDownloadAd(rspJson) && actionInfoJson != null) {
                JSONObject downloadJson = actionInfoJson.optJSONObject(StringTableB.decode(new byte[]{}, 122));
                if (downloadJson != null) {
                    JSONObject detailJson =
                            downloadJson.optJSONObject(StringTableB.decode(new byte[]{}, 65));
                    if (detailJson != null) {
                        return detailJson.optString(StringTableB.decode(new byte[]{}, 109));
                    } else {
                        return downloadJson.optString(StringTableA.decode(new byte[]{}, 146));
                    }
                }
            }
    	}
    	return null;
    }

    /**
     * A response is a download ad when its action type is special, unless the flag equals 1 and
     * the type is primary. Type 12 with flag 0 gives true, type 12 with flag 1 gives false, and
     * type 38 gives true whatever the flag.
     */
    public static boolean isDownloadAd(JSONObject rspJson) {
        boolean isDownloadAd = false;
        if (rspJson != null) {
            boolean flagged = rspJson.optInt(StringTableB.decode(new byte[]{}, 68)) == 1;
            int actionType = rspJson.optInt(StringTableB.decode(new byte[]{}, 251));
            if (!flagged || !isPrimaryType(actionType)) {
                isDownloadAd = isSpecialActionType(actionType);
            }
        }
        return isDownloadAd;
    }

    /**
     * Only type 38 counts. A null object or a missing key (read as 0) gives false.
     */
    public static boolean isAppAd(JSONObject json) {
        if (json != null) {
            int actionType = json.optInt(StringTableA.decode(new byte[]{}, 47));
            return (actionType == 38);
        }
        return false;
    }

}
