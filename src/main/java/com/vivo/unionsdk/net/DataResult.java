/*
 * The general result of a request, filled by a parser through its setters.
 */
package com.vivo.unionsdk.net;

/** What a parser makes of a server answer: a code, a message and the parsed data. */
public class DataResult {
    private int code;
    private String message;
    /**
     * Untyped; subclasses such as RealNameResult add their own typed fields.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
