// Stand-in for the GDT SDK detection-task launcher: runs nothing here.
package com.qq.e.comm.plugin.task;

import android.content.Context;

public class TaskLauncher {
    private final Context context;

    public TaskLauncher(Context context) {
        this.context = context;
    }

    public TaskLauncher prepare() {
        return this;
    }

    // The detection tasks it runs are not part of this app.
    public void start() {
    }
}
