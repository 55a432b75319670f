/*
 * Single-method callback that receives one string per notification.
 */
package app.stats.upload;

/*
 * Told the name of each tracked task that was reached.
 */
public interface MessageListener {
    void onMessage(String name);
}
