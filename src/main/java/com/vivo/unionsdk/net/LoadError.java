/*
 * Carries the error code of a failed load, with a decoded message only for code 0.
 */
package com.vivo.unionsdk.net;

import app.strings.StringTableA;

public class LoadError {

    private boolean loaded = false;
    private int code = -1;
    private String message;

    public LoadError(int code) {
        this.code = code;
        // Any other code leaves message null, so getMessage can return null.
        if (code == 0) {
            this.message = StringTableA.decode(new byte[]{}, 130);
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
