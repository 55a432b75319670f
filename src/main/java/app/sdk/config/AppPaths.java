/*
 * Loads a lazily created singleton's settings from a properties file in the external files
 * directory of the context held by AdSdkManager. getInstance creates the one AppPaths on its first
 * call and runs loadConfig then; later calls return that same object. loadConfig finds the
 * directory, hands the file to PropertyLoader, then reads a mode and ten string settings by key.
 * It stores each in a public field and passes each non-empty value to a matching az call. When
 * mode is 1 it also builds ReportOptions and applies their cellular flag to Logger and to
 * AdSdkManager's auto-init setting.
 */
package app.sdk.config;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import java.io.File;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ReportOptions;
import app.core.log.Logger;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppPaths {
    /**
     * Stays -1 unless the properties file supplies a non-empty mode value, and only the value 1
     * triggers the report-options step.
     */
    public int mode = -1;
    public String cfgOne;
    public String cfgTwo;
    public String cfgThree;
    public String cfgFour;
    public String cfgFive;
    public String cfgSix;
    public String cfgSeven;
    public String cfgEight;
    public String cfgNine;
    public String cfgTen;
    public static AppPaths instance;

    public static AppPaths getInstance() {
        // instance is assigned before loadConfig runs, so if loading ever reaches getInstance
        // again it gets this same object with its fields not yet filled.
        if (instance == null) {
            instance = new AppPaths();
            instance.loadConfig();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    // Reads optional overrides from a properties file in the app's external files dir.
    public final void loadConfig() {
        // Stays empty when there is no context or no external files directory, and the File below
        // is then built from an empty parent path.
        String root = "";
        if (AdSdkManager.obtain().getContext() != null) {
            if (AdSdkManager.obtain().getContext().getExternalFilesDir(null) != null) {
                root = AdSdkManager.obtain().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 73));
            }
        } else {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 20));
        }
        if (TextUtils.isEmpty(root)) {
            root = "";
        }
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 58) + root);
        File file = new File(root, StringDecoder.decode(new byte[]{}, 202));
        // Without the file, every field keeps its default: mode -1 and all cfg fields null.
        if (file.exists()) {
            try {
                // A failed load is only printed, and the reads below still run against whatever
                // PropertyLoader holds.
                PropertyLoader.load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 15) + file.getPath());
            String isLog = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 195));
            Boolean.parseBoolean(isLog);
            String buildMode = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 49));
            if (!TextUtils.isEmpty(buildMode)) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, and nothing
                // here catches it, so mode and the ten cfg fields would not be set.
                mode = Integer.valueOf(buildMode);
                az.UXwuKN(mode);
            }
            if (mode == 1) {
                ReportOptions.Builder builder = new ReportOptions.Builder();
                builder.disableRoaming();
                builder.setCellularAllowed(true);
                builder.disableBackground();
                ReportOptions reportOptions = builder.build();
                if (reportOptions != null) {
                    Logger.getInstance().setCellularAllowed(reportOptions.getCellularAllowed());
                }
                AdSdkManager.obtain().setAutoInit(reportOptions.getCellularAllowed());
            }
            // Each of the ten settings follows one pattern: read it by key with a default, keep it
            // in its field, and forward it to az only when it is non-empty.
            cfgOne = PropertyLoader.getValue(StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 105));
            if (!TextUtils.isEmpty(cfgOne)) {
                az.WbBRPWvMsxtNZyHde(cfgOne);
            }
            cfgTwo = PropertyLoader.getValue(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 145));
            if (!TextUtils.isEmpty(cfgTwo)) {
                az.VcierHK(cfgTwo);
            }
            cfgThree = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 187));
            if (!TextUtils.isEmpty(cfgThree)) {
                az.ii11ii(cfgThree);
            }
            cfgFour = PropertyLoader.getValue(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 177));
            if (!TextUtils.isEmpty(cfgFour)) {
                az.i11Ii1(cfgFour);
            }
            cfgFive = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 168));
            if (!TextUtils.isEmpty(cfgFive)) {
                az.ii11III1(cfgFive);
            }
            cfgSix = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 67));
            if (!TextUtils.isEmpty(cfgSix)) {
                az.IiiI1iI(cfgSix);
            }
            cfgSeven = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 26));
            if (!TextUtils.isEmpty(cfgSeven)) {
                az.iI1IIiiI(cfgSeven);
            }

            cfgEight = PropertyLoader.getValue(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 211));
            if (!TextUtils.isEmpty(cfgEight)) {
                az.iI1IiiIi(cfgEight);
            }
            cfgNine = PropertyLoader.getValue(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 103));
            if (!TextUtils.isEmpty(cfgNine)) {
                az.i1iiIIii(cfgNine);
            }

            cfgTen = PropertyLoader.getValue(StringDecoder2.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 197));
            if (!TextUtils.isEmpty(cfgTen)) {
                az.iIIiIIIi(cfgTen);
            }

        } else {
            // Reached only when the properties file does not exist.
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 64));
        }
    }
}
