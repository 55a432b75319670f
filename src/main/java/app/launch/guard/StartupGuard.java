package app.launch.guard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.app.ui.AuthConfirmActivity;
import com.config.ConfigReader;
import com.dialog.ExitDialogActivity;
import com.reyun.tracking.utils.az;
import com.tpmsim.EventReporter;
import com.selnedor.NoticeActivity;
import com.zf.kxts.vivo.R;

import app.dialog.ExitDialog;
import app.config3.ProcessUtil;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class StartupGuard {

    public static String prefKey = StringDecoder.decode(new byte[]{}, 181);
    public static StartupGuard instance = new StartupGuard();

    static {
        StringDecoder2.decode(new byte[]{}, 43);
    }

    public static StartupGuard getInstance() {
        return instance;
    }

    public boolean started = false;
    public boolean ready;

    public final void launchWhenVisible() {
        Activity cur = AdSdkManager.obtain().getCurrentActivity();
        if (cur == null) {
            return;
        }

        // 启动轮询线程
        Thread pollThread = new Thread(new PollingTask(this, cur));
        pollThread.start();
    }

    public void checkStartup(boolean fromResume) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 74));
        boolean savedFlag = AdConfigHelper.readBoolean(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 160), false);
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 207) + savedFlag);
        if (!savedFlag) {
            AdSdkManager.obtain().addActivityCallback(new ResultCallback(this, fromResume));
        }
    }

    public void handleStatus(boolean fromResume) {
        String advFg = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 214));
        boolean secondFlagSet = ProcessUtil.checkSecondFlagAndLog();
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 19) + secondFlagSet + StringDecoder2.decode(new byte[]{}, 151) + advFg);
        boolean flag = false;

        if (!secondFlagSet) {
            if (fromResume) {
                if (!TextUtils.isEmpty(advFg) && advFg.equals(StringDecoder2.decode(new byte[]{}, 101))) {
                    dispatchAction();
                }
                flag = true;
            }
            if (!flag && !TextUtils.isEmpty(advFg) && advFg.equals(StringDecoder.decode(new byte[]{}, 127)) && Build.VERSION.SDK_INT >= 17) {
                showDialog();
            }
        }
    }

    public void showDialog() {
        Activity currentActivity = AdSdkManager.obtain().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            final Dialog dialog = new ExitDialog(currentActivity, R.style.rla);
            dialog.show();
            EventReporter.reportEventWithFields(StringDecoder.decode(new byte[]{}, 170));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.CENTER);
            int screenWidth = currentActivity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = currentActivity.getResources().getDisplayMetrics().heightPixels;
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            params.width = (int) (screenWidth * .8); // 宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置
            dialogWindow.setAttributes(params);
        }
    }

    public void dispatchAction() {
        String action = az.iQLSFu().toLowerCase();
        Activity currentActivity = AdSdkManager.obtain().getCurrentActivity();
        AppLog.trace(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 5) + action + StringDecoder.decode(new byte[]{}, 80) + currentActivity + StringDecoder2.decode(new byte[]{}, 203) + started);

        if (!TextUtils.isEmpty(action) && currentActivity != null) {
            if (started) {
                return;
            }
            started = true;
            boolean flagSet = ProcessUtil.checkFlagAndLog();
            AppLog.trace(StringDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 203) + flagSet);

            // 根据 action 的哈希值选择处理分组
            int group = 5;
            switch (action.hashCode()) {
                case -1320380160:
                    if (!action.equals(StringDecoder.decode(new byte[]{}, 131))) {
                        group = -1;
                    }
                    break;
                case -1206476313:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 125)) ? 1 : -1;
                    break;
                case -934971466:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 41)) ? 6 : -1;
                    break;
                case -759499589:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 25)) ? 7 : -1;
                    break;
                case 3484:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 198)) ? 9 : -1;
                    break;
                case 3387436:
                    group = action.equals(StringDecoder.decode(new byte[]{}, 20)) ? 3 : -1;
                    break;
                case 3418016:
                    group = action.equals(StringDecoder.decode(new byte[]{}, 210)) ? 4 : -1;
                    break;
                case 3620012:
                    group = action.equals(StringDecoder.decode(new byte[]{}, 125)) ? 0 : -1;
                    break;
                case 99462250:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 143)) ? 2 : -1;
                    break;
                case 108389869:
                    group = action.equals(StringDecoder2.decode(new byte[]{}, 157)) ? 8 : -1;
                    break;
                default:
                    group = -1;
                    break;
            }

            switch (group) {
                case 0:
                    if (flagSet) {
                        return;
                    }
                    EventReporter.reportEventWithFields(StringDecoder2.decode(new byte[]{}, 45));
                    currentActivity.startActivity(new Intent(currentActivity, AuthConfirmActivity.class));
                    break;
                case 1:
                case 2:
                case 3:
                    if (flagSet) {
                        return;
                    }
                    EventReporter.reportEventWithFields(StringDecoder.decode(new byte[]{}, 51));
                    currentActivity.startActivity(new Intent(currentActivity, ExitDialogActivity.class));
                    break;
                case 4:
                case 5:
                case 6:
                    launchWhenVisible();
                    break;
                case 7:
                case 8:
                case 9:
                    if (flagSet) {
                        return;
                    }
                    EventReporter.reportEventWithFields(StringDecoder2.decode(new byte[]{}, 158));
                    currentActivity.startActivity(new Intent(currentActivity, NoticeActivity.class));
                    break;
                default:
                    if (Build.VERSION.SDK_INT >= 17) {
                        showDialog();
                    }
                    break;
            }
            AdConfigHelper.setFlag(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 15), true);
        }
    }

    public static boolean setReady(StartupGuard guard, boolean ready) {
        guard.ready = ready;
        return ready;
    }

    public static boolean getReady(StartupGuard guard) {
        return guard.ready;
    }

}
