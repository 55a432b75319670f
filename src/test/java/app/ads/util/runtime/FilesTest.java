package app.ads.util.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("data");
        }
        return file;
    }

    @Test
    public void opensADownloadedFileThroughTheFileProvider() throws IOException {
        File apk = write(app.getExternalFilesDir("Download"), "app.apk");

        FileOpener.openFile(app, apk);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        Uri uri = started.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/app.apk"));
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clearsTheCachesAndTheGivenPaths() throws IOException {
        File cached = write(new File(app.getCacheDir(), "img"), "a.png");
        File kept = write(app.getFilesDir(), "config.xml");
        File extra = write(new File(app.getDataDir(), "extra"), "b.bin");

        CacheCleaner.clearAllCaches(app, extra.getParent());

        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(extra.exists());
    }
}
