/*
 * Turns a server name into a setting key, with ".backup" appended for the backup host, and returns
 * what az.PWOoJJYTApWonjGsBtE gives for that key and def.
 */
package app.ads.util.runtime;

import android.content.Context;

import com.reyun.tracking.utils.az;

/*
 * The host of one of the app's servers, by name; the app's settings name them.
 */
public final class ChannelResolver {

    private ChannelResolver() {
    }

    public static String resolve(Context context, boolean backup, String name, String def) {
        return az.PWOoJJYTApWonjGsBtE(backup ? name + ".backup" : name, def);
    }
}
