package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's ad result event: success or not, code, message and the ad network's SDK type. */
public class AdEventBuilder {
    private boolean success;
    private int code;
    private String message = "";
    private int sdkType;

    public AdEventBuilder withSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdEventBuilder withCode(int code) {
        this.code = code;
        return this;
    }

    public AdEventBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public AdEventBuilder withSdkType(int sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
