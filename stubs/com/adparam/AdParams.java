package com.adparam;

import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;

// Stand-in for the game SDK's native ad parameters, whose library the project lacks: it answers from the ad hub's
// positions (ad_positions.json, as AdController loads them); a position or parameter that isn't there answers "".
public final class AdParams {

    private AdParams() {
    }

    public static String queryAdParam(String position, String name) {
        AdRequest request = AdManager2.getInstance().findRequest(position);
        return request == null ? "" : request.getParam(name);
    }

    // the position's name when it shows as a banner: by its own type (kind 0) or by its display (kind 1)
    public static String queryBannerId(String position, int a, int b, int c, int d, int kind) {
        AdRequest request = AdManager2.getInstance().findRequest(position);
        if (request == null) {
            return "";
        }
        return "banner".equals(kind == 0 ? request.getType() : request.getDisplayType()) ? request.getName() : "";
    }
}
