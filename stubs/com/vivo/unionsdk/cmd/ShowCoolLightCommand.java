package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(32);
    }

    public void setLevel(int level) {
        putParam("level", level);
    }
}
