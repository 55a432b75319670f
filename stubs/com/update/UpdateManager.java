package com.update;

// Stand-in for the game SDK's native update check, whose library and server the project lacks: it has no update
// answer, and remembers when the game closed the update window.
public final class UpdateManager {
    public static boolean closed;

    private UpdateManager() {
    }

    public static void markClosed() {
        closed = true;
    }

    public static String getResponseText() {
        return "";
    }
}
