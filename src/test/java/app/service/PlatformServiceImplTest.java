/*
 * Looks up the AssetPathResolver service from ModuleRegistry and calls initSdk. It checks that
 * this puts an ExitDialog over the activity already on screen, and that the dialog's confirm
 * button dismisses it.
 */
package app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ExitDialog;
import app.sdk.common.base.module.ModuleRegistry;
import sdk.ads.core.support.service.api.AssetPathResolver;

@RunWith(RobolectricTestRunner.class)
public class PlatformServiceImplTest {

    // The start loads the platform service from its table; its init shows the startup gate's exit dialog on the
    // current screen, which only its button closes.
    @Test
    public void theGateShowsItsExitDialogOverTheCurrentScreen() {
        // Builds the screen that the dialog attaches to; no reference to it is kept.
        Robolectric.buildActivity(Activity.class).setup();

        // The registry returns the implementation registered for the interface, and its initSdk
        // shows the dialog without any idling.
        ModuleRegistry.get(AssetPathResolver.class).initSdk();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        // btn_confirm is the button that closes the dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
