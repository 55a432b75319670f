/*
 * Lazily created singleton that validates the host app's integration. verify runs the permission
 * check, then the activity check, then the meta-data check. Each check throws
 * IllegalStateException on failure, so a later check runs only when the earlier ones pass.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ManifestVerifier {
    /**
     * Declared volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ManifestVerifier instance = null;

    private ManifestVerifier() {
    }

    public static ManifestVerifier getInstance() {
        if (instance == null) {
            synchronized (ManifestVerifier.class) {
                if (instance == null) {
                    instance = new ManifestVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * 校验metaData是否正确
     */
    private void checkMetaData(Context context) {
        boolean exception = false;
        int metadata = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // A missing key reads as 0; an app with no meta-data bundle throws here, and the
            // exception is caught below.
            metadata = applicationInfo.metaData.getInt(StringDecoder2.decode(new byte[]{}, 53), 0);
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 65) + metadata);
        } catch (Exception e) {
            // A failed lookup is only logged, and the value check below is skipped.
            exception = true;
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 108));
        }
        if (!exception) {
            // Any value other than 5852, including the default 0, fails verification.
            if (metadata != 5852) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 46));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 19));
            }
        }
    }

    /**
     * 校验正确性
     */
    public void verify(Context context) {
        // 校验权限
        verifyPermissions(context);
        // 校验Activity
        checkActivity(context);

        // 校验MetaData
        checkMetaData(context);
    }

    public boolean checkActivity(Context context) {
        // Returns true or throws, since hasActivity never returns false.
        return ManifestUtils.hasActivity(context, StringDecoder2.decode(new byte[]{}, 10));
    }

    /**
     * 验证权限
     */
    public void verifyPermissions(Context context) {
        ManifestUtils.checkPermissions(context);
    }
}
