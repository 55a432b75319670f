/*
 * init starts the debug settings activity by its class name from any context;
 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application, start
 * it.
 */
package app.data.init;

import android.content.Context;
import android.content.Intent;

/*
 * Opens the hidden debug panel; the panel stays locked until its password is entered once in this run.
 */
public final class DbInitializer {
    public static boolean debugUnlocked;

    private DbInitializer() {
    }

    public static void init(Context context) {
        Intent intent = new Intent().setClassName(context, "com.ixrolix.rpk.DebugSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
