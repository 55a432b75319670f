/*
 * Holds the real-name status and age exactly as text from the server.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataResult;

/** The server's real-name answer: the status and the age, as sent. */
public class RealNameResult extends DataResult {
    /**
     * RealNameCallbackWrapper reads "1" or "true" here as real-named.
     */
    private String realNameStatus;
    /**
     * Non-digit text here becomes -1 in RealNameCallbackWrapper.
     */
    private String age;

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
