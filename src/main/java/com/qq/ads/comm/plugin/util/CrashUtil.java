/*
 * Saves the stack trace of an uncaught exception to a file under the app cache directory and
 * reports it the next time the handler is installed. scheduleCrashInit reads an integer setting.
 * When the setting is non-zero, it sleeps 3 seconds on a pool thread and then calls init. init
 * installs the handler and then reads, deletes and reports any saved log as event 9120017. The
 * handler writes the trace and then passes the exception to the handler it replaced.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashUtil {

    public static void init() {
        installExceptionHandler();
    }

    public static void saveCrash(Throwable ex) {
        writeCrashLog(ex);
    }

    private static File getCrashFile() {
        // Returns null when the directory is missing and can't be created, so both writing and
        // reporting are skipped.
        File fileDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 129));
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return null;
        }
        return new File(fileDir, StringDecoder.decode(new byte[]{}, 207));
    }

    private static void writeCrashLog(Throwable ex) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter stringWriter = new StringWriter();
            ex.printStackTrace(new PrintWriter(stringWriter));

            String throwableStackTrace = stringWriter.toString();
            // Empty traces, and traces lacking the fixed substring, are dropped without touching
            // the file.
            if (TextUtils.isEmpty(throwableStackTrace) || !throwableStackTrace.contains(StringDecoder2.decode(new byte[]{}, 216))) {
                return;
            }
            FileUtil2.writeStringToFile(crashFile, throwableStackTrace);
        }
    }

    public static void scheduleCrashInit() {
            // The setting defaults to 0, so an absent value leaves the handler uninstalled.
            int value = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 105), 0);
            if (value != 0) {
                ThreadPools.cachedThreadPoolAlias.submit(new Runnable() {

                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        CrashUtil.init();
                    }
                });
            }
    }

    private static void installExceptionHandler() {
        // The previous default handler is captured before it is replaced, so crashes still reach
        // it after the log is written.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CrashUtil.saveCrash(ex);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    // With no earlier handler, the process is killed and the VM exited, so the
                    // crashing app does not keep running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });

        reportSavedCrash();
    }

    private static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null && crashFile.exists()) {
            String crashLog = FileUtil2.readFileToString(crashFile);
            // The file is deleted right after it is read, so one saved log is reported at most
            // once.
            crashFile.delete();
            if (!TextUtils.isEmpty(crashLog)) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 125) + crashLog);
                ReportExtras extras = new ReportExtras();
                extras.put(StringDecoder2.decode(new byte[]{}, 247), crashLog);
                EventReporter.reportEvent(9120017, new ReportParams(), 0, extras);
            }
        }
    }

}
