package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** Stand-in for the vivo ad SDK's loaded native ad: its materials, and the views it is shown in. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getAdMarkUrl();

    List<String> getImgUrl();

    int getMaterialMode();

    int getAPPStatus();

    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
