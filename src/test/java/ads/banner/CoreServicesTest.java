package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.telrorix.w.AppActivity;

import app.net.report.UpdateDialogs;

// The game manager's calls that the SDK core, the native core and the tracking SDK answer, from the program's start.
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AppActivity activity = controller.get();
    private final CyveVia game = CyveVia.getInstance();

    @After
    public void tearDown() {
        controller.destroy();
    }

    // ad_positions.json: a banner, an interstitial ("plaque") from level 2 on, no type "nowhere"
    @Test
    public void adTypesOpenAsTheAdHubsPositionsSay() {
        assertTrue(game.isAdTypeExist("banner"));
        assertFalse(game.isAdTypeExist("nowhere"));
        assertFalse(game.isAdBeOpenInLevel("plaque", 1));
        assertTrue(game.isAdBeOpenInLevel("plaque", 2));
    }

    @Test
    public void adParametersAndBannerHeightsComeFromThePositions() {
        assertEquals("video-local", game.getAdPositionParam("video", "posId"));
        assertEquals("", game.getAdPositionParam("nowhere", "posId"));
        // the native position "msg" shows as a banner, of the default height; a video is no banner
        assertEquals(UpdateDialogs.dpToPx(activity, 50), game.getBannerHeight("msg"));
        assertEquals(0, game.getBannerHeight("video"));
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        shadowOf(battery).setIsCharging(true);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertEquals("com.zf.kxts.vivo", game.getPkgName());
        assertEquals("app_name", game.getAppName());
        assertEquals(64, game.getCurBatteryLev());
        assertEquals(1, game.getChargeStatus());
        assertEquals(5, game.getMusicVolume());
        assertEquals(2, game.getNetState());
    }
}
