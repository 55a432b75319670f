package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.session.Transport;

/* Stand-in for the vivo union SDK's command client, and with it for the vivo service app, which is not rebuilt.
 * The service app logs each command that it gets (its class and JSON arguments, under the tag of its settings) and
 * answers it: see ServiceApp. */
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private Transport transport;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(Transport transport) {
        this.transport = transport;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        Log.i(ServiceApp.SETTINGS, command.getClass().getSimpleName() + " " + command.getJsonArg());
        ServiceApp.answer(context, command);
    }

    /** A command that arrives through the AIDL link, by key and JSON arguments. */
    public void receive(String packageName, String commandKey, String jsonArg) {
        BaseCommand command = new BaseCommand(Integer.parseInt(commandKey));
        try {
            org.json.JSONObject obj = new org.json.JSONObject(jsonArg);
            for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                command.putParam(k, obj.optString(k));
            }
        } catch (Exception e) {
            // a command without arguments
        }
        sendCommandToServer(packageName, command);
    }

    /** The service app stand-in offers no optional ability. */
    public boolean checkApkAbility(String key) {
        return false;
    }
}
