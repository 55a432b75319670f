/*
 * Drives the vivo union SDK's test support through the app's account code. The first test reads a
 * cached token through the AccountInfoCallback service from ModuleRegistry. The second starts
 * VivoSdk, agrees to privacy, logs in, and checks the one login event that LoginManager relays.
 * setUp rebuilds every singleton involved, so neither test sees the other's state.
 */
package app.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.task.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import account.callback.listener.AccountListener;
import app.game.core.module.account.service.AccountInfoCallback;
import app.sdk.common.base.module.ModuleRegistry;
import app.vivo.account.LoginManager;
import app.vivo.sdk.VivoSdk;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VivoAccountTest {
    /**
     * Both tests collect callback output here, and each test gets a fresh list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the SDK support's state, then installs the service app with the value 6000 so the
        // SDK finds a service to talk to.
        SdkTestSupport.reset();
        SdkTestSupport.installServiceApp(6000);
        // Replacing the held instance and clearing LoginManager.instance forces both singletons to
        // be rebuilt in this test.
        VivoSdk.InstanceHolder.INSTANCE = new VivoSdk();
        LoginManager.instance = null;
    }

    @Test
    public void accountServiceOfTheStartHandsTheTokenToItsCallback() {
        // The registry must already have an account service registered from the start.
        AccountInfoCallback service = ModuleRegistry.get(AccountInfoCallback.class);
        assertNotNull(service);
        LoginManager.getInstance().setCachedToken("tk1");

        // Only the cached token is handed on, and it is delivered later through the main looper.
        service.onAccountInfo(events::add);
        // Runs main-looper work due within the next two seconds, including the delayed delivery.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of("tk1"), events);
    }

    @Test
    public void vivoSdkStartsTheUnionSdkAndLoginManagerRelaysTheLogin() {
        // commit() writes the settings synchronously, so the service already has the account, uid
        // and token when login runs.
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").putString("uid", "13800001111")
                .putString("token", "tk1").commit();
        VivoSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), "105000001");
        // the player agrees to the privacy terms, as the agreement screen reports it
        VivoUnionSDK.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        // Lets the SDK's pending start-up work finish before its state is checked.
        SdkTestSupport.idle();
        assertTrue(VivoSdk.getInstance().isInitialized());
        // The session must have a provider before a login can be routed to the service.
        assertNotNull(SessionManager.getInstance().getProvider());

        Activity activity = SdkTestSupport.activity();
        LoginManager.getInstance().registerCallback(activity, new AccountListener() {
            @Override
            public void onVivoAccountLogin(String uid, String token, String ticket) {
                events.add("login " + uid + " " + token);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();

        // the service route hands over the masked uid and the account's name
        assertEquals(1, events.size());
        // The listener writes "login uid token". The uid "13800001111" must still start with
        // "1380" after masking, and the last field must be the account name "player1".
        assertTrue(events.get(0), events.get(0).startsWith("login 1380") && events.get(0).endsWith(" player1"));
    }
}
