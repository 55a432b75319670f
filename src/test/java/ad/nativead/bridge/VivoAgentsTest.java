package ad.nativead.bridge;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.vivo.mobilead.unified.interstitial.InterstitialActivityTest.findText;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.interstitial.InterstitialActivity;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.telrorix.w.AppActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.nativeproxy.AdController;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdResultType;
import ad.nativeproxy.AdRequest;
import ads.sdk.runtime.AdSdkManager;
import app.ad.vivo.init.VivoAdInitializer;
import app.ads.policy.SplashAdController;
import app.sdk.common.base.module.ModuleRegistry;

/** The vivo agents' ads (interstitial, float icon), shown through the SDK's own views. */
@RunWith(RobolectricTestRunner.class)
public class VivoAgentsTest {
    private final List<String> events = new ArrayList<>();
    private AppActivity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdSdkManager.obtain().onActivityResumed(game);
        AdManager.getInstance().init(game.getApplication(), "media1");
        // the SDK's stores share their hidden keys: an earlier ad's flag would stand where the session id is read
        com.vivo.ad.cache.PrefsHolder.getPrefs(game).edit().clear().commit();
        AdController.getController().registerListener(new AdController.AdListener() {
            @Override public void onAdStatus(AdRequest r, int status) { }
            @Override public void onAdLoad(AdRequest r) { }
            @Override public void onAdStart(AdRequest r) { events.add("shown " + r.getId()); }
            @Override public void onAdEventType(AdRequest r, AdResultType e, ad.nativeproxy.AdInfo i) { events.add(e + " " + r.getId()); }
        });
        // the start turns the SDK's log off; the test reads the stops that it logs
        com.vivo.mobilead.util.VOpenLog.setEnableLog(true);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("native.config." + SplashAdController.CONFIG_KEY);
    }

    /** A position of the ad hub, loaded through it as the game's openAd does, the exposure policy allowing it. */
    private static AdRequest position(String name) {
        AdRequest request = AdManager2.getInstance().findRequest(name);
        System.setProperty("native.config." + SplashAdController.CONFIG_KEY,
                "{\"count\":5,\"total\":5,\"positions\":{\"" + request.getPosId() + "\":{\"priority\":100}}}");
        ModuleRegistry.exposureListener.init();
        request.release();
        AdController.getController().requestAdDefault(name);
        return request;
    }

    /** Loads through the agent and shows what the load gave: the SDK's request ends at its hidden method, so the
     * test hands the ad that a load would have given. */
    private InterstitialActivity show(AdRequest request, JSONObject ad) throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.loadAd(request);
        Field loaded = UnifiedVivoInterstitialAd.class.getDeclaredField("ad");
        loaded.setAccessible(true);
        loaded.set(manager.adMap.get(request.getRequestId()), new AdInfo(ad));
        manager.showAd(request, game);
        return Robolectric.buildActivity(InterstitialActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void videoAdPlaysAndTellsTheGameItShowed() throws Exception {
        AdRequest request = position("plaque");
        InterstitialActivity ad = show(request, new JSONObject().put("adId", "a1").put("title", "Demo game")
                .put("desc", "Play now").put("materialType", 2).put("videoId", "v1").put("duration", 3));

        assertTrue(events.toString(), events.contains("shown " + request.getId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the video over, the end card is up: the next close ends the ad
        findText(ad.findViewById(android.R.id.content), "X").performClick();
        assertTrue(ad.isFinishing());
        assertTrue(events.toString(), events.contains("CLOSE " + request.getId()));
    }

    @Test
    public void actionButtonOpensTheAdDialogWhichStopsAtItsHiddenColour() throws Exception {
        AdRequest request = position("plaque");
        InterstitialActivity ad = show(request, new JSONObject().put("adId", "a2").put("title", "Demo game")
                .put("desc", "Play now").put("appInfo", new JSONObject().put("name", "Demo game")));
        // the button's label is a hidden string: the button is the content's last text
        ViewGroup texts = (ViewGroup) findText(ad.findViewById(android.R.id.content), "Play now").getParent();
        texts.getChildAt(texts.getChildCount() - 1).performClick();

        assertTrue(events.toString(), events.contains("CLICK " + request.getId()));
        // the dialog's first colour is hidden (""): the SDK's safe run logs the stop and the ad goes on
        assertTrue(stoppedAtAHiddenColour());
        assertTrue(!ad.isFinishing());
    }

    /** The SDK's safe run logged the stop of a colour that is a hidden string (""). */
    public static boolean stoppedAtAHiddenColour() {
        String stop = assertThrows(StringIndexOutOfBoundsException.class, () -> "".charAt(0)).getMessage();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            if (stop.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void floatIconShowsTheAdsItemViewWhichStopsAtItsHiddenColour() throws Exception {
        AdRequest request = new AdRequest(new HashMap<>());
        FloatIconAdManager manager = new FloatIconAdManager();
        manager.loadIconAD(request);
        // the SDK's request ends at its hidden method: the test hands the ad that a load would have given
        Field ads = FloatIconAdManager.class.getDeclaredField("iconAdArray");
        ads.setAccessible(true);
        Object icon = ((android.util.SparseArray<?>) ads.get(manager)).get(request.getAdId());
        Field loaded = UnifiedVivoFloatIconAd.class.getDeclaredField("ad");
        loaded.setAccessible(true);
        loaded.set(icon, new AdInfo(new JSONObject().put("adId", "a3").put("title", "Demo game")));

        manager.openIconAd(request, game);

        assertTrue(stoppedAtAHiddenColour());
        assertTrue(events.toString(), !events.contains("shown " + request.getId()));
    }

    @Test
    public void aClosedFloatIconLetsTheNextIconLoad() throws Exception {
        AdRequest first = new AdRequest(new HashMap<>());
        AdRequest second = new AdRequest(new HashMap<>());
        FloatIconAdManager manager = new FloatIconAdManager();
        Field ads = FloatIconAdManager.class.getDeclaredField("iconAdArray");
        ads.setAccessible(true);
        android.util.SparseArray<?> icons = (android.util.SparseArray<?>) ads.get(manager);
        manager.loadIconAD(first);
        // the SDK's request ends at its hidden method: the test gives the ready that a load would have given
        Field listener = UnifiedVivoFloatIconAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener) listener.get(icons.get(first.getAdId()))).onAdReady();
        manager.closeIconAd(first);

        manager.loadIconAD(second);

        assertTrue(icons.get(second.getAdId()) != null);
    }

    @Test
    public void aNativeLoadSoonAfterTheSdkStartsWaitsTillThreeSecondsHavePassed() throws Exception {
        Field initTime = VivoAdInitializer.class.getDeclaredField("initTime");
        initTime.setAccessible(true);
        Object started = initTime.get(VivoAdInitializer.getInstance());
        initTime.set(VivoAdInitializer.getInstance(), System.currentTimeMillis() - 100);
        List<AdRequest> loads = new ArrayList<>();
        NativeAdManager manager = new NativeAdManager() {
            @Override public void loadNativeAD(AdRequest request) { loads.add(request); }
        };

        manager.loadAD(new AdRequest(new HashMap<>()));

        assertTrue(loads.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(loads.size() == 1);
        initTime.set(VivoAdInitializer.getInstance(), started);
    }
}
