/*
 * Covers the end of a downloaded update. A tap on the finished download makes
 * DownloadCompleteReceiver remove the download from UpdateCallback's running map. FileOpener hands
 * the file to an installer through a content URI from the app's FileProvider. Both tests write a
 * one-byte game.apk into the app's files folder.
 */
package com.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.ad.manager.UpdateCallback;
import app.ads.util.runtime.FileOpener;
import app.notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    /**
     * Used only as a map key; no test fetches it.
     */
    private static final String URL = "http://127.0.0.1/game.apk";

    /**
     * Writes one byte into a new or existing game.apk, so the file exists and is not empty.
     */
    private static File apk(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "game.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    @Test
    public void theTapOnAFinishedDownloadEndsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the notification service's name is a hidden string: the helper has no manager, and the download
        // worker's bookkeeping is all that stands
        NotificationHelper.getInstance(app).fileMap.put(URL, apk(app));
        UpdateCallback downloads = UpdateCallback.getInstance(app);
        // The entry with a random work id marks the download as running until the receiver removes
        // it.
        downloads.running.put(URL, UUID.randomUUID());

        // the action and the extras' names are hidden strings ("" each), but for the id's
        Intent tap = new Intent("").putExtra("", URL).putExtra("\u0013w", 7);
        new DownloadCompleteReceiver().onReceive(app, tap);
        // Waits at most about 2 s (100 rounds of 20 ms) for the entry to go, and stops early once
        // it does.
        for (int i = 0; i < 100 && downloads.running.containsKey(URL); i++) {
            Thread.sleep(20);
        }
        assertFalse(downloads.running.containsKey(URL));
    }

    @Test
    public void theInstallOpensTheFileThroughTheAppsFileProvider() throws Exception {
        // FileProvider keeps the roots it read for an authority; an earlier test's data folder is not this one's
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Opening the file starts an activity, and Robolectric records its intent.
        FileOpener.openFile(app, apk(app));
        Uri uri = Shadows.shadowOf(app).getNextStartedActivity().getData();
        assertEquals("content", uri.getScheme());
        // The authority equals the package name, so the URI points at the app's own provider.
        assertEquals(app.getPackageName(), uri.getAuthority());
    }
}
