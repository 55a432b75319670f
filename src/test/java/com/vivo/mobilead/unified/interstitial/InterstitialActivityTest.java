/*
 * Hands an ad, position id and listener to InterstitialActivity through its static pending fields,
 * then starts the activity with Robolectric and drives its close button. findText searches the
 * view tree depth-first for a TextView by exact text, which is how the test finds the title and
 * the X button without ids. The pending fields are set before buildActivity, since setup runs the
 * activity's creation and the title shown there comes from the pending ad.
 */
package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The interstitial ad, shown by the SDK's presenter in its host activity. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    /**
     * Depth-first, children in index order, first match wins; contentEquals compares the whole
     * text exactly, and null comes back when nothing in the subtree matches, so a caller must
     * check before use.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void adShowsItsEndCardOnFirstCloseAndClosesOnTheSecond() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        final List<String> events = new ArrayList<>();
        InterstitialActivity.pendingAd = new AdInfo(new JSONObject().put("adId", "a1")
                .put("title", "Demo game").put("desc", "Play now"));
        InterstitialActivity.pendingPositionId = "pos1";
        InterstitialActivity.pendingListener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The ad's title text must be somewhere in the content view.
        assertTrue(findText(root, "Demo game") != null);
        TextView close = findText(root, "X");
        // The first click on X keeps the activity open to show the end card; the second gives
        // close and finishes. Neither click is reported as click.
        close.performClick();
        assertFalse(activity.isFinishing());
        close.performClick();
        assertEquals("[show, close]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
