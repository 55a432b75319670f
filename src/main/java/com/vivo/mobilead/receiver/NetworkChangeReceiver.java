/*
 * On the first broadcast that arrives while ConfigHelper reports a network type other than 0, asks
 * AdRequestManager to refresh its config and then its strategy. Later broadcasts are only logged.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Kept per receiver instance, not static, so a newly created receiver will refresh once again.
     */
    private boolean handled = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecoder2.decode(new byte[0], 159), StringDecoder.decode(new byte[0], 95));
        if (handled) {
            LogUtil.error(StringDecoder.decode(new byte[0], 62), StringDecoder2.decode(new byte[0], 154));
            return;
        }

        if (ConfigHelper.getInstance().getNetworkType() != 0) {
            LogUtil.info(StringDecoder.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 139));
            handled = true; // 只处理一次
            AdRequestManager.getInstance().updateConfig();
            AdRequestManager.getInstance().updateStrategy();
        }
    }
}
