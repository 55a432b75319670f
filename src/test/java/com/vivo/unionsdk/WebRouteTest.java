/*
 * Drives the SDK's public facade the way a game would, and checks which callbacks reach the game
 * when its web pages, exit dialog and real-name query end in different ways. Each test registers a
 * callback, starts the flow through the facade, acts on the page host or dialog under Robolectric,
 * then compares the recorded outcomes. JUnit builds a new instance for each test, so the events
 * list starts empty every time, while setUp resets and re-initialises the shared SDK state before
 * each test.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;

import com.vivo.unionsdk.cookie.WebPage;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.task.SessionManager;
import com.vivo.unionsdk.ui.PageHostActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web route (the SDK's own pages), reached through the facade as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebRouteTest {
    /**
     * Records callback names in arrival order; the assertions compare the whole list, so an extra
     * or duplicated callback fails the test just as a missing one does.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resetting first clears what earlier tests left in the shared SDK singletons before it is
        // initialised again.
        SdkTestSupport.reset();
        SdkTestSupport.initSdk(true);
    }

    /** The SDK's page host showing its web page in a mode (0 login, 1 pay); the page's keys are hidden, so "". */
    private static ActivityController<PageHostActivity> openPage(String mode) {
        // The page class travels by name in an extra, so the host can build the page itself; the
        // second extra carries the mode.
        Intent intent = new Intent(SdkTestSupport.context(), PageHostActivity.class)
                .putExtra(PageHostActivity.EXTRA_PAGE, WebPage.class.getName()).putExtra("", mode);
        // setup() runs the activity through create, start and resume, so the page is live when the
        // controller is returned.
        return Robolectric.buildActivity(PageHostActivity.class, intent).setup();
    }

    @Test
    public void loginPageClosedWithoutLoginCancels() {
        // Confirms that the facade routes to the SDK's own implementation, which is the provider
        // this web route goes through.
        assertTrue(SessionManager.getInstance().getProvider() instanceof UnionSdkImpl);
        Activity game = SdkTestSupport.activity();
        VivoUnionSDK.registerAccountCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String token, String userName) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        // Login is requested before the page opens, so there is a pending login for the page's
        // closing to report.
        VivoUnionSDK.login(game);
        ActivityController<PageHostActivity> page = openPage("0");

        // the page's script is outside the trusted hosts: its login call is refused
        ((WebPage) page.get().getPage()).new JsBridge().onVivoAccountLogin("openid=1");
        // Tearing the page down after the refused bridge call must yield exactly one cancel; a
        // login callback here would change the list.
        page.pause().stop().destroy();

        assertEquals(Arrays.asList("cancel"), events);
    }

    @Test
    public void cashierPageClosedWithoutPayingIsUnpaid() {
        List<String> results = new ArrayList<>();
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("105000001").setCpOrderNo("cp-9").setOrderAmount("600")
                .setProductName("gems").setProductDesc("gems").build();

        // The callback records both the code and the order number echoed back, so the test checks
        // the outcome and which order it belongs to.
        VivoUnionSDK.payV2(SdkTestSupport.activity(), order, (code, info) -> results.add(code + " " + info.getCpOrderNumber()));
        ActivityController<PageHostActivity> page = openPage("1");
        ((WebPage) page.get().getPage()).new JsBridge().onPayResult(0, "cp-9", "t-9");
        // Although the bridge reported a result of 0, closing the page must deliver -1 with the
        // order's own number, cp-9.
        page.pause().stop().destroy();

        assertEquals(Arrays.asList("-1 cp-9"), results);
    }

    @Test
    public void aSubResourceThatFailsLeavesThePageShown() {
        WebPage page = (WebPage) openPage("1").get().getPage();
        // The dynamic proxy answers every method with false, so isForMainFrame() reports a
        // sub-resource request.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false); // not for the main frame

        // Calls the client that the page registered on its WebView directly, as the WebView would
        // on a failed load, with a null error object.
        shadowOf(page.getWebView()).getWebViewClient().onReceivedError(page.getWebView(), image, null);

        // GONE means the page's error message stayed hidden and the page itself remains visible.
        assertEquals(View.GONE, page.getMessageView().getVisibility());
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }
        };
        Activity game = SdkTestSupport.activity();

        VivoUnionSDK.exit(game, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles pending work so the cancel callback is delivered before the second exit call;
        // getLatestDialog then returns the new dialog, not the dismissed one.
        SdkTestSupport.idle();
        VivoUnionSDK.exit(game, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkTestSupport.idle();

        assertEquals(Arrays.asList("cancel", "confirm"), events);
    }

    @Test
    public void realNameQueryFailsWhenTheServerCannotBeAsked() throws Exception {
        VivoUnionSDK.getRealNameInfo(SdkTestSupport.activity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("succ");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("failed");
            }
        });
        // The result may arrive from another thread, so the loop alternates idling and sleeping
        // until a callback is recorded, giving up after 100 rounds of 20 ms (about 2 s); an empty
        // list then fails the assertion.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            SdkTestSupport.idle();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList("failed"), events);
    }
}
