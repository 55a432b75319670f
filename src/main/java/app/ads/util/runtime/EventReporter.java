/*
 * Adds the given type to the caller's map under a fixed key and then passes the map to the
 * reporter held in ModuleRegistry. It does nothing, and leaves the map unchanged, when no reporter
 * is registered.
 */
package app.ads.util.runtime;

import android.content.Context;

import app.sdk.common.base.module.ModuleRegistry;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class EventReporter {
    public static void report(Context context, String type, HashMap<String, String> map) {
        if (ModuleRegistry.reporter != null) {
            map.put(StringDecoder.decode(new byte[]{}, 105), type);
            ModuleRegistry.reporter.report(context, StringDecoder2.decode(new byte[]{}, 10), map);
        }
    }
}
