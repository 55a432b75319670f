package com.vivo.unionsdk.state;

/* Stand-in for the vivo union SDK's link state, as the exit, pay and real-name tasks see it. */
public interface SdkState {
}
