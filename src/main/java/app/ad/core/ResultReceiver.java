/*
 * Callback that receives one AdInfo result when it is delivered.
 */
package app.ad.core;

public interface ResultReceiver {
    void deliver(AdInfo result);
}
