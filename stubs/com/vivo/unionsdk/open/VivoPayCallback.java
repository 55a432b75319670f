package com.vivo.unionsdk.open;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
