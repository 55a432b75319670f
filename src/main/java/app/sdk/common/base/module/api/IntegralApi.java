/*
 * Contract for a module driven by no-argument lifecycle calls, reporting items by name and
 * answering through the Sink given to setCallback.
 */
package app.sdk.common.base.module.api;

import account.callback.Sink;

/*
 * The optional integral (points wall) module.
 */
public interface IntegralApi {
    void start();

    void init();

    void fetch();

    void open();

    void cancel();

    void report(String name);

    void setCallback(Sink callback);
}
