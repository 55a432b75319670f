package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(5);
    }

    public void setParams(String channel, int versionCode) {
        putParam("channel", channel);
        putParam("versionCode", versionCode);
    }
}
