// Stand-in for the GDT ad SDK's NetworkException (vendor code not served by any registry).
package com.qq.e.comm.plugin.net;

public class NetworkException extends Exception {
    private final int code;

    public NetworkException(int code, Throwable cause) {
        super(cause == null ? "network error " + code : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
