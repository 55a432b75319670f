/*
 * Single-method listener that receives a parsed response as an untyped Object.
 */
package com.vivo.mobilead.net;

/** Receives the parsed result of a request that succeeded. */
public interface ResponseListener {
    void onResponse(Object response);
}
