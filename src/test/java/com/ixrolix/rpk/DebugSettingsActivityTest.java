/*
 * Drives DebugSettingsActivity under Robolectric through its lock, where the static
 * DbInitializer.debugUnlocked flag decides whether the view under R.id.g4_ starts visible. Because
 * that flag is process-wide state, each test sets it before building the panel. The first test
 * builds the panel from the intent that DbInitializer.init started and answers the password dialog
 * wrongly. The second forces the flag on, types into R.id.u1, clicks R.id.tm6 and reads the saved
 * value back.
 */
package com.ixrolix.rpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.reyun.tracking.utils.az;

import app.data.init.DbInitializer;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {

    @Test
    public void thePanelOpensLockedAndAWrongPasswordKeepsItLocked() {
        DbInitializer.debugUnlocked = false;
        DbInitializer.init(RuntimeEnvironment.getApplication());
        // DbInitializer.init is expected to have started an activity, and the panel is built from
        // that very intent rather than a bare one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DebugSettingsActivity panel = Robolectric.buildActivity(DebugSettingsActivity.class, opened).setup().get();
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.g4_).getVisibility());

        // Setting up the locked panel shows a dialog, and the latest AlertDialog is that one; its
        // EditText is found under R.id.xcu.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.xcu)).setText("not-the-password");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertFalse(DbInitializer.debugUnlocked);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.g4_).getVisibility());
    }

    @Test
    public void anUnlockedPanelSavesItsFieldsToTheInfoStore() {
        // The stored value is read before the click so that the finally block can write it back,
        // which keeps later tests independent of this one.
        String user = az.QqXnRcmUBIqJzFPgFLQD();
        DbInitializer.debugUnlocked = true;
        try {
            DebugSettingsActivity panel = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
            assertEquals(View.VISIBLE, panel.findViewById(R.id.g4_).getVisibility());

            ((EditText) panel.findViewById(R.id.u1)).setText("tester7");
            panel.findViewById(R.id.tm6).performClick();

            assertEquals("tester7", az.QqXnRcmUBIqJzFPgFLQD());
        } finally {
            az.WbBRPWvMsxtNZyHde(user);
            // Reset here as well, since debugUnlocked is static and would otherwise leave the next
            // test's panel open.
            DbInitializer.debugUnlocked = false;
        }
    }
}
