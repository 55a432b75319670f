/*
 * Puts a PNG file in the app's cache folder and maps its URL to that path in
 * ImageCache.memoryCache. loadBitmap must then give back exactly one Bitmap. The load helper sends
 * both callbacks into one list and turns the main looper while it waits, because the listener is
 * called from posted work.
 */
package app.bitmap.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * Makes an 8 × 8 bitmap in one colour and compresses it to PNG bytes, so the file decodes to a
     * real Bitmap.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The results list takes a Bitmap on success or the error string on failure, so one size check
     * covers both outcomes.
     */
    private static List<Object> load(ImageCache cache, Context context, String url) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        cache.loadBitmap(context, url, new ImageCache.Listener() {
            @Override
            public void onBitmapLoaded(String key, Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onLoadFailed(String key, String error) {
                results.add(error);
            }
        });
        // Waits up to 500 rounds of 10 ms, about five seconds, and idles the main looper each
        // round so that a posted callback can run.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return results;
    }

    @Test
    public void aCachedImageComesFromTheDiskCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = new ImageCache();
        String url = "http://127.0.0.1:1/img/a.png";
        // the cache's own file names come from a hidden digest name and stop there: the entry is put in by hand
        File file = new File(context.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        // memoryCache maps the URL to a file path and not to a bitmap, so the load reads and
        // decodes the file at that path.
        cache.memoryCache.put(url, file.getAbsolutePath());

        List<Object> results = load(cache, context, url);

        // Exactly one callback must arrive, and it must be the Bitmap and not an error string.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Bitmap);
    }
}
