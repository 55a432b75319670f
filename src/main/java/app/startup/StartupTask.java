package app.startup;

import android.content.Context;

public abstract class StartupTask {


    public abstract boolean isEnabled(Context context);
}
