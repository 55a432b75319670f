/*
 * Shared static state: logTag tags the policy's log lines, and config is replaced whole on each
 * successful load.
 */
package app.ads.policy;

import app.ad.model.AdConfig;

/*
 * The exposure policy's state: its log tag and the policy that SplashAdController loaded (null till then).
 */
public class StringTableB {
    public static String logTag = "RateGate";
    public static AdConfig config;
}
