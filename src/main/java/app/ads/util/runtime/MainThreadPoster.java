/*
 * Posts Runnables to the main thread through the single MessageBus Handler, so every caller shares
 * one main-looper queue.
 */
package app.ads.util.runtime;

import android.os.Handler;

import app.core.bus.MessageBus;

public class MainThreadPoster {

    public static void postDelayed(Runnable runnable, long delay) {
        HandlerHolder.get().postDelayed(runnable, delay);
    }

    public static void post(Runnable runnable) {
        HandlerHolder.get().post(runnable);
    }

    public static Handler getHandler() {
        return HandlerHolder.get();
    }

    public static class HandlerHolder {
        /**
         * Because these posts carry a Runnable callback, Handler runs them directly and they never
         * reach MessageBus listeners.
         */
        public static final Handler HANDLER = MessageBus.getInstance();

        public static Handler get() {
            return HANDLER;
        }
    }

}
