package com.vivo.unionsdk.transport;

/* Stand-in for the vivo union SDK's link state, as the pay tasks see it (the service app is not rebuilt). */
public interface SdkState {
    void setState(int state);
}
