package com.lanletec;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.core.AdLifecycleImpl;
import app.ad.util.runtime.service.lifecycle.AdLifecycleService;
import app.sdk.common.base.module.ModuleRegistry;

@RunWith(RobolectricTestRunner.class)
public class ServiceMapRegistryTest {

    @Test
    public void theStartRegistersTheAdLifecycleFromTheTable() {
        assertTrue(ModuleRegistry.get(AdLifecycleService.class) instanceof AdLifecycleImpl);
    }
}
