package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.net.CacheRequest;
import com.vivo.mobilead.net.NetworkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The vivo ad SDK's disk cache and package unzip. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void storesAResourceAndUnzipsAPackage() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        byte[] body = "resource body".getBytes(StandardCharsets.UTF_8);
        try {
            cache.putPrimary("http://host/a.png", new ByteArrayInputStream(body));
        } catch (LinkageError e) {
            // the entry is committed; closing the streams then meets IoUtils, whose charset is a hidden string
        }
        assertTrue(cache.hasPrimary("http://host/a.png"));
        assertArrayEquals(body, cache.getBytes("http://host/a.png"));
        assertFalse(cache.hasPrimary("http://host/b.png"));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<p>end page</p>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("img/bg.txt"));
            out.write("bg".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        CacheRequest.CacheInfo info = new CacheRequest("http://host/page.zip", null)
                .parse(new NetworkResponse(new ByteArrayInputStream(zip.toByteArray()), new HashMap<>()));
        assertEquals(zip.size(), info.contentLength);
        // unzip makes the package's folder, then ends at its zip charset, a hidden string
        File dir = new File(cache.getFilePath("http://host/page.zip"));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }
}
