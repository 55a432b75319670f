/*
 * Implementations must accept a null payInfo, which stands for no returned order.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Hears the order that the service app hands back for a pay request (null when there is none). */
public interface PayResultListener {
    void onPayResult(VivoPayInfo payInfo);
}
