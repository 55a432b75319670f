package com.vivo.unionsdk;

import android.content.Context;

/* Stand-in for the vivo union SDK's floating assist ball (a view of the vivo service app, not rebuilt):
 * it keeps the shown/paused state that the SDK asks about. */
public class FloatingManager {
    private final int appType;
    private boolean started;
    private boolean paused;
    private boolean pendingShow;

    public FloatingManager(Context context, int appType) {
        this.appType = appType;
    }

    public void start() {
        started = true;
        pendingShow = paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPendingShow() {
        return pendingShow;
    }

    public void show() {
        pendingShow = false;
    }
}
