/*
 * Single-method callback receiving an int code, two strings and an object-valued parameter map.
 */
package app.stats.upload;

import java.util.HashMap;

/*
 * The server's answer to an uploaded task: its code, the task and the event it was sent for.
 */
public interface EventListener {
    void onEvent(int code, String name, String key, HashMap<String, Object> params);
}
