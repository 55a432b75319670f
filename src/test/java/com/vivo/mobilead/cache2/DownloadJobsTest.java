package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.cache.ReportDatabase;
import com.vivo.mobilead.cache.TrackingEvent;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.event.DownloadListener2;
import com.vivo.mobilead.util.event.ReceiverRegistry;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Downloads of the vivo ad SDK: images, APKs, download events, and the report queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Before
    public void setUp() {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
    }

    /**
     * Unlike GdtSdkTest's await, this one never asserts; it gives up after about five seconds (100
     * × 50 ms) and leaves the check to the caller's assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void imageLoadEndsInTheLoadersError() throws Exception {
        // 0 is the not-yet-called marker that the await condition waits on.
        final int[] code = {0};
        ImageLoader.getInstance().load("http://127.0.0.1:9/icon.png", new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onFileLoaded(String url, byte[] bytes, File file) {
            }

            @Override
            public void onError(VivoAdError error) {
                code[0] = error.getCode();
            }
        });
        await(() -> code[0] != 0);
        // the fetch ends at the hidden request method; the loader reports its download error
        assertEquals(40214, code[0]);
    }

    @Test
    public void apkDownloadStartsAndShowsTheAppWhenTheQueueRefusesIt() throws Exception {
        // The ad carries appInfo with a name, a URL and a file name; the name is what the toast
        // later shows.
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("appInfo", new JSONObject()
                .put("name", "Demo").put("downloadUrl", "http://127.0.0.1:9/demo.apk").put("fileName", "demo.apk")));
        new DownloadTask(ad).prepareDownload();
        // the download's columns are hidden strings, so the download queue gets no URI and refuses it
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Demo", ShadowToast.getTextOfLatestToast());
        // The download manager must hold no download afterwards.
        assertTrue(DownloadManager.getInstance().queryDownloads(null, null, null).isEmpty());
    }

    @Test
    public void installHandsTheApkOverThroughTheFileProvider() throws Exception {
        // FileProvider keeps the roots it read for an authority; an earlier test's data folder is not this one's
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "demo.apk");
        // An empty file is enough, because only its path is turned into a content URI.
        new FileOutputStream(apk).close();
        // No AdInfo is given, so the install path needs only the context and the file path.
        new DownloadTask(null).startInstallIntent(app, apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName(), install.getData().getAuthority());
        // The intent must carry the read grant, because the receiving app opens the file through
        // the content URI, not through a file path.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadListenersAreKeptPerAd() {
        ReceiverRegistry registry = ReceiverRegistry.getInstance();
        DownloadListener2 listener = event -> { };
        // Listeners are kept per uuid: the one added for uuid1 is found there but not under uuid2,
        // and removeListeners drops it from uuid1.
        registry.addListener("uuid1", listener);
        registry.register("uuid1");
        assertTrue(registry.hasListener("uuid1", listener));
        assertFalse(registry.hasListener("uuid2", listener));
        registry.removeListeners("uuid1");
        assertFalse(registry.hasListener("uuid1", listener));
    }

    @Test
    public void reportQueueEndsAtItsHiddenTable() throws Exception {
        ReportDatabase db = ReportDatabase.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        db.insert(new TrackingEvent("event=show", "report"));
        // A fixed 200 ms sleep gives the insert time to run; queryAll is still empty after it.
        Thread.sleep(200);
        assertTrue(db.queryAll().isEmpty());
    }
}
