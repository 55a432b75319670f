/*
 * Single-method callback with no arguments that signals completion.
 */
package app.stats.upload;

/*
 * Told when the tracked tasks are done.
 */
public interface OnCompleteListener {
    void onComplete();
}
