/*
 * Calls the public VivoUnionSDK facade (and LoginHelper) with the service app route installed, in
 * a zh-rCN locale. Tests seed the service app's settings, then call initSdk with or without
 * privacy consent, make the call and idle the main looper. They check either the callback lines
 * gathered in events or the commands recorded since a count taken earlier. The sent helper finds
 * commands by their leading simple class name, which ties each command check to a commandCount
 * taken just before the step under test.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.check.UnionCheckTask;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cmd.ServiceApp;
import com.vivo.unionsdk.impl.OfflineProvider;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.task.SessionManager;
import com.vivo.unionsdk.ui.PageHostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service route (vivo service app), reached through the facade as the game calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ServiceRouteTest {
    /**
     * One line per callback; login lines read "login <uid> <token> <userName>".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // Resets the SDK and installs the service app before every test, so each test goes through
        // the service route.
        SdkTestSupport.installServiceApp(6000);
    }

    /**
     * A new callback each time, all writing to the shared events list.
     */
    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String token, String userName) {
                events.add("login " + uid + " " + token + " " + userName);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void loginSignsInTheServiceAppsAccount() {
        // The service app's settings are written before initSdk, so the login finds this account.
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").putString("uid", "13800001111")
                .putString("token", "tk1").commit();
        SdkTestSupport.initSdk(true);
        // With the service app installed, the session's provider is an OfflineProvider.
        assertTrue(SessionManager.getInstance().getProvider() instanceof OfflineProvider);
        Activity activity = SdkTestSupport.activity();

        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();

        assertEquals(1, events.size());
        // The line must end with " player1 13800001111", so of the last two slots the token holds
        // the account name and the user name holds the number.
        assertTrue(events.get(0), events.get(0).startsWith("login ") && events.get(0).endsWith(" player1 13800001111"));
        // The uid slot does not carry the raw number.
        assertFalse("the phone number is masked", events.get(0).startsWith("login 13800001111"));
    }

    @Test
    public void assistViewIsAskedForInTheActivitysOrientation() {
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").commit();
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();
        // The count is taken after login, so commandsSince sees only what opening the page sends.
        int start = SdkTestSupport.commandCount();
        Robolectric.buildActivity(PageHostActivity.class).setup();
        SdkTestSupport.idle();

        // the SDK's page is shown with the device in portrait (Robolectric's default)
        String shown = SdkTestSupport.commandsSince(start).get(0);
        // The first command after opening the page is ShowAssitViewCommand, carrying
        // "portrait":"true" as a JSON string field.
        assertTrue(shown, shown.startsWith("ShowAssitViewCommand ") && shown.contains("\"portrait\":\"true\""));
    }

    @Test
    public void loginWithoutAnAccountIsCancelled() {
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();

        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();

        // With no account in the service app's settings, login gives only a cancel.
        assertEquals(Arrays.asList("cancel"), events);
    }

    @Test
    public void startWaitsForPrivacyConsent() {
        // initSdk(false) leaves privacy consent ungiven.
        SdkTestSupport.initSdk(false);
        int start = SdkTestSupport.commandCount();
        assertFalse(sent(start, ClientLaunchCommand.class));

        // Consent followed by idling sends the launch command.
        VivoUnionSDK.onPrivacyAgreed(SdkTestSupport.context());
        SdkTestSupport.idle();

        assertTrue(sent(start, ClientLaunchCommand.class));
    }

    @Test
    public void payIsUnpaidUnlessTheServiceAppWasSetPaid() {
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();
        List<String> results = new ArrayList<>();
        // Records the result code together with the order number, so each result can be matched to
        // its order.
        VivoPayCallback callback = (code, info) -> results.add(code + " " + info.getCpOrderNumber());

        VivoUnionSDK.payV2(activity, order("cp-1"), callback);
        SdkTestSupport.idle();
        // Only after setPaid(true) does the service app pay: cp-1 gets -1, cp-2 gets 0.
        ServiceApp.setPaid(true);
        VivoUnionSDK.payV2(activity, order("cp-2"), callback);
        SdkTestSupport.idle();

        assertEquals(Arrays.asList("-1 cp-1", "0 cp-2"), results);
    }

    @Test
    public void payWithoutAnOrderNumberFailsAtOnce() {
        SdkTestSupport.initSdk(true);
        List<Integer> results = new ArrayList<>();

        // No idle follows: the -1 for the missing order number arrives during payV2 itself.
        VivoUnionSDK.payV2(SdkTestSupport.activity(), order(null), (code, info) -> results.add(code));

        assertEquals(Arrays.asList(-1), results);
    }

    @Test
    public void realNameAndExitAreAnsweredByTheServiceApp() {
        SdkTestSupport.serviceSettings().edit().putBoolean("realName", true).putInt("age", 20).commit();
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();

        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("realName " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("realName failed");
            }
        });
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit confirm");
            }
        });
        SdkTestSupport.idle();

        // Both answers come from the settings seeded above, in call order: real name first, then
        // exit.
        assertEquals(Arrays.asList("realName true 20", "exit confirm"), events);
    }

    @Test
    public void exitLogsTheAccountOut() {
        SdkTestSupport.serviceSettings().edit().putString("account", "player1").commit();
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        SdkTestSupport.idle();

        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                events.add("exit");
            }
        });
        SdkTestSupport.idle();

        // subList(1) skips the login line; exit confirms first, then the account is logged out
        // with code 0.
        assertEquals(Arrays.asList("exit", "logout 0"), events.subList(1, events.size()));
    }

    @Test
    public void missedOrdersAreQueriedAndReportedDone() {
        SdkTestSupport.initSdk(true);
        // The handler's own output is not checked; the test checks only the two commands sent.
        VivoUnionSDK.registerMissOrderEventHandler(SdkTestSupport.context(), infos -> events.add("missed " + infos.size()));
        SdkTestSupport.idle();
        // Counted after the registration is idled, so only the query and the report are looked at.
        int start = SdkTestSupport.commandCount();

        VivoUnionSDK.queryMissOrderResult("tk1");
        VivoUnionSDK.reportOrderComplete(Arrays.asList("t-1", "t-2"), true);
        SdkTestSupport.idle();

        assertTrue(sent(start, QueryOrderCommand.class));
        assertTrue(sent(start, SendCompleteOrderCommand.class));
    }

    @Test
    public void rechargeAndSignPayAreUnpaidByTheServiceApp() {
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();
        LoginHelper helper = LoginHelper.getInstance();
        List<String> results = new ArrayList<>();

        // Recharge and a signing with an agreement id get -1; signing with a null id gets -3.
        helper.startRecharge(activity, new VivoRechargeInfo(), (code, info) -> results.add("recharge " + code));
        helper.startSignPay(activity, new SignPayInfo("agr-1"), (code, msg) -> results.add("sign " + code));
        helper.startSignPay(activity, new SignPayInfo(null), (code, msg) -> results.add("sign " + code));
        SdkTestSupport.idle();

        // Sorted, so the check does not depend on the order the three answers arrive in.
        Collections.sort(results);
        assertEquals(Arrays.asList("recharge -1", "sign -1", "sign -3"), results);
    }

    @Test
    public void signPayRequestSignsInTheGivenAccount() {
        SdkTestSupport.initSdk(true);
        Activity activity = SdkTestSupport.activity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());

        // The arguments are the open id, the account name, a key and extra data; the callback line
        // below shows an empty uid and open-1 in both later slots.
        LoginHelper.getInstance().startSignPayRequest(activity, "open-1", "player1", "key-1", "ext-1");
        SdkTestSupport.idle();

        // the open id is the account's name and its open id, which the callback hands on as the token
        assertEquals(Arrays.asList("login  open-1 open-1"), events);
    }

    @Test
    public void missedOrdersReachAHandlerRegisteredWhenSignedIn() {
        SdkTestSupport.initSdk(true);
        VivoUnionSDK.registerMissOrderEventHandler(SdkTestSupport.context(), infos -> events.add("missed " + infos.size()));

        // the service app's answer; its field names are hidden strings, "" here
        LoginHelper.getInstance().notifyMissOrder("[{\"\":\"t-1\"}]");

        assertEquals(Arrays.asList("missed 1"), events);
    }

    @Test
    public void releaseBeforeTheServiceAppAnswersDoesNotCrash() {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // Initialized through the facade directly, with consent given in the config and the app id
        // used elsewhere.
        VivoUnionSDK.initSdk(SdkTestSupport.context(), "105000001", false, config);
        int start = SdkTestSupport.commandCount();

        // Resources are released before idling, so the service app has not yet answered the start.
        SessionManager.getInstance().getProvider().releaseResources();
        SdkTestSupport.idle();

        // No launch command is sent after the release.
        assertFalse(sent(start, ClientLaunchCommand.class));
    }

    @Test
    public void selfCheckAtTheStartThrowsItsFindings() throws Exception {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // Self-check is switched on at start.
        config.setSelfCheck(true);
        VivoUnionSDK.initSdk(SdkTestSupport.context(), "105000001", false, config);
        // the check runs off the main thread and throws what it found on it: its reference file's name is
        // hidden, so the file is not found
        IllegalArgumentException found = null;
        // Polls up to 100 times at 20 ms; an exception thrown by a main-looper task surfaces from
        // idle and is kept.
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(20);
            try {
                SdkTestSupport.idle();
            } catch (IllegalArgumentException e) {
                found = e;
            }
        }
        // The throw must come from UnionCheckTask itself, as its top stack frame shows; the null
        // check keeps a timeout from throwing NullPointerException here.
        assertTrue(found != null && found.getStackTrace()[0].getClassName().equals(UnionCheckTask.class.getName()));
    }

    /**
     * Scans the commands recorded since start; the trailing space stops a command such as
     * "QueryOrderCommandV2" from counting as QueryOrderCommand.
     */
    private static boolean sent(int start, Class<?> type) {
        for (String command : SdkTestSupport.commandsSince(start)) {
            if (command.startsWith(type.getSimpleName() + " ")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fixed order of 600 for "gems" under the test app id; only the cp order number varies, and
     * null is used to test the missing-number case.
     */
    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("105000001").setCpOrderNo(cpOrderNo).setProductName("gems")
                .setProductDesc("gems").setOrderAmount("600").setExtUid("tk1").build();
    }
}
