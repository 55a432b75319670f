package com.vivo.unionsdk.open;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String uid, String token, String userName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
