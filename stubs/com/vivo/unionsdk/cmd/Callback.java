package com.vivo.unionsdk.cmd;

import android.content.Context;
import org.json.JSONObject;

/* Stand-in for the vivo union SDK callback base: a command that the service app sends back, run by doExec. */
public abstract class Callback extends BaseCommand {
    public Callback(int commandKey) {
        super(commandKey);
    }

    /** Fills the parameters from the service app's JSON answer. */
    public Callback parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                params.put(k, obj.optString(k));
            }
        } catch (Exception e) {
            params.clear();
        }
        return this;
    }

    public abstract void doExec(Context context, boolean valid);
}
