package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's OAID callback. */
public interface OaidCallback {
    void onSuccess(String identifier);

    void onFailure(Exception e);
}
