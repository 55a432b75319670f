// Stand-in for the GDT ad SDK's SdkException (vendor code not served by any registry).
package com.qq.e.comm.plugin.error;

public class SdkException extends Exception {
    private final int errorCode;

    public SdkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
