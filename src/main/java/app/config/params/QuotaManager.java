/*
 * Decides whether a requested number of frames may be used, by comparing a running usage count and
 * an integer level against fixed caps, and shows a message dialog when the request is refused. The
 * counts are kept in SharedPreferences, which stays null until init runs, so init must come before
 * any call that reads or writes prefs. checkLimit refreshes usage from the auth module when one is
 * registered and reads level from MmkvStore once. recordResult adds the frames of each successful
 * result, reports them to the auth module and takes the module's count back as usage.
 */
package app.config.params;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.ConfigReader;
import com.zf.kxts.vivo.R;

import app.sdk.common.base.module.ModuleRegistry;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.XyxConfigManager;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.ThreadUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ads.sdk.runtime.AdSdkManager;
import app.config.loader.AdConfig;

import java.util.Calendar;

public class QuotaManager {

    /**
     * Null until init; getMonthUsage, resetIfNewMonth, addUsage and recordResult throw
     * NullPointerException if called before it.
     */
    public SharedPreferences prefs = null;
    public int usage = 0;
    /**
     * -1 means not yet loaded; after the first successful read, later changes in MmkvStore are not
     * picked up.
     */
    public int level = -1;

    /**
     * Returns true when the request is refused, after a dialog has been posted.
     */
    public boolean checkLimit(int frameCount) {

        String setting = ConfigReader.fetchConfig(StringDecoder2.decode(new byte[]{}, 198));

        // && binds tighter than ||, so the check runs when the setting is non-null and differs
        // from the compared string, or whenever skip is enabled.
        if (setting != null && !setting.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 188))
                || AdConfig.getInstance().isSkipEnabled()) {

            try {
                // Any failure from the module is swallowed and usage keeps its previous value.
                if (ModuleRegistry.authModule != null) {
                    usage = ModuleRegistry.authModule.getCountValue();
                }
            } catch (Throwable th) {
            }

            if (level == -1) {
                String levelKey;
                String levelDefault;
                // The key and default used for level depend on whether another stored string is
                // empty.
                if (TextUtils.isEmpty(MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 152), ""))) {
                    levelKey = StringDecoder2.decode(new byte[]{}, 228);
                    levelDefault = StringDecoder2.decode(new byte[]{}, 190);
                } else {
                    levelKey = StringDecoder.decode(new byte[]{}, 147);
                    levelDefault = StringDecoder.decode(new byte[]{}, 157);
                }
                // A non-integer stored value makes parseInt throw NumberFormatException, which is
                // not caught here, and level stays -1.
                level = Integer.parseInt(MmkvStore.getString(levelKey, levelDefault));
            }

            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 188),
                    StringDecoder.decode(new byte[]{}, 89) + usage + StringDecoder2.decode(new byte[]{}, 126) + level);
            boolean limited = false;

            // Levels below 8 are always blocked; 8-15 and 16-17 have their own per-call and monthly caps
            if (level < 0) {
                showDialog(StringDecoder.decode(new byte[]{}, 48));
                limited = true;
            } else {

                if (level < 8) {
                    showDialog(StringDecoder.decode(new byte[]{}, 152));
                    limited = true;
                } else {
                    if (level < 16) {
                        // Example: level 10, usage 19000, frameCount 1500 passes the per-call cap
                        // of 5000, but 20500 is over 20000, so the request is refused with
                        // monthLimit 1000.
                        if (frameCount > 5000 || usage + frameCount > 20000) {
                            int monthLimit = 20000 - usage;
                            // Clamped so the message never shows a negative amount once usage is
                            // already over the cap.
                            if (monthLimit < 0) {
                                monthLimit = 0;
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder2.decode(new byte[]{}, 149));
                            // Shown divided by 100 as a float, so 20000 - 12345 = 7655 appears as
                            // 76.55.
                            sb.append(monthLimit/100.0f);
                            sb.append(StringDecoder2.decode(new byte[]{}, 246));
                            String string = sb.toString();
                            showDialog(string);
                            return true;
                        }
                    } else if (level < 18 && (frameCount > 10000 || usage + frameCount > 40000)) {
                        int monthLimit = 40000 - usage;
                        if (monthLimit < 0) {
                            monthLimit = 0;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder2.decode(new byte[]{}, 178));
                        sb.append(monthLimit / 100.0f);
                        sb.append(StringDecoder.decode(new byte[]{}, 247));
                        String string2 = sb.toString();
                        showDialog(string2);
                        return true;
                    }
                }
            }
            // Reached with false for levels 8 to 17 within their caps and for level 18 or above.
            return limited;
        }
        // When the config gate is not met, nothing is refused, whatever the level.
        return false;
    }

    public void init(String name) {
        PaymentManager manager = PaymentManager.getManager();
        // Mode 0 is MODE_PRIVATE.
        prefs = manager.getApplication().getApplicationContext().getSharedPreferences(name, 0);
        usage = prefs.getInt(StringDecoder.decode(new byte[]{}, 73), 0);
        // Run after loading so that a count stored in an earlier month is zeroed.
        resetIfNewMonth();
    }

    public int getUsage() {
        return usage;
    }

    /**
     * Reads a stored counter separate from the in-memory usage field.
     */
    public int getMonthUsage() {
        return prefs.getInt(StringDecoder2.decode(new byte[]{}, 196), 0);
    }

    public final void showDialog(String message) {
        // The dialog is built on the main thread and attached to whichever activity is current
        // when the Runnable runs.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(AdSdkManager.obtain().getCurrentActivity(), R.style.n7j);
                // Back can close it, but a tap outside does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the window wraps
                        // its content and sits centred.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }

                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AdSdkManager.obtain().getCurrentActivity()).inflate(R.layout.xhz, null);
                TextView tvMessage = (TextView) linearLayout.findViewById(R.id.tv_content);
                TextView tvOK = (TextView) linearLayout.findViewById(R.id.tv_OK);
                int width = XyxConfigManager.getScreenSize(AdSdkManager.obtain().getCurrentActivity()).getFirst();
                // Content width is four fifths of the screen width, for example 1080 becomes 864.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(width * 4 / 5, -2));
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tvMessage.setText(message);
                dialog.show();
            }
        });
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        int currentMonth = calendar.get(Calendar.MONTH);
        // With no stored time the current time is used, so the first run compares a month with
        // itself and resets nothing.
        long lastCheckTime = prefs.getLong(StringDecoder.decode(new byte[]{}, 25), currentTime);
        calendar.setTimeInMillis(lastCheckTime);
        int lastMonth = calendar.get(Calendar.MONTH);
        if (currentMonth != lastMonth) {
            // Clears a stored counter and the in-memory usage together.
            prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 226), 0).apply();
            usage = 0;
        }
    }
    
    /**
     * Raises the in-memory usage and writes two stored counters, the second based on the value
     * getMonthUsage reads.
     */
    public void addUsage(int value) {
        usage += value;
        prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 72), getUsage() + value).apply();
        prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 76), getMonthUsage() + value).apply();
    }

    public void recordResult(ConfigState result) {
        this.resetIfNewMonth(); // 先检查并重置月消耗
        // Only an error code of 0 counts toward usage.
        if (result.getErrorCode() == 0) {
            addUsage(result.getFrameCount());
            // Stores the time of this successful result.
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 198), System.currentTimeMillis()).apply();
            try {
                if (ModuleRegistry.authModule != null) {
                    ModuleRegistry.authModule.sendCount(result.getFrameCount());
                    // The module's count replaces the locally added value whenever the module is
                    // present.
                    usage = ModuleRegistry.authModule.getCountValue();
                }
            } catch (Throwable th) {
            }
        }
    }
}
