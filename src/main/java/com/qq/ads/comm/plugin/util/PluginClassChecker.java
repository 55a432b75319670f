/*
 * Holds the lists of class names to probe and the per-class load and failure bookkeeping. Every
 * method body is handed to the gdtadv bridge as a numeric index together with the receiver and
 * arguments. The static accessors, such as getClassNames and markLoaded, take the checker
 * explicitly, and this is how ClassCheckTask reads the lists and records loaded classes. The
 * second bridge argument is 0 in every instance method and 1 in every static one.
 */
package com.qq.ads.comm.plugin.util;

import app.strings.StringDecoder2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import yaq.gdtadv;

// Method bodies are dispatched to the native bridge by index.
public class PluginClassChecker {

    private static final String TAG = StringDecoder2.decode(new byte[] {}, 15);
    private boolean initialized;
    private String[] classNames;
    private String[] optionalClassNames;
    /**
     * A copy-on-write list, so iteration sees a stable snapshot even while another thread adds a
     * name.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private String[] extraClassNames;
    private String[] fallbackClassNames;
    /**
     * Maps a class name to a count; ConcurrentHashMap accepts neither null keys nor null values.
     */
    private ConcurrentHashMap<String, Integer> failureCounts;

    /**
     * Creates its instance when the holder class is first used, which runs the constructor and
     * therefore init once. The outer getInstance asks the bridge instead of reading this holder.
     */
    public static class InstanceHolder {
        private static PluginClassChecker instance = new PluginClassChecker();

        public static PluginClassChecker getInstance() {
          return instance;
        }
    }

    /**
     * Private, so instances are created only inside this class; init hands this to the bridge
     * before the constructor returns.
     */
    private PluginClassChecker() {
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    /**
     * Returns whatever object the bridge yields for this index, cast to PluginClassChecker.
     */
    public static PluginClassChecker getInstance() {
        return (PluginClassChecker) gdtadv.getobjresult(155, 1);
    }

    public void checkClasses() {
        gdtadv.getVresult(162, 0, this);
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static String[] getClassNames(PluginClassChecker checker) {
        return (String[]) gdtadv.getobjresult(150, 1, checker);
    }

    public static String[] getOptionalClassNames(PluginClassChecker checker) {
        return (String[]) gdtadv.getobjresult(154, 1, checker);
    }

    public static String[] getFallbackClassNames(PluginClassChecker checker) {
        return (String[]) gdtadv.getobjresult(157, 1, checker);
    }

    public static String[] getExtraClassNames(PluginClassChecker checker) {
        return (String[]) gdtadv.getobjresult(159, 1, checker);
    }

    public static void markLoaded(PluginClassChecker checker, String className) {
        gdtadv.getVresult(146, 1, checker, className);
    }

    public static void markOptionalLoaded(PluginClassChecker checker, String className) {
        gdtadv.getVresult(151, 1, checker, className);
    }

    /**
     * Takes the checker explicitly and has the same parameters as the private reportStackTrace,
     * but goes through a different bridge index.
     */
    public static void reportFailure(PluginClassChecker checker, boolean isFallback, StackTraceElement[] stackTrace,
            String prefix, String[] classesToCheck, int count) {
        gdtadv.getVresult(147, 1, checker, isFallback, stackTrace, prefix, classesToCheck, count);
    }

    /**
     * The count comes back from the bridge as a primitive int through getIresult rather than as an
     * object.
     */
    public int getFailureCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setFailureCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    private void recordFailure(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void recordFailureOnce(String className) {
        gdtadv.getVresult(156, 0, this, className);
    }

    private void reportStackTrace(boolean isFallback, StackTraceElement[] stackTrace, String prefix,
            String[] classesToCheck, int count) {
        gdtadv.getVresult(149, 0, this, isFallback, stackTrace, prefix, classesToCheck, count);
    }

    private void logLoadResult(String logKey, String extra, String loadedClass, int count) {
        gdtadv.getVresult(148, 0, this, logKey, extra, loadedClass, count);
    }

    private void logEvent(String key, String extra, String loadedClass, int count) {
        gdtadv.getVresult(153, 0, this, key, extra, loadedClass, count);
    }
}
