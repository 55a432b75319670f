/*
 * Same shape as SurveyCallBack minus showing a survey by URL: setup, a Listener, version and
 * config refresh, and an int state.
 */
package app.sdk.common.base.module.api;

import account.callback.Listener;

/*
 * The optional product survey module.
 */
public interface SurveyProductCallBack {
    void init();

    void setListener(Listener listener);

    void refreshVersion();

    void loadWinConfig();

    int getState();
}
