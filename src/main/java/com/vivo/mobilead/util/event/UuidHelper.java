/*
 * Makes random UUID strings with every occurrence of a decoded substring removed, and gives an ad
 * a new one when its config enables real link or real click, or when the ad has no id yet and its
 * first tracking URL has a type above 10.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TrackUrl;

import app.strings.StringDecoder2;

import java.util.List;
import java.util.UUID;

public class UuidHelper {
    /***
     生成uuid
     */
    public static String newUuid() {
        // String.replace removes every occurrence of the decoded string, not only the first one.
        return UUID.randomUUID().toString().replace(StringDecoder2.decode(new byte[]{}, 204), "");
    }

    public static void fillId(AdInfo adInfo) {
        if (adInfo == null || adInfo.getAdConfig() == null) {
            return;
        }
        AdConfig adConfig = adInfo.getAdConfig();
        boolean realLink = adConfig.getRealLink() != 0;
        boolean realClick = adConfig.getRealClick() != 0;
        // When either flag is nonzero, any id the ad already had is overwritten.
        if (realLink || realClick) {
            adInfo.setUuid(newUuid());
        }
        // Reached with an empty id only when both flags are 0; for example, a first track type of
        // 11 gives a new id, while a type of 10 leaves the id empty.
        if (TextUtils.isEmpty(adInfo.getUuid())) {
            List<TrackUrl> trackUrls = adInfo.getAdConfig().getTrackUrls();
            if (trackUrls != null && trackUrls.size() > 0) {
                TrackUrl trackUrl = trackUrls.get(0);
                if (trackUrl != null && trackUrl.getType() > 10) {
                    adInfo.setUuid(newUuid());
                }
            }
        }
    }
}
