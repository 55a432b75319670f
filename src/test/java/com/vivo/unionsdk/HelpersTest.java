/*
 * Drives several SDK helpers one at a time, each after SdkTestSupport.reset. The channel loader
 * reads a zip entry from the app's APK path, and the remote config must release its waiter. The
 * tests also cover trusted-host matching, plug-in lookup by package, the authenticate chain ending
 * in a prompt page, and the self-check's reporting. Callbacks append to events, and await polls
 * until the first entry arrives when the work is asynchronous.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.sdkplugin.dialog.ExitPromptDialog;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.check.UnionCheckTask;
import com.vivo.unionsdk.config.ChannelManager;
import com.vivo.unionsdk.cookie.TrustedUrlChecker;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.task.AuthenticManager;
import com.vivo.unionsdk.ui.PageHostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's helper jobs: channel, remote config, trusted hosts, plug-in registry, verify chain, self-check. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * A fresh directory for each test, removed afterwards; it holds the APK written by the channel
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the support class's reset state instead
        // of what the previous test left behind.
        SdkTestSupport.reset();
    }

    /**
     * Polls at most 100 times, idling the main looper and then sleeping 20 ms, so about 2 s plus
     * idle time. It returns as soon as the list has an entry; on timeout it returns quietly and
     * leaves the failure to the assertion that follows.
     */
    private static void await(List<?> list) throws InterruptedException {
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            SdkTestSupport.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void channelWrittenInTheApkIsRead() throws Exception {
        File apk = folder.newFile("game.apk");
        // Writes a zip with the single entry META-INF/vivochannel holding "ch-77" in UTF-8.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/vivochannel"));
            zip.write("ch-77".getBytes("UTF-8"));
        }
        String pkg = SdkTestSupport.context().getPackageName();
        // Points the package's sourceDir at that zip, so the loader reads it as the app's APK.
        shadowOf(SdkTestSupport.context().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.sourceDir = apk.getPath();

        // run is called on the test thread, so the callback has fired by the next line.
        new ChannelLoader.ChannelInfoTask(SdkTestSupport.context(), pkg, events::add).run();

        assertEquals(Arrays.asList("ch-77"), events);
    }

    @Test
    public void remoteConfigReleasesItsWaitersWhenTheServerFails() throws Exception {
        ChannelManager.getInstance().init(SdkTestSupport.context());

        // The update request fails in the test environment, yet the waiter passed here must still
        // run; await waits for it.
        ChannelManager.getInstance().requestUpdate("ch-1", () -> events.add("done"));
        await(events);

        assertEquals(Arrays.asList("done"), events);
        // A key the config never received returns the given default.
        assertEquals("fallback", ChannelManager.getInstance().getValue("missing", "fallback"));
    }

    @Test
    public void trustedHostsMatchOnlyWhereTheHostEndsWithOne() throws Exception {
        // The bare entry "x" checks a host that equals a listed entry.
        ArrayList<String> hosts = new ArrayList<>(Arrays.asList("pay.example.com", "x"));

        // m.pay.example.com ends with the listed pay.example.com and matches; example.org matches
        // no entry.
        assertTrue(TrustedUrlChecker.hostMatches("https://m.pay.example.com/cashier?a=1", hosts));
        assertFalse(TrustedUrlChecker.hostMatches("https://example.org/cashier", hosts));
        // A host equal to the bare entry "x" does not match.
        assertFalse(TrustedUrlChecker.hostMatches("https://x/", hosts));
        // isTrustedUrl takes no host list and rejects this ftp URL.
        assertFalse(TrustedUrlChecker.isTrustedUrl("ftp://pay.example.com/"));
    }

    @Test
    public void pluginRegistryKeepsOnlyThisAppsPlugins() {
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(SdkTestSupport.context());
        PluginItem mine = new PluginItem();
        mine.setName("player1");
        PluginItem other = new PluginItem();
        other.setName("player2");

        // The same registry holds one plug-in under this app's package and one under another
        // package.
        registry.registerPlugin(SdkTestSupport.context().getPackageName(), mine, null);
        registry.registerPlugin("com.other.game", other, null);

        assertSame(mine, registry.getPluginByPackage(SdkTestSupport.context().getPackageName()));
        // Only this app's plug-in can be looked up; the other package gives null.
        assertNull(registry.getPluginByPackage("com.other.game"));
    }

    @Test
    public void verifyFailsWith107WhenThePromptLayerHasNothingToShow() {
        // initSdk(true) comes before authenticate, which is made for another package's name.
        SdkTestSupport.initSdk(true);
        AuthenticManager.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        }, SdkTestSupport.activity(), "com.other.game");
        // Runs the work authenticate posted before the prompt page is opened.
        SdkTestSupport.idle();

        // Opens the host activity on the exit prompt page; with nothing to show, verification
        // fails with 107 and never succeeds.
        Intent intent = new Intent(SdkTestSupport.context(), PageHostActivity.class)
                .putExtra(PageHostActivity.EXTRA_PAGE, ExitPromptDialog.class.getName());
        Robolectric.buildActivity(PageHostActivity.class, intent).setup();

        assertEquals(Arrays.asList("failed 107"), events);
    }

    @Test
    public void selfCheckStopsTheGameWhenTheReferenceManifestIsMissing() {
        UnionCheckTask task = new UnionCheckTask(SdkTestSupport.context());
        // Runs the check without a reference manifest, so reportResult must still fail.
        task.runCheck();
        try {
            // reportResult throws IllegalArgumentException while findings stand, and the test
            // needs that throw.
            task.reportResult(null);
            fail("the self-check passed without its reference manifest");
        } catch (IllegalArgumentException expected) {
            // the check stays in force
        }
    }

    @Test
    public void selfCheckReportsAnAppFilterThatNoReferenceFilterMatches() throws Exception {
        IntentFilter view = new IntentFilter("android.intent.action.VIEW");
        IntentFilter send = new IntentFilter("android.intent.action.SEND");
        UnionCheckTask task = new UnionCheckTask(SdkTestSupport.context());
        // the reference manifest's tags are hidden, so its filters are handed to the comparison as it gets them
        Method compare = UnionCheckTask.class.getDeclaredMethod("compareFilterLists", ArrayList.class, ArrayList.class, String.class);
        compare.setAccessible(true);
        // Compares a list holding the VIEW filter with one holding VIEW and SEND, so SEND is the
        // filter without a match, and "Game" is passed as the third argument.
        compare.invoke(task, new ArrayList<>(Arrays.asList(view)), new ArrayList<>(Arrays.asList(view, send)), "Game");
        try {
            // The unmatched filter must make reportResult throw.
            task.reportResult(null);
            fail("the app's extra filter went unreported");
        } catch (IllegalArgumentException expected) {
            // the check stays in force
        }
    }
}
