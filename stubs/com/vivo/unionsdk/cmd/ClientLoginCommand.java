package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(6);
    }

    public void setCommandParams(String packageKey, boolean reconnect) {
        putParam("packageKey", packageKey);
        putParam("reconnect", reconnect);
    }
}
