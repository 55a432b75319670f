package com.vivo.mobilead.unified.base.vaf.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.PlayerListener;

/**
 * Stand-in for the vivo ad SDK's template video player node. No video is decoded: the player runs a clock on the
 * main thread over the video's duration, telling its listener prepared, start, progress every 500 ms, pause,
 * resume and completion as a player would.
 */
public class VideoPlayerView extends ViewBase {
    public static final long TICK_MS = 500L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PlayerListener listener;
    private String videoId;
    private int durationMs;
    private long positionMs;
    private boolean prepared;
    private boolean started;
    private boolean playing;
    private boolean stopped;
    private boolean muted;
    private boolean autoPlay;
    private boolean repeat;
    private boolean error;

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
        __mNative.setBackgroundColor(Color.BLACK);
    }

    public void setPlayListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /** The video's length in seconds. */
    public void setVideoDuration(int seconds) {
        durationMs = seconds * 1000;
    }

    public void setAdId(String adId) {
    }

    public void setPositionId(String positionId) {
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public boolean isMute() {
        return muted;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** Prepares the video (once) and plays it. */
    public void play() {
        if (!prepared) {
            prepared = true;
            if (listener != null) {
                listener.onVideoPrepared();
                listener.onRenderStart();
            }
        }
        start();
    }

    public void start() {
        if (playing || error) {
            return;
        }
        playing = true;
        stopped = false;
        if (listener != null) {
            if (started) {
                listener.onVideoResume();
            } else {
                listener.onVideoStart();
            }
        }
        started = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    /** Goes on with a paused video (a stopped one starts again only by play or start). */
    public void resume() {
        if (started && !playing && !stopped) {
            start();
        }
    }

    public void stop() {
        playing = false;
        stopped = true;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, Math.min(positionMs, durationMs));
    }

    public int getCurrentPosition() {
        return (int) positionMs;
    }

    public long getLastPosition() {
        return positionMs;
    }

    public int getDuration() {
        return durationMs;
    }

    /** How long the video took to load (nothing loads here). */
    public long getLoadTime() {
        return 0L;
    }

    public void hideCover() {
    }

    public void showError() {
        error = true;
        stop();
    }

    private void tick() {
        if (!playing) {
            return;
        }
        positionMs = Math.min(positionMs + TICK_MS, durationMs);
        if (listener != null) {
            listener.onProgress(positionMs, durationMs);
        }
        if (!playing) {
            return;
        }
        if (positionMs >= durationMs) {
            if (repeat) {
                positionMs = 0;
            } else {
                playing = false;
                if (listener != null) {
                    listener.onVideoCompletion();
                }
                return;
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }
}
