/*
 * Writes one file under the cache folder, one under the files folder and one under a data
 * subfolder. It then calls CacheCleaner.clearAllCaches with the extra folder, and asserts that all
 * three files are gone, including the one in the files folder.
 */
package app.ads.util.runtime;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes the folder if needed and writes four bytes, so that each file really exists before the
     * cleaner runs.
     */
    private File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("data");
        }
        return file;
    }

    @Test
    public void clearsTheCachesAndTheGivenPaths() throws IOException {
        File cached = write(new File(app.getCacheDir(), "img"), "a.png");
        File kept = write(app.getFilesDir(), "config.xml");
        File extra = write(new File(app.getDataDir(), "extra"), "b.bin");

        // Only the folder that holds the extra file is passed in, so its removal comes from the
        // extra path argument and not from the cache sweep.
        CacheCleaner.clearAllCaches(app, extra.getParent());

        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertFalse(extra.exists());
    }
}
