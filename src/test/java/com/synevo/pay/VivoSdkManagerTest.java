/*
 * Tests the payment channel VivoSdkManager, which PaymentManager returns for channel 107, in a
 * zh-rCN locale. Most tests go through startWithTheUnionSdk, which resets the test supports, fakes
 * an installed service app with a signed-in player and starts the SDK before building AppActivity.
 * Effects are then read from the commands the fake service app recorded, using commandCount and
 * jump. Each test ends by shutting down the channel's scheduler, because the channel stays held by
 * the PaymentManager singleton.
 */
package com.synevo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.social.plugin.SocialPlugin;
import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.telrorix.w.AppActivity;

import java.util.ArrayList;
import java.util.List;

import ads.banner.CyveVia;
import app.config.params.ConfigState;
import app.config.params.PayTestSupport;
import app.config.params.PaymentManager;
import app.vivo.sdk.VivoSdk;

/**
 * The qualifier runs every test here with the zh-rCN resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VivoSdkManagerTest {

    @After
    public void tearDown() {
        // findChannel may return another plugin or null, and the instanceof check covers both.
        SocialPlugin channel = PaymentManager.getManager().findChannel(107);
        if (channel instanceof VivoSdkManager) {
            ((VivoSdkManager) channel).scheduler.shutdownNow();
        }
    }

    // on a context that is not the in-app one the channel only reads its fee info
    @Test
    public void aPlainActivityGivesTheChannelItsFeeInfoOnly() throws Exception {
        PayTestSupport.reset();
        Robolectric.buildActivity(Activity.class).setup();

        SocialPlugin channel = PaymentManager.getManager().findChannel(107);
        assertTrue(channel instanceof VivoSdkManager);
        assertTrue(channel.isDestroyed());
        assertEquals(600, channel.getRequest().getItems().get(0).getRank());
        assertEquals(false, PaymentManager.getManager().isExitGame());
    }

    @Test
    public void anOrderToAChannelNotSetUpIsAnsweredAsCancelled() {
        // A channel created directly and never set up must still answer exactly once, with error
        // code -2.
        VivoSdkManager channel = new VivoSdkManager();
        List<ConfigState> results = new ArrayList<>();
        channel.setResultListener(results::add);

        channel.processResponse(null, new ConfigState());

        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getErrorCode());
    }

    // The union SDK started with the test's app id (the start reads it under a hidden key) and the vivo service app
    // installed with a signed-in player; then the program starts, and its activity, the in-app one, gets the channel
    // set up.
    private AppActivity startWithTheUnionSdk() throws Exception {
        // Both resets clear whatever a previous test left in the fakes and in the payment manager.
        SdkTestSupport.reset();
        PayTestSupport.reset();
        SdkTestSupport.installServiceApp(6000);
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").putString("uid", "13800001111")
                .putString("token", "tk1").commit();
        // A fresh VivoSdk replaces the held instance, so initSdk runs again in every test.
        VivoSdk.InstanceHolder.INSTANCE = new VivoSdk();
        VivoSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), "105000001");
        // The first idle() lets the SDK start finish before the activity is built; the second lets
        // the channel's setup complete.
        SdkTestSupport.idle();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkTestSupport.idle();
        return activity;
    }

    // the arguments of the first command that the service app got since the start'th: a jump
    private static JSONObject jump(int start) throws Exception {
        // Only the first command after start is read. It must be a JumpCommand, and its text after
        // the prefix is parsed as JSON.
        String command = SdkTestSupport.commandsSince(start).get(0);
        assertTrue(command, command.startsWith("JumpCommand "));
        return new JSONObject(command.substring("JumpCommand ".length()));
    }

    private static VivoSdkManager channel() {
        return (VivoSdkManager) PaymentManager.getManager().findChannel(107);
    }

    // (the token is saved under a hidden key, "" here, which other values share, so the test reads no token)
    @Test
    public void theSdkSetUpHearsThePlayersLogin() throws Exception {
        AppActivity activity = startWithTheUnionSdk();

        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();

        // Only the flag is checked. The login is answered from the fake service settings written
        // in startWithTheUnionSdk.
        assertTrue(channel().accountCallbackDone);
    }

    // The service app's answer confirms the exit, and the channel then ends the app's process: the test stops at
    // the request.
    @Test
    public void theGameManagersExitGoesToTheServiceApp() throws Exception {
        startWithTheUnionSdk();
        CyveVia game = CyveVia.getInstance();
        assertTrue(game.isSupportExit());
        // Commands recorded so far are counted, so jump reads only what the exit sent.
        int start = SdkTestSupport.commandCount();

        game.openExitGame();
        // Main-looper tasks run one at a time, at most ten, stopping as soon as a new command has
        // been recorded.
        for (int i = 0; i < 10 && SdkTestSupport.commandCount() == start; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(31, jump(start).getInt("jumpType"));
    }

    @Test
    public void theRoleInfoGoesToTheServiceApp() throws Exception {
        AppActivity activity = startWithTheUnionSdk();
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();
        // The count is taken after login, so jump skips any commands the login sent.
        int start = SdkTestSupport.commandCount();

        // The int level 12 reaches the service app as the string "12".
        channel().reportRoleInfo("r9", "hero", 12, "s1", "east", "", 0, 0, "");
        SdkTestSupport.idle();

        JSONObject sent = jump(start);
        assertEquals(28, sent.getInt("jumpType"));
        assertEquals("r9", sent.getString("roleId"));
        assertEquals("12", sent.getString("roleLevel"));
        assertEquals("hero", sent.getString("roleName"));
    }
}
