package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's native video view. The ad video player is not rebuilt: the view plays
 * nothing, but reports its start, pause and stop to the media listener as a player would.
 */
public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (!playing) {
            playing = true;
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        playing = false;
        mediaListener = null;
    }
}
