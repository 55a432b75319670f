package com.milevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.common.base.module.ModuleRegistry;
import app.stats.service.StatsManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void theStartRunsTheStatsEngineFromItsTable() {
        assertSame(StatsManager.getInstance(), ModuleRegistry.get(Application.ActivityLifecycleCallbacks.class));
        assertEquals(0, StatsManager.getInstance().getActiveFlag());
    }
}
