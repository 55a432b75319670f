// Stand-in for the GDT ad SDK's IPlayerController (vendor code not served by any registry).
package com.qq.e.comm.plugin.player;

public interface IPlayerController {
    void setAutoMute(boolean autoMute);

    void mute();

    void unmute();

    boolean isPlaying();
}
