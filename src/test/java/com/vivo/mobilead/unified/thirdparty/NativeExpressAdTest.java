package com.vivo.mobilead.unified.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The GDT native express ad as the vivo SDK runs it: loaded through GDT, rendered, wrapped in a vivo view. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {
    private final List<String> events = new ArrayList<>();
    private final List<VivoNativeExpressView> views = new ArrayList<>();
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
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageAdThatNamesAGdtAdStartsTheGdtSdkAndShowsThroughIt() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdSdkManager.obtain().onActivityResumed(game);
        HashMap<String, String> position = new HashMap<>();
        position.put(AdRequest.KEY_POS_ID, "pos1");
        AdRequest request = new AdRequest(position);
        VivoAdController agent = new VivoAdController();
        // the agent's load ends at the SDK request's hidden method; the answer it would get names a GDT ad, and the
        // SDK's express ad takes it as the agent's load does
        new UnifiedVivoNativeExpressAd(game, new AdParams.Builder(request.getPosId()).build(),
                new NativeExpressListener(agent, request, new IntPair(0, 0)))
                .onAdDataReceived(new AdInfo(new JSONObject().put("materialPositionId", "gdt-token")), 0L);
        idle();

        assertSame(game.getApplication(), GDTADManager.getInstance().getAppContext());
        assertEquals(AdRequest.STATUS_READY, request.getStatus());
        WrappedExpressView wrapped = (WrappedExpressView) agent.mNativeViews.get(request.getPosition());
        NativeExpressADView gdtView = (NativeExpressADView) wrapped.getChildAt(0);
        assertEquals("gdt-token", ((TextView) gdtView.getChildAt(0)).getText().toString());
        activity.setContentView(wrapped);
        idle();
        assertEquals(AdRequest.STATUS_SHOWN, request.getStatus());
    }

    @Test
    public void failuresReachTheMediaAsVivoErrors() {
        // no token: the GDT stand-in has no ad (5004); the code goes through the vivo error mapping, whose
        // prefix is a hidden string ("")
        newAd().loadAd();
        idle();
        // an answer without the ad's data
        newAd().onAdDataReceived(null, 0L);
        assertEquals("[failed 5004, failed 402116]", events.toString());
    }
}
