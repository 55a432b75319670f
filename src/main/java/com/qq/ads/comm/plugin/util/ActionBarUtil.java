/*
 * Captures and restores the UI state of the activity around a video player as paired bits in one
 * int. getSystemUiFlags records player playback, action bar visibility and the window fullscreen
 * flag, and setSystemUiFlags acts on such a value later. In each pair one bit stands for each
 * state, and a pair with neither bit set leaves that part alone. enterFullScreen unmutes the
 * player, hides the action bar and sets fullscreen. getActivity unwraps wrapped contexts to reach
 * the Activity; every method skips any part it can't find (player, activity or action bar).
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager.LayoutParams;

import com.qq.e.comm.plugin.player.IPlayerController;
import com.qq.e.comm.plugin.player.VideoPlayer;

import app.strings.StringDecoder2;

public class ActionBarUtil {

    // Packs player state (bits 2/3), action bar visibility (bits 0/1) and fullscreen state (bits 4/5) into flags
    @TargetApi(11)
    public static int getSystemUiFlags(Context context) {
        // Example: a playing player, a shown action bar and a window without FLAG_FULLSCREEN give
        // 4 | 1 | 16 = 21.
        int flags = 0;
        VideoPlayer videoPlayer = VideoPlayer.from(context);
        if (videoPlayer != null) {
            flags |= isPlayerPlaying(videoPlayer) ? 1 << 2 : 1 << 3;
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= actionBar.isShowing() ? 1 << 0 : 1 << 1;
            }
            LayoutParams wl = activity.getWindow().getAttributes();
            if (wl != null) {
                // When the attributes exist, exactly one of bits 4 and 5 is set, so a later
                // setSystemUiFlags call always acts on the fullscreen state.
                if ((wl.flags & LayoutParams.FLAG_FULLSCREEN) > 0) {
                    flags |= 1 << 5;
                } else {
                    flags |= 1 << 4;
                }
            }
        }
        return flags;
    }

    /**
     * Within each pair, the bit tested first wins if both are set: bit 2 over 3, bit 1 over 0, bit
     * 4 over 5. Bits 2 and 3 mute and unmute the player; they do not start or stop playback.
     */
    @TargetApi(11)
    public static void setSystemUiFlags(Context context, int flags) {
        VideoPlayer videoPlayer = VideoPlayer.from(context);
        if (videoPlayer != null) {
            if ((flags & (1 << 2)) > 0) {
                setPlayerMute(videoPlayer, true);
            } else if ((flags & (1 << 3)) > 0) {
                setPlayerMute(videoPlayer, false);
            }
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((flags & (1 << 1)) > 0) {
                    actionBar.hide();
                } else if ((flags & (1 << 0)) > 0) {
                    actionBar.show();
                }
            }
            if ((flags & (1 << 4)) > 0) {
                activity.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
            } else if ((flags & (1 << 5)) > 0) {
                activity.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Auto-mute is switched off before the explicit mute or unmute call. Nothing happens when the
     * player has no controller.
     */
    private static void setPlayerMute(VideoPlayer videoPlayer, boolean mute) {
        IPlayerController playerController = videoPlayer.getController();
        if (playerController != null) {
            playerController.setAutoMute(false);
            if (mute) {
                playerController.mute();
            } else {
                playerController.unmute();
            }
        }
    }

    /**
     * ICE_CREAM_SANDWICH is API level 14, the same bound the two plugin checks below test
     * numerically.
     */
    public static boolean isApiLevelSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private static boolean isPlayerPlaying(VideoPlayer videoPlayer) {
        IPlayerController playerController = videoPlayer.getController();
        // A missing controller counts as not playing, so getSystemUiFlags sets bit 3 in that case.
        return playerController != null ? playerController.isPlaying() : false;
    }

    @TargetApi(11)
    public static void enterFullScreen(Context context) {
        VideoPlayer videoPlayer = VideoPlayer.from(context);
        if (videoPlayer != null) {
            setPlayerMute(videoPlayer, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and keeps the
            // window's other flags.
            activity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns true only when the named class can be loaded and the SDK level is at least 14. A
     * ClassNotFoundException gives false.
     */
    public static boolean isPluginLoaded() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 177));
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Same check as isPluginLoaded, but with a different class name.
     */
    public static boolean isPluginLoadedCompat() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 213));
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Recurses through getBaseContext until it reaches an Activity. An application context bottoms
     * out in a base context that is neither, so it yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
