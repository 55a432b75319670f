package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.task.LoginHelper;

/* Stand-in for the vivo service app (the app that the SDK's service route talks to), which is not rebuilt.
 * It answers each command plainly, on the main thread, from its local settings (SharedPreferences file
 * "vivo_service_app"): "account" names the signed-in account (with "uid" and "token"; none means the login is
 * cancelled), "realName" (true/false) and "age" the real-name state, "version" the service version that it reports.
 * Pay is answered unpaid (-1); only a test's own setPaid(true) makes it answer paid (0). Exit is confirmed. */
public class ServiceApp {
    public static final String SETTINGS = "vivo_service_app";
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static int version(Context context) {
        return settings(context).getInt("version", 6000);
    }

    public static String accountToken(Context context) {
        return settings(context).getString("token", null);
    }

    static void answer(Context context, BaseCommand command) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> reply(context, command));
    }

    private static void reply(Context context, BaseCommand command) {
        LoginHelper helper = LoginHelper.getInstance();
        SharedPreferences s = settings(context);
        if (command instanceof ClientRequestLogoutCommand) {
            helper.handleLogoutResult(0);
        } else if (command instanceof GetRealNameInfoCommand) {
            helper.handleRealNameInfo(s.getBoolean("realName", false), s.getInt("age", 0));
        } else if (command instanceof JumpCommand) {
            replyJump(context, helper, s, (JumpCommand) command);
        }
    }

    private static void replyJump(Context context, LoginHelper helper, SharedPreferences s, JumpCommand command) {
        switch (command.jumpType) {
            case 25: // the SDK asks whether the service app takes the flow over: it does not
                helper.dispatchSecretaryStatus(false, false, 0);
                break;
            case 2: // login
                String account = s.getString("account", null);
                if (TextUtils.isEmpty(account)) {
                    helper.handleLoginFailed("cancel");
                    return;
                }
                PluginItem item = new PluginItem();
                item.setName(account);
                item.setUid(s.getString("uid", account));
                item.setOpenId(s.getString("uid", account));
                item.setToken(s.getString("token", ""));
                item.setAccessToken(s.getString("token", ""));
                PluginRegistry.getInstance().registerPlugin(context.getPackageName(), item, null);
                helper.handleLoginSuccess(item);
                break;
            case 3: case 13: case 27: case 39: case 40: case 45: // pay, recharge
                String cpOrderNo = command.getParam("cpOrderNumber");
                OrderResultInfo info = new OrderResultInfo.Builder()
                        .cpOrderNumber(cpOrderNo)
                        .transNo(command.getParam("transNo"))
                        .productPrice(command.getParam("orderAmount"))
                        .build();
                helper.onPayResult(info, paid ? "0" : "-1", !TextUtils.isEmpty(cpOrderNo));
                break;
            case 49: // sign pay (withholding agreement)
                helper.handleSignPayResult(paid ? "0" : "-1", null, command.getParam("cpAgreementNo"));
                break;
            case 31: // exit
                helper.handleExitConfirm("service");
                break;
            case 53: // real-name page
                helper.handleRealNameResult(null, String.valueOf(s.getBoolean("realName", false)));
                break;
            default:
                break;
        }
    }
}
