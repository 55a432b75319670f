/*
 * Checks that ConfirmDialog reports each button press to its DialogCallback in click order, and
 * that only the cancel button dismisses it.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.DialogCallback;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmKeepsTheDialogAndCancelClosesIt() {
        // A bare activity is enough here, because the dialog needs only a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each callback by name so the order of the two calls can be asserted.
        List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();

        // R.id.zfs leads to onConfirm, and the dialog must still be showing afterwards.
        dialog.findViewById(R.id.zfs).performClick();
        assertTrue(dialog.isShowing());
        // R.id.ot2 leads to onCancel and also dismisses the dialog.
        dialog.findViewById(R.id.ot2).performClick();

        assertFalse(dialog.isShowing());
        // Each callback fires exactly once, with confirm first.
        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
