// Stand-in for the GDT ad SDK's VideoPlayer (vendor code not served by any registry).
package com.qq.e.comm.plugin.player;

import android.content.Context;

public class VideoPlayer {
    private IPlayerController controller;

    // No GDT video player is ever attached to a context in this app.
    public static VideoPlayer from(Context context) {
        return null;
    }

    public IPlayerController getController() {
        return controller;
    }
}
