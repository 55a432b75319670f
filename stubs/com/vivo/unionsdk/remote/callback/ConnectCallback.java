package com.vivo.unionsdk.remote.callback;

/* Stand-in for the vivo union SDK's connect callback of the remote service link. */
public interface ConnectCallback {
    void onConnectResult(int errorCode);
}
