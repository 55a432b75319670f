package com.relay;

// Stand-in for the game SDK's native log relay, whose library the project lacks: the listener it hands logs to.
public final class LogRelay {

    public interface Listener {
        void onLog(int level, String tag, String message);
    }

    private LogRelay() {
    }
}
