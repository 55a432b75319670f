package com.vivo.unionsdk.transport;

/* Stand-in for the vivo union SDK's link to the vivo service app, as the pay tasks see it. */
public interface ServiceTransport {
}
