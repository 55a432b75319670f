package com.vivo.unionsdk.state;

/* Stand-in for the vivo union SDK's link to the vivo service app, as the exit, pay and real-name tasks see it. */
public interface ServiceTransport extends SdkState {
    boolean isLegacyVersion();

    boolean supportsRecharge();

    void registerClient(int appType);
}
