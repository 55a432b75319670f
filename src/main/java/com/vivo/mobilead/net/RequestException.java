/*
 * Checked exception for a failed request that carries the SDK's numeric error code next to its
 * message.
 */
package com.vivo.mobilead.net;

/** A request that failed, with the SDK's error code and message. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public RequestException(int errorCode, String errorMessage) {
        // The message also goes to the superclass, so getMessage() and getErrorMessage() return
        // the same text.
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
