/*
 * Receives the outcome of the complete-order request from reportCompleteOrders and only writes a
 * debug log line, with a different text for failure and for success. It does not examine the error
 * or the result objects.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringTableA;
import app.strings.StringTableB;

/**
 * 发送补单完成消息请求的回调
 */
public class SendCompleteCallback implements DataLoadListener {

    public final OrderManager manager;

    public SendCompleteCallback(OrderManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.debug(StringTableA.decode(new byte[]{}, 185), StringTableB.decode(new byte[]{}, 140));
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        Logger.debug(StringTableB.decode(new byte[]{}, 147), StringTableB.decode(new byte[]{}, 137));
    }

}
