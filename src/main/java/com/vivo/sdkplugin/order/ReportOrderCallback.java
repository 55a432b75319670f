/*
 * Receives the outcome of the report-order request from reportOrderInfo and only writes a debug
 * log line, with one text for failure and another for success. It does not inspect the error or
 * the result.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringTableA;
import app.strings.StringTableB;

/**
 * 上报订单号请求的回调
 */
public class ReportOrderCallback implements DataLoadListener {

    public final OrderManager manager;

    public ReportOrderCallback(OrderManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.debug(StringTableB.decode(new byte[]{}, 73), StringTableA.decode(new byte[]{}, 60));
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        Logger.debug(StringTableB.decode(new byte[]{}, 70), StringTableA.decode(new byte[]{}, 172));
    }

}
