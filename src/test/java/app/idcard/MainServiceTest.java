/*
 * Exercises CyveVia's age check inside a running AppActivity, with AppServerStandIn answering
 * every request with fixed rules JSON. A forced check whose rules say the game is not playable
 * leads to the exit dialog. A forced check with minutes left enqueues
 * UpdateDialogManager.EXIT_WORK instead, and clearing the force cancels that work. The force flag
 * lives on a shared singleton, so tearDown resets it before destroying the activity.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telrorix.w.AppActivity;

import java.util.List;

import ads.banner.CyveVia;
import app.AppServerStandIn;

// The age check as the game drives it: the game forces it (setAuthForceClose) and opens it (openAuth, through the
// age-check module); its rules come from the app's server.
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private ActivityController<AppActivity> controller;
    private CyveVia game;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // getInstance() returns one shared instance, so a force left on would carry over into the
        // next test.
        game = CyveVia.getInstance();
    }

    @After
    public void tearDown() {
        game.setAuthForceClose(false);
        controller.destroy();
    }

    private List<WorkInfo> exitWork() throws Exception {
        // getWorkInfosForUniqueWork returns a future; get() blocks until WorkManager has read the
        // work's state, and index 0 is the only entry under that name here.
        return WorkManager.getInstance(controller.get()).getWorkInfosForUniqueWork(UpdateDialogManager.EXIT_WORK).get();
    }

    @Test
    public void aForcedCheckWhoseRulesSayNoPlayNowShowsTheExitDialog() throws Exception {
        // The lambda's result is the body of every response: not playable, with zero minutes.
        try (AppServerStandIn server = new AppServerStandIn(exchange -> "{\"playable\":false,\"minutes\":0}")) {
            game.setAuthForceClose(true);
            game.openAuth();
        }
        Dialog dialog = null;
        // Polls up to 100 times, 50 ms apart (about five seconds), running main-looper tasks on
        // each round, because the dialog may appear only after openAuth has returned.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.isShowing());
        // The exit dialog's text view i95 is expected to read "ked".
        assertEquals("ked", ((TextView) dialog.findViewById(com.zf.kxts.vivo.R.id.i95)).getText().toString());
    }

    @Test
    public void thePlayTimeLeftDelaysTheExitDialogAndAnUnforcedCheckHasNone() throws Exception {
        // Thirty minutes left means the exit is scheduled rather than shown at once.
        try (AppServerStandIn server = new AppServerStandIn(exchange -> "{\"playable\":true,\"minutes\":30}")) {
            game.setAuthForceClose(true);
            game.openAuth();
        }
        // ENQUEUED means the exit work is waiting for its delay and has not run.
        assertEquals(WorkInfo.State.ENQUEUED, exitWork().get(0).getState());

        game.setAuthForceClose(false);
        // Turning the force off cancels the pending exit, so an unforced check leaves no exit
        // scheduled.
        assertEquals(WorkInfo.State.CANCELLED, exitWork().get(0).getState());
    }

    // A number whose check throws (here no number at all) fails the check instead of passing as valid.
    @Test
    public void aNumberWhoseCheckThrowsIsNotVerified() {
        assertFalse(game.identityCardVerification(null));
    }
}
