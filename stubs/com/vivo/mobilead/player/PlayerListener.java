package com.vivo.mobilead.player;

/** Stand-in for the vivo ad SDK's video player callbacks (positions in milliseconds). */
public interface PlayerListener {
    void onVideoError(int what, int extra, String message);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onProgress(long currentMs, long totalMs);

    void onStateChanged(int what);

    void onRenderStart();
}
