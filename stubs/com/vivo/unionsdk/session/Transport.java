package com.vivo.unionsdk.session;

/* Stand-in for the vivo union SDK's link to the vivo service app (the service app is not rebuilt). */
public interface Transport {
}
