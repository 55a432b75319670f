package com.zxqlne;

import java.util.HashSet;
import java.util.Set;

import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;

// Stand-in for the game SDK's native ad core, whose library the project lacks. It holds no ad policy of its own:
// it blocks nothing, names each placement as itself, keeps the positions the game opened for automatic ads, answers
// which ad types open from the ad hub's positions, and tells its listener when it is switched on.
public final class NativeCore {
    private static final Set<String> autoPositions = new HashSet<>();
    private static StateListener listener;
    private static boolean enabled;

    public interface StateListener {
        void onStateChanged(int code);

        void onLoaded();
    }

    private NativeCore() {
    }

    public static void setStateListener(StateListener stateListener) {
        listener = stateListener;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        if (listener != null) {
            listener.onStateChanged(on ? 1 : 0);
            if (on) {
                listener.onLoaded();
            }
        }
    }

    public static boolean isBlocked(String id) {
        return false;
    }

    // whether the position is one the game opened for automatic ads
    public static boolean isValid(String positionId) {
        return enabled && autoPositions.contains(positionId);
    }

    public static boolean WVTdwlJTgJlg(String adId) {
        return isValid(adId);
    }

    public static String getStatus(String positionId) {
        return isValid(positionId) ? "open" : "";
    }

    // whether a position of the type opens at the game level: from its "level" on (from level 1 without one)
    public static boolean isAdBeOpenInLevel(String adType, int level) {
        for (AdRequest position : AdManager2.getInstance().getRequests()) {
            if (enabled && position.getType().equals(adType) && level >= Math.max(1, position.getInt("level"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdTypeExist(String adType) {
        return isAdBeOpenInLevel(adType, Integer.MAX_VALUE);
    }

    public static void openAutoPos(String position) {
        autoPositions.add(position);
    }

    public static void closeAutoPos(String position) {
        autoPositions.remove(position);
    }

    public static int getVideoLimitOpenNum() {
        return 0;
    }

    public static String resolve(String placement) {
        return placement;
    }
}
