package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(26);
    }

    public void setParams(VivoConstants.JumpType type) {
        putParam("jumpType", type.name());
    }
}
