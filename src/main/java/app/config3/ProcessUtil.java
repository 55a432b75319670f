/*
 * Reads integer feature flags from the SDK's secondary configuration, and falls back to an XML
 * file in the app's private files directory when no configuration is loaded; it also offers a
 * helper that tears down the whole app. readIntConfig is the core: it resolves a DomConfig, looks
 * up the key and parses the value, with -1 standing for missing or unparsable. isIntConfigNonZero
 * turns that result into a boolean, so a missing key counts as enabled. The two flag checkers log
 * and return such booleans for fixed keys, while exitApp and sleepQuietly stand apart from the
 * config path.
 */
package app.config3;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import ads.sdk.runtime.AdSdkManager;
import app.config.loader.DomConfig;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProcessUtil {

    /**
     * True unless the flag resolves to exactly 0; an absent or unparsable value gives -1 and so
     * counts as on.
     */
    public static boolean checkFlagAndLog() {
        boolean isEnabled = isIntConfigNonZero(StringDecoder2.decode(new byte[]{}, 145));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 72) + isEnabled);
        return isEnabled;
    }

    /**
     * Parses the named file in the app's files directory and returns the text of the first element
     * with the given tag anywhere under the root. It returns null if the file, the parse or the
     * tag is missing, since every failure is swallowed.
     */
    public static String readXmlValue(String key) {
        String filePath = AdSdkManager.obtain().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 140);
        File configFile = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Turns off external entity resolution so the file cannot pull in outside content; a
            // parser that lacks these features simply keeps its defaults.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // Parser does not support these features
        }
        String result = null;

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            FileInputStream fis = new FileInputStream(configFile);
            Document document = builder.parse(fis);
            Element root = document.getDocumentElement();
            NodeList elements = root.getElementsByTagName(key);
            // item(0) yields null on an empty list, so the null check below also covers a tag that
            // does not occur.
            Element target = (Element) elements.item(0);

            if (target != null) {
                result = target.getTextContent();
            }
        } catch (Exception e) {
            // Ignore errors
        }

        return result;
    }

    /**
     * Returns -1 when no configuration is available, or when the value is empty, absent or not an
     * integer; for example "5" gives 5, while "abc" or a missing key give -1.
     */
    public static int readIntConfig(String key) {
        int result = -1;
        DomConfig secondaryConfig = AdSdkManager.obtain().getSecondaryConfig();

        // The XML file is read only when the SDK holds no loaded configuration; the DomConfig
        // built here is used for this call alone and is not stored back.
        if (secondaryConfig == null) {
            String xmlContent = readXmlValue(StringDecoder.decode(new byte[]{}, 96));
            if (xmlContent != null && xmlContent.length() > 0) {
                secondaryConfig = DomConfig.create(xmlContent);
            }
        }

        if (secondaryConfig != null) {
            String value = secondaryConfig.getOrDefault(key, "");
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 221) + key + StringDecoder.decode(new byte[]{}, 253) + value);

            if (!TextUtils.isEmpty(value)) {
                try {
                    result = Integer.parseInt(value);
                } catch (Exception e) {
                    // Ignore parsing errors
                }
            }
        }

        return result;
    }

    public static boolean isIntConfigNonZero(String key) {
        return readIntConfig(key) != 0;
    }

    // Removes all app tasks, kills the app's other processes, then the current one.
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 59));

        // getAppTasks exists only from API 21, so older devices skip straight to killing
        // processes.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 249) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 230) + process.processName);
            // Skips the current pid so this method keeps running until the activity is finished;
            // the own process is killed last.
            if (process.pid != Process.myPid()) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 14) + process.processName);
                Process.killProcess(process.pid);
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static boolean checkSecondFlagAndLog() {
        boolean isEnabled = isIntConfigNonZero(StringDecoder2.decode(new byte[]{}, 95));
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 211) + isEnabled);
        return isEnabled;
    }

    /**
     * Blocks the calling thread; an interrupt ends the sleep early and is only printed, and
     * Thread.sleep has already cleared the interrupt status by then.
     */
    public static void sleepQuietly(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
