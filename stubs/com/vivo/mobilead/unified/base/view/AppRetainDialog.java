package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog;

/** Stand-in for the vivo ad SDK's retain dialog that shows the ad's app (its title above the buttons here). */
public class AppRetainDialog extends BaseRetainDialog<AdInfo> {
    public AppRetainDialog(Context context) {
        super(context);
    }

    @Override
    public void setData(AdInfo data) {
        super.setData(data);
        dialog.setTitle(data.getTitle());
    }
}
