package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog;

/** Stand-in for the vivo ad SDK's plain retain dialog of a reward video ad. */
public class RetainDialog extends BaseRetainDialog<AdInfo> {
    public RetainDialog(Context context) {
        super(context);
    }
}
