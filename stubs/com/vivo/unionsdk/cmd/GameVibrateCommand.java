package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(29);
    }

    public void setEffectID(int effectId) {
        putParam("effectId", effectId);
    }
}
