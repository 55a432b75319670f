package com.game;

// Stand-in for the game SDK's native core settings, whose library the project lacks: it keeps what the game sets.
public final class GameCore {
    public static boolean forceUpdate;
    public static String gameName = "";
    public static int logFlag;

    public interface StatusListener {
        void onStatus(String status, int code);
    }

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }

    public interface ResponseListener {
        void onResponse(String response);
    }

    public interface NoticeListener {
        void onEvent(String event, int code, String data);
    }

    private GameCore() {
    }

    public static void setForceUpdate(boolean forced) {
        forceUpdate = forced;
    }

    public static void setGameName(String name) {
        gameName = name;
    }

    public static void setLogFlag(int flag) {
        logFlag = flag;
    }
}
