/*
 * Callback contract through which a module receives a string of updated data.
 */
package app.sdk.common.base.module.api;

/*
 * An optional module told of cloud data updates.
 */
public interface ALiYunUpDataListener {
    void onUpData(String data);
}
