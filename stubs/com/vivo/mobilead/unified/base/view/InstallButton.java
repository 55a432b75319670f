package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's download/install button: shows the download state that DownloadTask sets. */
public class InstallButton extends TextView {

    public InstallButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    /** Shows the ad's app name, the text the button has before a download. */
    public void setText(AdInfo adInfo) {
        setText(adInfo == null || adInfo.getExtraInfo() == null ? "" : adInfo.getExtraInfo().getAppName());
    }
}
