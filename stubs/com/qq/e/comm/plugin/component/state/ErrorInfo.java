// Stand-in for the GDT ad SDK's ErrorInfo (vendor code not served by any registry).
package com.qq.e.comm.plugin.component.state;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
