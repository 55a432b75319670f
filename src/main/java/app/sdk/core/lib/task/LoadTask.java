/*
 * Runnable whose run does nothing but call load, so subclasses implement load alone.
 */
package app.sdk.core.lib.task;

/*
 * A background load: running it does its load().
 */
public abstract class LoadTask implements Runnable {
    public abstract void load();

    @Override
    public void run() {
        load();
    }
}
