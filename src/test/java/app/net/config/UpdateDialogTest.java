/*
 * Shows an UpdateDialog on a bare activity and checks its description text and its dismiss button.
 */
package app.net.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    // An optional update: the prompt shows the update's description and "later" closes it.
    @Test
    public void theOptionalPromptShowsTheUpdateAndLaterClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The two strings are the version and the description; ConfigParams is built from null, so
        // the dialog is given no extra settings.
        new UpdateDialog("2", "bug fixes").show(activity, new ConfigParams(null), true);
        // Runs whatever show() posted to the main looper, so that getLatestDialog finds the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The description passed to the constructor is shown unchanged in tv_desc.
        assertEquals("bug fixes", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // tv_right_btn is the button that closes the prompt.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
