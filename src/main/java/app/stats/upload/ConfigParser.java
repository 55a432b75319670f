/*
 * Singleton holding the tracked tasks: load replaces the list from a JSON array and then sets
 * loaded, which readers can test before using items.
 */
package app.stats.upload;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.concurrent.CopyOnWriteArrayList;

import app.stats.service.tracking.config.Record;

/*
 * The tracked tasks that EventUploader checks the app's events against, once their config is loaded.
 */
public class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();
    public volatile boolean loaded;
    public final CopyOnWriteArrayList<Record> items = new CopyOnWriteArrayList<>();

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    // A JSON array of tasks, as Record.parse reads each.
    public void load(String json) throws JSONException {
        // Parsed before the clear, so malformed text throws and keeps the old tasks; an entry that
        // isn't an object throws midway, leaving a partial list and loaded unchanged.
        JSONArray tasks = new JSONArray(json);
        items.clear();
        for (int i = 0; i < tasks.length(); i++) {
            items.add(Record.parse(tasks.getJSONObject(i)));
        }
        loaded = true;
    }
}
