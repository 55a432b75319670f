/*
 * pollTask lazily makes one shared instance under the class lock and returns it on every call.
 * release and stop store true or false under the "privacy_agreed" key in MmkvStore, so the answer
 * outlives the process. The public callback field is where a waiter leaves its Callback.
 */
package sdk.privacy;

import android.content.Context;

import app.ads.util.runtime.MmkvStore;

/**
 * The privacy agreement's gate: keeps the user's answer across runs and holds the callback of whoever waits for it.
 */
public final class StringTableB {
    public interface Callback {
        void onFinished();

        void onClosed();
    }

    private static final String AGREED = "privacy_agreed";
    private static StringTableB task;

    public Callback callback;

    private StringTableB() {
    }

    /**
     * Being static synchronized, two first calls on different threads still create only one
     * instance.
     */
    public static synchronized StringTableB pollTask(Context context) {
        if (task == null) {
            task = new StringTableB();
        }
        return task;
    }

    // the user agreed
    public void release() {
        MmkvStore.putBoolean(AGREED, true);
    }

    // the user refused
    public void stop() {
        MmkvStore.putBoolean(AGREED, false);
    }
}
