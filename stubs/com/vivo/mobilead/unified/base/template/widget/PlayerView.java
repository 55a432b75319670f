package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/** Stand-in for the vivo ad SDK's end-card video node: the template player bound to an ad's video. */
public class PlayerView extends VideoPlayerView {
    private WebCallback webCallback;

    public PlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void bindAd(AdInfo ad, String sourceAppend, BackUrlInfo backUrlInfo, int showType, int renderType) {
        AdMaterial material = ad == null ? null : ad.getMaterial();
        if (material != null) {
            setVideoId(material.getVideoId());
            setVideoDuration(material.getDuration());
        }
    }

    public void setWebCallback(WebCallback callback) {
        webCallback = callback;
    }

    public void setVolume(boolean mute) {
        setMute(mute);
    }

    public void setMuted(boolean muted) {
        setMute(muted);
    }

    public void destroy() {
        stop();
        webCallback = null;
    }
}
