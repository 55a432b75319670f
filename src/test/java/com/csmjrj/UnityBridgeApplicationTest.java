/*
 * Checks that the MMKV-backed MmkvStore can be written and read once attachBaseContext has run,
 * before onCreate.
 */
package com.csmjrj;

import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.ads.util.runtime.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeApplicationTest {

    /**
     * Sets a static field of the given class, even a private one, through reflection.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // The store is open once the application is attached, before onCreate: the service tables that load there (the
    // stats service's plugins) already write to it.
    @Test
    public void theStoreOpensWhenTheApplicationIsAttached() throws Exception {
        set(MMKV.class, "context", null);
        set(MMKV.class, "rootDir", null);
        set(MmkvStore.class, "initialized", false);

        // Only the attach step runs; onCreate is never called in this test.
        new UnityBridgeApplication().attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());

        MmkvStore.putInt("launches", 3);
        // Reading back the 3 just stored shows the store is open, not just returning the default
        // 0.
        assertEquals(3, MmkvStore.getInt("launches", 0));
    }
}
