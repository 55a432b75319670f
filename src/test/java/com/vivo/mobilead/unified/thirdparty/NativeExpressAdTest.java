/*
 * Runs the GDT native express path of the vivo SDK against a local StandInServer: an ad whose
 * materialPositionId names a GDT answer is loaded through GDT, wrapped in a WrappedExpressView,
 * shown and clicked. Along the way it checks the request's status, the server's request log and
 * the events EventReporter logs. newAd builds a NativeExpressAd whose listener records ready,
 * failed with its code, show, click and close in events. The server address goes into a system
 * property before the load, and both the server and the property are cleared in finally so no
 * later test sees them.
 */
package com.vivo.mobilead.unified.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.net.StandInServer;
import com.qq.e.comm.plugin.report.EventReporter;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.WrappedExpressView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONObject;
import org.telrorix.w.AppActivity;

import ad.nativead.bridge.NativeExpressListener;
import ad.nativead.bridge.VivoAdController;
import ad.nativeproxy.AdRequest;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.IntPair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The GDT native express ad as the vivo SDK runs it: loaded through GDT, rendered, wrapped in a vivo view. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {
    private final List<String> events = new ArrayList<>();
    private final List<VivoNativeExpressView> views = new ArrayList<>();
    /**
     * Built by the field initialiser, so each test instance gets its own host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private NativeExpressAd newAd() {
        NativeExpressAd ad = new NativeExpressAd(activity, new AdParams.Builder("pos1").build());
        ad.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                views.add(view);
                events.add("ready");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed " + error.getCode());
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                events.add("show");
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                events.add("click");
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                events.add("close");
            }
        });
        return ad;
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; no virtual time passes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when a log line under EventReporter's tag starts with "event=<id> "; the trailing space
     * keeps 1030031 from matching a longer id such as 10300311.
     */
    private static boolean reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            if (item.msg.startsWith("event=" + event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageAdThatNamesAGdtAdLoadsShowsAndIsClickedThroughTheGdtSdk() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The game activity is reported as resumed before the load; the assertSame below expects
        // GDT's manager to hold this activity's application.
        AdSdkManager.obtain().onActivityResumed(game);
        File served = Files.createTempDirectory("gdt").toFile();
        // The server answers from files in the temporary folder: the request path names the file,
        // so the file written below is the answer to the gdt-token request.
        StandInServer gdt = new StandInServer(served);
        System.setProperty(NativeExpressAD.SERVER, gdt.url(""));
        // GDT's answer for the token, in its wire form (its keys are hidden strings, ""): one ad whose report URL
        // is the server's "expose"
        Files.write(new File(served, "gdt-token").toPath(), ("{\"\":{\"pos1\":{\"\":[{\"\":\"" + gdt.url("expose")
                + "\"}]}}}").getBytes());
        HashMap<String, String> position = new HashMap<>();
        // The map holds only the position id; the request's status then moves to STATUS_READY on
        // load and to STATUS_SHOWN on display.
        position.put(AdRequest.KEY_POS_ID, "pos1");
        AdRequest request = new AdRequest(position);
        VivoAdController agent = new VivoAdController();
        try {
            // the agent's load ends at the SDK request's hidden method; the answer it would get names a GDT ad, and
            // the SDK's express ad takes it as the agent's load does
            new UnifiedVivoNativeExpressAd(game, new AdParams.Builder(request.getPosId()).build(),
                    new NativeExpressListener(agent, request, new IntPair(0, 0)))
                    .onAdDataReceived(new AdInfo(new JSONObject().put("materialPositionId", "gdt-token")), 0L);
            // Sleeping lets the load progress off the test thread and idle runs what it posts to
            // the main looper; the wait lasts about 2 s at most.
            for (int i = 0; i < 100 && request.getStatus() != AdRequest.STATUS_READY; i++) {
                Thread.sleep(20);
                idle();
            }
            assertSame(game.getApplication(), GDTADManager.getInstance().getAppContext());
            assertEquals(AdRequest.STATUS_READY, request.getStatus());
            // the request carried the device's network and memory, and the SDK's reports (encrypted by a hidden cipher: "")
            assertTrue(gdt.requests().get(0), gdt.requests().get(0).matches("/gdt-token\\?net=0&mem=\\d+&dev=&ad="));

            // The agent keeps the wrapped view keyed by the request's position; attaching it and
            // idling moves the status to STATUS_SHOWN.
            WrappedExpressView wrapped = (WrappedExpressView) agent.mNativeViews.get(request.getPosition());
            activity.setContentView(wrapped);
            idle();
            assertEquals(AdRequest.STATUS_SHOWN, request.getStatus());
            // Polls for the hit on the expose URL written in the answer, then also expects the
            // 1030031 event in the log.
            for (int i = 0; i < 100 && !gdt.requests().contains("/expose"); i++) {
                Thread.sleep(20);
            }
            assertTrue(gdt.requests().contains("/expose") && reported("1030031"));
            // A click on the wrapped view's first child must log the 1030032 event.
            wrapped.getChildAt(0).performClick();
            assertTrue(reported("1030032"));
        } finally {
            // Runs even when an assertion fails, so the server is stopped and the property cleared
            // either way.
            gdt.stop();
            System.clearProperty(NativeExpressAD.SERVER);
        }
    }

    @Test
    public void failuresReachTheMediaAsVivoErrors() {
        // no token: the GDT stand-in has no ad (5004); the code goes through the vivo error mapping, whose
        // prefix is a hidden string ("")
        newAd().loadAd();
        idle();
        // an answer without the ad's data
        newAd().onAdDataReceived(null, 0L);
        // The order shows the first failure arrived before the second ad was made.
        assertEquals("[failed 5004, failed 402116]", events.toString());
    }
}
