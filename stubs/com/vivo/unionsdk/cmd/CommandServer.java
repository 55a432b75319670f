package com.vivo.unionsdk.cmd;

import android.content.Context;

/* Stand-in for the vivo union SDK's command server side: tells which kind of app (game, app) a package registered as. */
public class CommandServer {
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The app type that the service app holds for the package: 1 (game) for this app, -1 when unknown. */
    public int getAppType(String packageName) {
        return context.getPackageName().equals(packageName) ? 1 : -1;
    }
}
