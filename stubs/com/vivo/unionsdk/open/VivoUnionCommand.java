package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/* Stand-in for the vivo union SDK's generic command: a named callback request with its parameters. */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(33);
    }

    public void setCommandParams(String key, String params) {
        putParam("key", key);
        putParam("params", params);
    }
}
