/*
 * Contract for a survey module that shows surveys by URL, reports to a Listener, refreshes its
 * version and window config, and exposes an int state.
 */
package app.sdk.common.base.module.api;

import account.callback.Listener;

/*
 * The optional survey module.
 */
public interface SurveyCallBack {
    void init();

    void showSurvey(String url);

    void setListener(Listener listener);

    void refreshVersion();

    void loadWinConfig();

    int getState();
}
