package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

// Stand-in for the Unity engine's player: a plain view where the game would render, and
// UnitySendMessage, which prints the message that the game would receive.
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    // the engine isn't here: nothing runs to resume, pause or free
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
