package com.cash;

import android.util.Log;

// Stand-in for the game SDK's cash module, a native library with its server that the project lacks: the module is not
// in this game, so the call is logged and gets no answer.
public final class CashBridge {

    private CashBridge() {
    }

    public static void requestCashConfig() {
        Log.i("CashBridge", "requestCashConfig: no cash module");
    }
}
