package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's carrier id of a request: no carrier data here, so it is empty. */
public final class CarrierUtils {
    private static final CarrierUtils INSTANCE = new CarrierUtils();

    public static CarrierUtils getInstance() {
        return INSTANCE;
    }

    public String getCarrier(int adType) {
        return "";
    }
}
