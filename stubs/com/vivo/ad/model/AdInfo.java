package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's ad model, read from one ad object of an ad response ("adId", "positionId",
 * "requestId", "adType", "uuid", "title", "desc", "iconUrl", "adMarkUrl", "materialMode", "imgUrls",
 * "smartH5Url", "interactUrl", "materialType", "materialItems", "buttonColor",
 * "jumpType", "jumpUrl", "actionText", "adLogo", "adText", "tag", "reportConfig", "style", "typeInfo", "appInfo", "config", "items"; this stand-in's own keys).
 */
public class AdInfo {
    private final String adId;
    private final String positionId;
    private final String requestId;
    private final int adType;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String adMarkUrl;
    private final int materialMode;
    private final String smartH5Url;
    private final String interactUrl;
    private final AdMaterial material;
    private final String buttonColor;
    private final JSONObject json;
    private final AdReportTask reportTask = new AdReportTask();
    private int showScene;
    private final List<String> imgUrls = new ArrayList<>();
    private String uuid;
    private final AdExtraInfo extraInfo;
    private final AdConfig adConfig;
    private final ArrayList<AdItem> adItems = new ArrayList<>();
    private final Status status = new Status();

    /** The interactive page of an ad. */
    public static class InteractInfo {
        private final String url;

        InteractInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** What the user did with this ad so far. */
    public static class Status {
        private volatile boolean submitted;

        public boolean isSubmitted() {
            return submitted;
        }

        public void setSubmitted(boolean submitted) {
            this.submitted = submitted;
        }
    }

    public AdInfo(JSONObject json) {
        this.json = json;
        adId = json.optString("adId");
        positionId = json.optString("positionId");
        requestId = json.optString("requestId");
        adType = json.optInt("adType");
        uuid = json.optString("uuid");
        title = json.optString("title");
        desc = json.optString("desc");
        iconUrl = json.optString("iconUrl");
        adMarkUrl = json.optString("adMarkUrl");
        materialMode = json.optInt("materialMode");
        smartH5Url = json.optString("smartH5Url");
        interactUrl = json.optString("interactUrl");
        ArrayList<AdItem> materialItems = new ArrayList<>();
        JSONArray mItems = json.optJSONArray("materialItems");
        for (int i = 0; mItems != null && i < mItems.length(); i++) {
            materialItems.add(new AdItem(mItems.optJSONObject(i)));
        }
        material = new AdMaterial(json.optInt("materialType", 1), materialItems, title, desc, iconUrl)
                .withPositionId(json.optString("materialPositionId"));
        material.setMedia(json);
        buttonColor = json.optString("buttonColor");
        JSONArray imgs = json.optJSONArray("imgUrls");
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            imgUrls.add(imgs.optString(i));
        }
        JSONObject app = json.optJSONObject("appInfo");
        extraInfo = app == null ? null : new AdExtraInfo(app);
        JSONObject config = json.optJSONObject("config");
        adConfig = config == null ? null : new AdConfig(config);
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            adItems.add(new AdItem(items.optJSONObject(i)));
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    public InteractInfo getInteractInfo() {
        return interactUrl.isEmpty() ? null : new InteractInfo(interactUrl);
    }

    public AdMaterial getMaterial() {
        return material;
    }

    /** How the ad opens its target: "jumpType" 1 auto jump, 2 quick app, 3 custom, 4 plugin, 5 third party. */
    private int jumpType() {
        return json.optInt("jumpType");
    }

    public boolean isAutoJumpAd() {
        return jumpType() == 1;
    }

    public boolean isQuickAppAd() {
        return jumpType() == 2;
    }

    public boolean isCustomJumpAd() {
        return jumpType() == 3;
    }

    public boolean isPluginJumpAd() {
        return jumpType() == 4;
    }

    public boolean isThirdJumpAd() {
        return jumpType() == 5;
    }

    public String getJumpUrl() {
        return json.optString("jumpUrl");
    }

    public String getActionText() {
        return json.optString("actionText");
    }

    public String getAdLogo() {
        return json.optString("adLogo");
    }

    public String getAdText() {
        return json.optString("adText");
    }

    public String getTag() {
        return json.optString("tag");
    }

    public void setShowScene(int showScene) {
        this.showScene = showScene;
    }

    public int getShowScene() {
        return showScene;
    }

    public AdReportTask getReportTask() {
        return reportTask;
    }

    /** The ad's report config (JSON text), handed to its click records. */
    public String getReportConfig() {
        return json.optString("reportConfig");
    }

    public StyleConfig getStyleConfig() {
        JSONObject style = json.optJSONObject("style");
        return style == null ? null : new StyleConfig(style.optInt("renderMode", 1));
    }

    public AdTypeInfo getTypeInfo() {
        return json.has("typeInfo") ? new AdTypeInfo(json.optInt("typeInfo")) : null;
    }

    /** How an ad's page is rendered (1 default, 2 alternate). */
    public static class StyleConfig {
        private final int renderMode;

        StyleConfig(int renderMode) {
            this.renderMode = renderMode;
        }

        public int getRenderMode() {
            return renderMode;
        }

        public int getStyle() {
            return renderMode;
        }
    }

    public String getButtonColor() {
        return buttonColor;
    }

    /** The ad's app, as its package. */
    public AdDownloadInfo getAppInfo() {
        return getDownloadInfo();
    }

    public AdDownloadInfo getDownloadInfo() {
        return extraInfo == null ? null : new AdDownloadInfo(extraInfo.getAppPackage());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public Status getStatus() {
        return status;
    }

    public ArrayList<AdItem> getAdItems() {
        return adItems;
    }

    private RewardConfig rewardConfig;

    /** The reward rules of a reward video ad ("rewardConfig"), or null. */
    public RewardConfig getRewardConfig() {
        JSONObject config = json.optJSONObject("rewardConfig");
        if (rewardConfig == null && config != null) {
            rewardConfig = new RewardConfig(config);
        }
        return rewardConfig;
    }

    public String getEndPageUrl() {
        return json.optString("endPageUrl");
    }

    public boolean isAutoJump() {
        return json.optBoolean("autoJump");
    }

    public String getBrandName() {
        return json.optString("brandName");
    }

    public String getTagText() {
        return json.optString("tag");
    }

    public String getBgImageUrl() {
        return json.optString("bgImageUrl");
    }

    public int getAdStyle() {
        return json.optInt("adStyle");
    }

    public boolean isAsyncImageLoad() {
        return json.optBoolean("asyncImageLoad");
    }

    public String getTrackingData() {
        return getReportConfig();
    }

    public StyleConfig getStyleInfo() {
        return getStyleConfig();
    }

    /** The interactive end page of a reward video ad ("interactive": {"resourceUrl", "displayType"}). */
    public static class InteractiveInfo {
        private final JSONObject json;

        InteractiveInfo(JSONObject json) {
            this.json = json;
        }

        public String getResourceUrl() {
            return json.optString("resourceUrl");
        }

        public int getDisplayType() {
            return json.optInt("displayType");
        }
    }

    public InteractiveInfo getInteractiveInfo() {
        JSONObject interactive = json.optJSONObject("interactive");
        return interactive == null ? null : new InteractiveInfo(interactive);
    }
}
