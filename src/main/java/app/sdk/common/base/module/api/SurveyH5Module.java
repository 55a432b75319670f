/*
 * Contract for opening a web page by URL; openH5 is its only call.
 */
package app.sdk.common.base.module.api;

/*
 * The optional web survey module.
 */
public interface SurveyH5Module {
    void openH5(String url);
}
