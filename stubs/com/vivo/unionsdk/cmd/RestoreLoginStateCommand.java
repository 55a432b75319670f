package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.core.PluginItem;
import java.util.Map;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(9);
    }

    public void setCommandPrams(PluginItem item) {
        for (Object e : item.buildParams().entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
            putParam(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    public void addParentParam(PluginItem parent) {
        putParam("parent", parent.getIdOrName());
    }
}
