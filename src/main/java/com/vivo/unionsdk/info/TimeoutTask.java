/*
 * Logs the result of a report under the tag ReportHelper; nothing else acts on the outcome.
 */
package com.vivo.unionsdk.info;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

/** A report needs no answer: the outcome is only logged. */
public class TimeoutTask implements DataLoadListener {
    private final Context context;

    public TimeoutTask(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // Only a debug line; the result itself is not read.
        Logger.d("ReportHelper", "report sent");
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A null error logs an empty code, so the line reads "report failed " with nothing after
        // it.
        Logger.d("ReportHelper", "report failed " + (error == null ? "" : error.getCode()));
    }
}
