package com.vivo.unionsdk.cmd;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/* Stand-in for the vivo union SDK command base: a keyed command with string parameters, sent to the service app. */
public class BaseCommand {
    protected final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return String.valueOf(commandKey);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }
}
