/*
 * Checks that creating DeeplinkActivity alone, without start or resume, forwards the intent's
 * extras to CyveVia, starts the launcher activity and finishes.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.banner.CyveVia;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    // An entry with extras hands them to CyveVia as the launch's deep-link values, then opens the game's launcher
    // activity with the same extras and closes.
    @Test
    public void theEntrysExtrasReachCyveViaAndTheGameStarts() {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), DeeplinkActivity.class)
                .putExtra("from", "push").putExtra("id", 7);

        // Only create() runs, so the forwarding, the start and the finish all happen in onCreate.
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, entry).create().get();

        assertEquals("push", CyveVia.getInstance().getDeeplinkParams().get("from"));
        // The int extra 7 comes back as the string "7", so the deep-link values are held as text.
        assertEquals("7", CyveVia.getInstance().getDeeplinkParams().get("id"));
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.telrorix.w.AppActivity", game.getComponent().getClassName());
        assertEquals("push", game.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
