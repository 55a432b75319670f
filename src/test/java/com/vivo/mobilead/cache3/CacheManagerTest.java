/*
 * Pins how the disk cache behaves when CacheManager's init throws LinkageError. After that failure
 * putPrimary stores nothing and hasPrimary finds nothing, while CacheRequest.parse works without
 * the cache.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.vivo.mobilead.net.CacheRequest;
import com.vivo.mobilead.net.NetworkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/** The vivo ad SDK's disk cache. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    // The journal's charset (IoUtils) is a hidden string: the cache never opens, so a resource is not stored and a
    // package is not unzipped (its length is still read).
    @Test
    public void theCacheEndsAtItsJournalsCharset() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        assertThrows(LinkageError.class, () -> cache.init(RuntimeEnvironment.getApplication()));
        assertFalse(cache.putPrimary("http://host/a.png", new ByteArrayInputStream(new byte[] {1, 2})));
        assertFalse(cache.hasPrimary("http://host/a.png"));

        // With an empty header map, the content length of 3 matches the three bytes in the stream.
        CacheRequest.CacheInfo info = new CacheRequest("http://host/page.zip", null)
                .parse(new NetworkResponse(new ByteArrayInputStream(new byte[] {3, 4, 5}), new HashMap<>()));
        assertEquals(3, info.contentLength);
    }
}
