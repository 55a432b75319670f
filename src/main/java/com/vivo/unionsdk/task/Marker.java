/*
 * Cannot be built from outside, since its only constructor is private.
 */
package com.vivo.unionsdk.task;

/** Marks the private construction of a singleton. */
public final class Marker {
    private Marker() {
    }
}
