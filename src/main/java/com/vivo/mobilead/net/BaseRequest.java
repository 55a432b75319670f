/*
 * Abstract base for a network request that holds its URL, a type code and a response listener,
 * plus finished and cancelled flags. Subclasses supply parse() and getHeaders(), and deliver()
 * passes a parsed result on to the listener.
 */
package com.vivo.mobilead.net;

import app.strings.StringDecoder;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseRequest2 {
    public ResponseListener listener;
    private final String url;
    /**
     * Volatile so a flag set on one thread, for example a cancel, is seen by a thread running the
     * request without locking.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    // 当前任务类型
    private final int type;


    public BaseRequest (int type, String url, ResponseListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public String getMethod() {
        return StringDecoder.decode(new byte[]{}, 119);
    }

    /**
     * With no listener set, the result is silently dropped.
     */
    public void deliver(T response) {
        if(null != listener){
            listener.onResponse(response);
        }
    }

    public void setFinished (boolean finished) {
        this.finished = finished;
    }

    public abstract T parse (NetworkResponse response) throws RequestException;

    public String getUrl () {
        return this.url;
    }

    public abstract Map<String, String> getHeaders();


    public boolean isCancelled () {
        return cancelled;
    }

    public boolean isFinished () {
        return finished;
    }

    public int getType () {
        return type;
    }

    public void setCancelled (boolean cancelled) {
        this.cancelled = cancelled;
    }

}
