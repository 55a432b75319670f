package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(12);
    }

    public void setCommandParams(long duration, String reason) {
        putParam("duration", duration);
        putParam("reason", reason);
    }
}
