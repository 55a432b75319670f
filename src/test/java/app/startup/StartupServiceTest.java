package app.startup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.module.base.runtime.service.lifecycle.LifecycleModuleCallback;
import app.sdk.common.base.module.ModuleRegistry;

@RunWith(RobolectricTestRunner.class)
public class StartupServiceTest {

    // The application reads the service table com.evsarix.ServiceProviders and starts the startup module.
    @Test
    public void theStartLoadsAndRunsTheStartupModule() {
        assertTrue(ModuleRegistry.get(LifecycleModuleCallback.class) instanceof StartupService);
        assertTrue(StartupManager.getManager().initialized);
    }
}
