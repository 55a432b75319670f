/*
 * Drives VivoAdManager.init on Robolectric's application and checks what it leaves behind: the
 * AdManager's context and media id, the error code given to VInitCallback, the network receiver
 * registration, the session id, the device id state, both third-party version checks and the
 * download library's portal state. Every test goes through init(), which first sets the manager's
 * networkReceiver field to null by reflection and then starts the SDK with media id media1. The
 * failure callback writes into the one-slot failed array, and the tests read it as soon as init
 * returns, so they rely on the callback having run within init.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;

import com.vivo.ic.dm.portal.PortalDetector;
import com.vivo.mobilead.identifier.OaidManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thirdparty.KsVersionCheck;
import com.vivo.mobilead.util.thirdparty.TtVersionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The vivo ad SDK's start: what VivoAdManager.init starts, and the checks it runs. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerTest {
    /**
     * One-slot holder so the anonymous callback can hand the error out; it stays null unless
     * failed is called.
     */
    private final VivoAdError[] failed = {null};

    /**
     * Returns the same application that init was given, so tests can compare it by identity and
     * inspect its shadow.
     */
    private Application init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start's splash may have started the SDK on an earlier test's application in this sandbox
        java.lang.reflect.Field receiver = VivoAdManager.class.getDeclaredField("networkReceiver");
        // The field is not public, so setAccessible is needed; the null is written on the shared
        // singleton and so holds for every later getInstance caller in the same sandbox.
        receiver.setAccessible(true);
        receiver.set(VivoAdManager.getInstance(), null);
        VAdConfig config = new VAdConfig.Builder().setMediaId("media1").build();
        VivoAdManager.getInstance().init(app, config, new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError error) {
                failed[0] = error;
            }
        });
        return app;
    }

    @Test
    public void initStartsTheSdkAndEndsAtTheManifestCheck() throws Exception {
        Application app = init();
        // assertSame checks identity, so init must keep the very application it was given, not
        // another context.
        assertSame(app, AdManager.getInstance().getContext());
        assertEquals("media1", AdManager.getInstance().getMediaId());
        // the activity that the check looks for is named by a hidden string, so it is never declared
        assertEquals(VivoAdManager.ERROR_MANIFEST, failed[0].getCode());
        // Scans every receiver registered on the shadow application; the flag becomes true only
        // for a NetworkChangeReceiver whose filter includes CONNECTIVITY_ACTION, and |= keeps it
        // true once found.
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof NetworkChangeReceiver
                    && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
    }

    @Test
    public void sessionIdIsMadeOnFirstUse() throws Exception {
        // commit writes synchronously, so the SDK's preferences are empty before the first read
        // and getSessionId has to make a new id, which must be all digits.
        com.vivo.ad.cache.PrefsHolder.getPrefs(init()).edit().clear().commit();
        // its store's keys are hidden strings: id and timestamp share one key, so only the first read works
        assertTrue(SessionManager.getInstance().getSessionId().matches("[0-9]+"));
    }

    @Test
    public void deviceIdsAndChecksEndWithoutAnswers() throws Exception {
        Context app = init();
        // After initIdentifiers the OAID is null and the status is 2, the end state the test
        // expects when no identifier answers; neither third-party version check passes either.
        OaidManager.getInstance().initIdentifiers(app);
        assertNull(OaidManager.getInstance().getOaid());
        assertEquals(2, OaidManager.getInstance().getIdStatus());
        assertFalse(KsVersionCheck.checkVersion());
        assertFalse(TtVersionCheck.checkVersion());
    }

    @Test
    public void initStartsTheDownloadLibrarysPortalCheck() throws Exception {
        // The detector is a singleton, so its state is forced to 0 first; the loop then polls
        // every 20 ms, up to 100 times (about 2 s), because the check does not finish on the test
        // thread within init.
        PortalDetector portal = PortalDetector.getInstance();
        PortalDetector.setState(portal, 0);
        init();
        // the check's address is a hidden setting: with none to probe, the network counts as free of a portal
        for (int i = 0; i < 100 && PortalDetector.getState(portal) != 2; i++) {
            Thread.sleep(20);
        }
        // If the state never reached 2 within the wait, this assertion reports the last state
        // seen.
        assertEquals(2, PortalDetector.getState(portal));
    }
}
