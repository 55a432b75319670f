package com.synevo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.e.base.IInApp;
import com.social.plugin.SocialPlugin;
import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config.params.ConfigState;
import app.config.params.PaymentManager;
import app.vivo.sdk.VivoSdk;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VivoSdkManagerTest {

    // an activity of the in-app kind that the channel's SDK set-up asks for
    public static class InAppActivity extends Activity implements IInApp {
    }

    @Test
    public void theStartRegistersTheVivoChannelFromItsFeeInfo() {
        Robolectric.buildActivity(Activity.class).setup();

        SocialPlugin channel = PaymentManager.getManager().findChannel(107);
        assertTrue(channel instanceof VivoSdkManager);
        assertTrue(channel.isDestroyed());
        assertEquals(600, channel.getRequest().getItems().get(0).getRank());
    }

    @Test
    public void anOrderToAChannelNotSetUpIsAnsweredAsCancelled() {
        VivoSdkManager channel = new VivoSdkManager();
        List<ConfigState> results = new ArrayList<>();
        channel.setResultListener(results::add);

        channel.processResponse(null, new ConfigState());

        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getErrorCode());
    }

    // the union SDK started and the channel set up on an in-app activity, its player signed in
    private VivoSdkManager signedInChannel() throws Exception {
        SdkTestSupport.reset();
        SdkTestSupport.installServiceApp(6000);
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").putString("uid", "13800001111")
                .putString("token", "tk1").commit();
        VivoSdk.InstanceHolder.INSTANCE = new VivoSdk();
        VivoSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), "105000001");
        VivoUnionSDK.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        SdkTestSupport.idle();
        Activity activity = Robolectric.buildActivity(InAppActivity.class).setup().get();
        VivoSdkManager channel = new VivoSdkManager();

        channel.isInstalled(activity);
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();
        channel.scheduler.shutdownNow();
        return channel;
    }

    // (the token is saved under a hidden key, "" here, which other values share, so the test reads no token)
    @Test
    public void theSdkSetUpHearsThePlayersLogin() throws Exception {
        VivoSdkManager channel = signedInChannel();

        assertTrue(channel.accountCallbackDone);
    }

    @Test
    public void theRoleInfoGoesToTheServiceApp() throws Exception {
        VivoSdkManager channel = signedInChannel();
        int start = SdkTestSupport.commandCount();

        channel.reportRoleInfo("r9", "hero", 12, "s1", "east", "", 0, 0, "");
        SdkTestSupport.idle();

        JumpCommand sent = (JumpCommand) SdkTestSupport.commandsSince(start).get(0);
        assertEquals(28, sent.jumpType);
        assertEquals("r9", sent.getParam("roleId"));
        assertEquals("12", sent.getParam("roleLevel"));
        assertEquals("hero", sent.getParam("roleName"));
    }
}
