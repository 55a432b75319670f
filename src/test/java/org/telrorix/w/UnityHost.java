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
        System.exit(JUnitCore.runClasses(UnityHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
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
        for (String code : new String[] {"GIFT-1", "GIFT-2", ""}) {
            game.useCDKey(code);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("The app's server got " + AppServerStandIn.RECEIVED);
    }
}
