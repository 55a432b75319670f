/*
 * Reads ConfigReader values from the JSON config that the native side supplies. Missing keys and
 * invalid JSON both answer "". It also checks that the native calls to NativeLog, NativeLogBridge
 * and NativeBridge reach the listeners that AdSdkManager registers, in the form tag plus
 * arguments.
 */
package com.config;

import static org.junit.Assert.assertEquals;

import com.alsania.NativeLog;
import com.app.bridge.NativeBridge;
import com.bratevel.NativeLogBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.sdk.runtime.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    @After
    public void clear() {
        // The property is process-wide, so it is cleared after each test.
        System.clearProperty("native.config.");
    }

    @Test
    public void configValuesComeFromTheNativeConfig() {
        // the config's key is a hidden string (""); the native stand-in's setting for it holds the config
        System.setProperty("native.config.", "{\"adv\":3,\"name\":\"x\"}");
        // The number 3 in the JSON comes back as the string "3".
        assertEquals("3", ConfigReader.getConfigValue("adv"));
        assertEquals("", ConfigReader.getConfigValue("missing"));
        // fetchConfig returns the raw config text unparsed.
        assertEquals("{\"adv\":3,\"name\":\"x\"}", ConfigReader.fetchConfig(""));

        System.setProperty("native.config.", "not json");
        // Text that does not parse gives "" even for a key that existed before.
        assertEquals("", ConfigReader.getConfigValue("adv"));
    }

    @Test
    public void theNativeCallsAnswerThroughTheListenersThatTheCoreSets() {
        List<String> heard = new ArrayList<>();
        AdSdkManager core = AdSdkManager.getInstance();
        // Each listener writes tag and message, so every call's output can be compared as one
        // string.
        core.setNativeLogListener((priority, tag, msg) -> heard.add(tag + " " + msg));
        core.setNativeLogCallback((level, tag, msg) -> heard.add(tag + " " + msg));
        core.setEventListener((tag, type, flag) -> heard.add(tag + " " + type + " " + flag));

        NativeLog.ticketReport(7, 2);
        NativeLogBridge.bindWX("0", "img", "nick", "open");
        NativeBridge.reportBalance(1, 50);

        // The tag is followed by the arguments joined with commas, so (7, 2) gives "7,2".
        assertEquals("kUysnvrrO 7,2", heard.get(0));
        assertEquals("IcnbqZsMqVhCUYWTwNK 0,img,nick,open", heard.get(1));
        // The event listener's tag already carries the arguments, followed by the type 1 and the
        // flag 50.
        assertEquals("xDrzhidHK:1,50 1 50", heard.get(2));
    }
}
