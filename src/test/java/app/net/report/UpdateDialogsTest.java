/*
 * Checks the two dialogs from UpdateDialogs under Robolectric. Confirming the update prompt
 * replaces it with the forced-update dialog, whose message names the channel and whose negative
 * button closes it. The forced dialog's window height is also checked: it must be a quarter of the
 * display's height in pixels.
 */
package app.net.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    // The prompt's confirm opens the forced-update dialog, which names the app's channel (az.properties: vivo).
    @Test
    public void thePromptLeadsToTheForcedUpdateNamingTheChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialogs.showUpdatePrompt(activity);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        // performClick runs the prompt's positive listener, and idling the main looper lets
        // anything that listener posts open the next dialog.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog forced = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // assertNotSame proves the latest dialog is a new one and not the prompt reported again.
        assertNotSame(prompt, forced);
        assertTrue(forced.isShowing());
        TextView message = forced.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("vivo"));
        // The negative button is the way out of the forced dialog; after idling, the dialog is no
        // longer showing.
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(forced.isShowing());
    }

    // The forced update takes a quarter of the screen's height on a device of density 2, not twice that.
    @Test
    @Config(qualifiers = "xhdpi")
    public void theForcedUpdateIsAQuarterOfTheScreenHigh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The forced dialog is opened directly here, without going through the prompt.
        UpdateDialogs.showForceUpdate(activity);
        AlertDialog forced = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        // heightPixels is used raw, with integer division: on a display 1600 pixels high the
        // window must be 400 pixels high, not 800 as scaling by density 2 would give.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 4,
                forced.getWindow().getAttributes().height);
    }
}
