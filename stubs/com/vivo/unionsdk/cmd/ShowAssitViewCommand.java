package com.vivo.unionsdk.cmd;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(11);
    }

    public void setCommandParams(int width, int height, boolean portrait, String source) {
        putParam("width", width);
        putParam("height", height);
        putParam("portrait", portrait);
        putParam("source", source);
    }
}
