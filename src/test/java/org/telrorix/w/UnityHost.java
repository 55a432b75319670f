/*
 * Plays the game's part in one Robolectric test. main runs the class through JUnitCore and exits
 * with 0 on success, 1 otherwise. start serves the app's server, starts AppActivity and prints its
 * flags. It then calls CyveVia's methods and prints their answers. Last it drains the main looper
 * and prints the update info, the dialog state and what the server received.
 */
package org.telrorix.w;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ads.banner.CyveVia;
import app.AppServerStandIn;

// The program's start: plays the Unity game's part. It serves the app's server stand-in on the address of the
// "server" setting; Robolectric is the Android host that launches AppActivity; then it calls what the game calls and
// prints the answers; what reaches Unity prints as "Unity <- ...".
// Run with `mvn -q test-compile exec:exec@start`.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    public static void main(String[] args) {
        // The exit code lets a script tell whether the run passed.
        System.exit(JUnitCore.runClasses(UnityHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server is up before the activity starts, so requests made at start can reach it.
        AppServerStandIn.serve();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity started: channel \"" + activity.getChannel() + "\", prjid " + activity.getPrjid());
        System.out.println("ForceHideRVBtn " + AppActivity.ForceHideRVBtn() + ", GetIsAVersion " + AppActivity.GetIsAVersion());
        System.out.println("ISVIVO " + activity.ISVIVO() + ", ISOPPO " + activity.ISOPPO() + ", GETDRIVINGAD " + activity.GETDRIVINGAD()
                + ", GetEmialState " + activity.GetEmialState() + ", IsPingCe " + activity.IsPingCe());

        CyveVia game = CyveVia.getInstance();
        game.setSceneName("level-1");
        System.out.println("isAdReady(banner) " + game.isAdReady("banner") + ", isPayReady " + game.isPayReady()
                + ", isSupportExit " + game.isSupportExit());
        game.openAd("banner");
        game.TJCustomEvent("game_start");
        game.startLevel("1");
        game.getSceneName();
        // Two gift codes and an empty one go through the same call.
        for (String code : new String[] {"GIFT-1", "GIFT-2", ""}) {
            game.useCDKey(code);
        }
        game.getGameNoticeConfig();
        game.getLoginNoticeConfig(null);
        // Two player keys and an empty one go through the same call.
        for (String key : new String[] {"player-1", "player-2", ""}) {
            game.getBlackConfig(key);
        }
        game.getMailConfig("player-1");
        game.gameSystemReport(1, "player-1", 2, 3, 4, "name", "store", "history");
        // The example.invalid domain is reserved and never resolves.
        game.openFeedback("great game", "me@example.invalid");
        game.openFeedback();
        game.openUserAgreement();
        game.openRank();
        System.out.println("Pkg " + game.getPkgName() + ", battery " + game.getCurBatteryLev() + ", volume "
                + game.getMusicVolume() + ", net " + game.getNetState() + ", banner type " + game.isAdTypeExist("banner")
                + ", plaque in level 1 " + game.isAdBeOpenInLevel("plaque", 1) + ", video posId "
                + game.getAdPositionParam("video", "posId") + ", msg banner height " + game.getBannerHeight("msg"));
        game.orderPay(7, 600, 107, "trade-1");
        game.openExitGame();
        // idle runs work that is already queued. The real one-second sleep lets other threads post
        // back, and idleFor then moves the looper clock one second to run delayed tasks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Update info " + game.getUpdateInfo() + ", prompt shown "
                + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // RECEIVED holds whatever the server collected during the run.
        System.out.println("The app's server got " + AppServerStandIn.RECEIVED);
    }
}
