/*
 * Final, with only a private constructor, so no code outside it can create or extend it.
 */
package com.vivo.unionsdk.task;

/** Marks the private construction of SdkStarter. */
public final class StarterAccess {
    private StarterAccess() {
    }
}
