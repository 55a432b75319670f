/*
 * Contract for reporting an event by its type with string parameters, given a Context to work in.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

import java.util.HashMap;

/*
 * An optional module that reports events of its own.
 */
public interface ReportModule {
    void report(Context context, String type, HashMap<String, String> params);
}
