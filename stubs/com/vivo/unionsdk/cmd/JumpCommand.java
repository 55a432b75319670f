package com.vivo.unionsdk.cmd;

import android.app.Activity;
import java.util.Map;

/* Stand-in for the vivo union SDK command class of this name: a command to the vivo service app, which is not rebuilt. */
public class JumpCommand extends BaseCommand {
    public final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> extra) {
        super(3);
        this.jumpType = jumpType;
        putParam("jumpType", jumpType);
        if (extra != null) {
            params.putAll(extra);
        }
    }
}
