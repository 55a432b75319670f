package app.idcard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppServerStandIn;
import app.ads.util.common.service.auth.AuthModule;
import app.sdk.common.base.module.ModuleRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    // The age-check module comes from the start's module list: its init waits for the age-check rules from the
    // app's server, and the usage it is told of adds up (the spending cap reads it back).
    @Test
    public void theAgeCheckModuleFetchesItsRulesAndCountsUsage() throws Exception {
        List<String> requests = new ArrayList<>();
        try (AppServerStandIn server = new AppServerStandIn(exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            return "{}";
        })) {
            AuthModule module = ModuleRegistry.authModule;

            module.init(RuntimeEnvironment.getApplication());
            module.sendCount(600);
            module.sendCount(400);

            assertEquals("/agecheck", requests.get(0));
            assertEquals(1000, module.getCountValue());
        }
    }
}
