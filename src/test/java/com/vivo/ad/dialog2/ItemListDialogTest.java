/*
 * Builds ad views under Robolectric. ItemListDialog is shown from an AdInfo's items JSON, and its
 * reason list is found by walking the dialog's view tree. A click must report the row's id and
 * close the dialog, and it marks the ad's status submitted; the same choice also works when the ad
 * has no status. Card widgets are expected to throw StringIndexOutOfBoundsException while being
 * constructed. Two template nodes are built from a VafContext and checked through their native
 * views.
 */
package com.vivo.ad.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.view.AdStateImageView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.view.ad.AdCardView;
import com.vivo.mobilead.unified.base.view.widget.AdWidgetItemView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Views of an ad: the feedback-reason list, the card widgets and a template node. */
@RunWith(RobolectricTestRunner.class)
public class ItemListDialogTest {

    /**
     * Depth-first search, children in index order, returning the first ListView at or under view,
     * or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackReasonIsChosenOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two items, r1 and r2, so the list's adapter must hold two rows.
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("items", new JSONArray()
                .put(new JSONObject().put("id", "r1").put("title", "Not interested"))
                .put(new JSONObject().put("id", "r2").put("title", "Seen too often"))));
        // A one-element array lets the lambda record the id, since a captured local variable must
        // be effectively final.
        final String[] chosen = {null};
        new ItemListDialog.Builder(activity).setAdData(ad).setTag("reward")
                .setItemListener(id -> chosen[0] = id).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // (laying the rows out would end at their colours, hidden strings; a click needs no layout)
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 and id 1 select the second row, whose id is r2; the row view is null because
        // no layout was done.
        list.performItemClick(null, 1, 1);
        assertEquals("r2", chosen[0]);
        assertFalse(dialog.isShowing());
        // Choosing a reason also marks the ad's status as submitted.
        assertTrue(ad.getStatus().isSubmitted());
    }

    @Test
    public void aReasonOfAnAdWithoutStatusIsChosen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("items", new JSONArray()
                .put(new JSONObject().put("id", "r1").put("title", "Not interested")))) {
            @Override
            public Status getStatus() {
                return null;
            }
        };
        final String[] chosen = {null};
        new ItemListDialog.Builder(activity).setAdData(ad).setTag("reward")
                .setItemListener(id -> chosen[0] = id).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Position 0 picks the only row, r1.
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertEquals("r1", chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardWidgetsEndAtTheirHiddenColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AdWidgetItemView(activity, 1));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AdCardView(activity));
    }

    @Test
    public void templateNodesDriveTheirNativeViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // build takes a VafContext and a null second argument, and its result is cast back to
        // AdStateImageView.
        AdStateImageView node = (AdStateImageView) new AdStateImageView.AdStateImageViewBuilder()
                .build(new VafContext(activity), null);
        // Bitmaps of 10 x 12 and 20 x 24: the first state sizes the native view's layout params
        // from the first bitmap (height 12), and the second state from the second (width 20).
        node.setBitmaps(new Bitmap[]{Bitmap.createBitmap(10, 12, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(20, 24, Bitmap.Config.ARGB_8888)});
        node.showFirstState();
        assertEquals(12, node.getNativeView().getLayoutParams().height);
        node.showSecondState();
        assertEquals(20, node.getNativeView().getLayoutParams().width);

        // setRealText puts the text into the native view's second child, the TextView read back
        // below.
        AdTextView text = (AdTextView) new AdTextView.AdTextViewBuilder().build(new VafContext(activity), null);
        text.setRealText("Install");
        TextView shown = (TextView) ((ViewGroup) text.getNativeView()).getChildAt(1);
        assertEquals("Install", shown.getText().toString());
    }
}
