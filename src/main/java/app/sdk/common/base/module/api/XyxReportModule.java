/*
 * Contract for a report module set up with a Context and a package name, reporting a flag with its
 * source, and registering a Reporter under an int limit.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

import account.callback.Reporter;

/*
 * The optional mini-game report module behind ads.banner.ReportManager.
 */
public interface XyxReportModule {
    void report(boolean state, String source);

    void init(Context context, String packageName);

    void register(int limit, Reporter reporter);
}
