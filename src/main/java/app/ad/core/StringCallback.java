/*
 * Callback that receives one string value as a result.
 */
package app.ad.core;

public interface StringCallback {
    void onResult(String value);
}
