/*
 * Holds account login state in one process-wide instance and passes login results to callbacks
 * registered per activity class. init stores the application context, package name and app type on
 * its first call only and registers an AccountTracker for activity lifecycle events; later calls
 * just log a warning. onAccountLogin stores the account, marks the package as logged in and calls
 * notifyLoginResult. notifyLoginResult writes a logged-in flag to the default shared preferences,
 * invokes each callback and reports the outcome through ReportHelper. The static accessors read
 * and write the private fields from outside an instance.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Logger;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AccountManager {
    
    /**
     * Maps a package name to true once a login for it succeeds; this class never stores false, so
     * an entry only ever means logged in.
     */
    private HashMap loginStates = new HashMap();
    
    /**
     * When non-null, openUrl uses this as the host for the jump instead of the caller's activity.
     */
    private Activity activity;
    
    private Context context;
    
    /**
     * Keyed by the registering activity's canonical class name, so a second registration from the
     * same class replaces the first callback. Null until the first registerCallback, and while
     * null notifyLoginResult notifies no one.
     */
    private HashMap callbacks;
    
    private boolean activityAttached;
    
    private PluginItem accountInfo;
    
    private String packageName;
    
    /**
     * App type copied from VivoConfigInfo on the first init and passed with every login report.
     */
    private int launchType;
    
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static AccountManager instance;
    
    private void registerLifecycleCallbacks(Application application){
        application.registerActivityLifecycleCallbacks(new AccountTracker(this));
    }
    
    public PluginItem getAccountInfo(){
        return accountInfo;
    }
    
    public static Activity getActivity(AccountManager manager){
        return manager.activity;
    }
    
    public static HashMap getCallbacks(AccountManager manager){
        return manager.callbacks;
    }
    
    public static HashMap getLoginStates(AccountManager manager){
        return manager.loginStates;
    }
    
    /**
     * Returns the value it just assigned, so a caller can use the assignment as an expression.
     */
    public static Activity setActivity(AccountManager manager, Activity activity){
        manager.activity = activity;
        return activity;
    }
    
    public static boolean setActivityAttached(AccountManager manager, boolean attached){
        manager.activityAttached = attached;
        return attached;
    }
    
    /**
     * False while the map is empty or holds no true value.
     */
    public boolean hasLoginState(){
        return loginStates.containsValue(true);
    }
    
    /**
     * An errCode of 0 with a non-null account counts as a login. An errCode of 2 counts as a
     * logout and passes vivoErrorCode. Anything else counts as a cancel, including 0 with a null
     * account. For example, onAccountLogin(null) sends errCode 1, so every callback gets
     * onVivoAccountLoginCancel plus a failure report.
     */
    public void notifyLoginResult(int errCode, PluginItem accountInfo, int vivoErrorCode){
        // The preference write is skipped until init has set the context.
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = false;
            if (errCode == 0 && accountInfo != null) {
                loggedIn = true;
            }

            // commit writes synchronously, so the flag is stored before any callback runs. A
            // logout or cancel stores false.
            defaultSharedPreferences.edit().putBoolean(iII1111_2.iII1iI(new byte[]{}, 242), loggedIn).commit();
        }

        if (callbacks != null) {
            Iterator iterator = callbacks.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                VivoAccountCallback callback = (VivoAccountCallback)entry.getValue();
                // registerCallback accepts a null callback, and such entries are skipped here.
                if (callback != null) {
                    // getCanonicalName returns null for anonymous and local classes, so a key can
                    // be null; those callbacks are still invoked but skip this log line.
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        String activityName = (String)entry.getKey();
                        StringBuilder sb = (new StringBuilder()).append(iII1111_2.iII1iI(new byte[]{}, 147));
                        String logStr = sb.append(activityName).toString();
                        Logger.i(iII1111_2.iII1iI(new byte[]{}, 94), logStr);
                    }

                    StringBuilder callbackSb = (new StringBuilder()).append(iII1iI_2.iII1iI(new byte[]{}, 197));
                    String callbackLog = callbackSb.append(callback.toString()).toString();
                    Logger.i(iII1iI_2.iII1iI(new byte[]{}, 157), callbackLog);
                    if (errCode == 0 && accountInfo != null) {
                        callback.onVivoAccountLogin(accountInfo.getOpenId(), accountInfo.getToken(), accountInfo.getUserName());
                        // The report runs once per callback, so three registered callbacks produce
                        // three reports for one login.
                        this.reportLoginState(errCode, accountInfo.getIdOrName(), accountInfo.getToken());
                        continue;
                    }

                    // A logout notifies the callback but sends no login-state report.
                    if (errCode == 2) {
                        callback.onVivoAccountLogout(vivoErrorCode);
                        continue;
                    }

                    callback.onVivoAccountLoginCancel();
                    this.reportLoginState(errCode, (String)null, (String)null);
                }
            }
        }
    }
    
    /**
     * Only http and https URLs pass URLUtil.isNetworkUrl; any other URL is ignored without notice.
     */
    public void openUrl(Activity activity, String url, int type){
        if (URLUtil.isNetworkUrl(url)) {
            HashMap params = new HashMap();
            params.put(iII1iI_2.iII1iI(new byte[]{}, 88), String.valueOf(1001));
            params.put(iII1111_2.iII1iI(new byte[]{}, 254), url);
            params.put(iII1iI_2.iII1iI(new byte[]{}, 23), String.valueOf(type));
            Activity target = this.activity;
            if (target == null) {
                target = activity;
            }

            // The package name always comes from the activity argument, even when the stored
            // activity hosts the jump, so the argument must be non-null.
            String callerPackage = activity.getPackageName();
            JumpUtils.jumpToClientActivity(target, iII1111_2.iII1iI(new byte[]{}, 32), callerPackage, params);
        }
    }

    /**
     * A code of 0 and any code other than 2 each select a different status value, and a code of 2
     * selects null. The status and two other entries are then handed to ReportHelper together with
     * the context, launchType and packageName saved by init.
     */
    private void reportLoginState(int code, String openId, String token){
        String status;
        if (code == 0) {
            status = iII1iI_2.iII1iI(new byte[]{}, 34);
        } else if (code == 2) {
            // A logout reports no status value.
            status = null;
        } else {
            status = iII1111_2.iII1iI(new byte[]{}, 74);
        }

        HashMap params = new HashMap();
        params.put(iII1iI_2.iII1iI(new byte[]{}, 181), iII1iI_2.iII1iI(new byte[]{}, 72));
        params.put(iII1iI_2.iII1iI(new byte[]{}, 241), status);
        params.put(iII1iI_2.iII1iI(new byte[]{}, 57), iII1111_2.iII1iI(new byte[]{}, 189));
        ReportHelper.fillParamsWithSub(params, context, launchType, packageName, openId, token);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized AccountManager getInstance(){
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }
    
    /**
     * A null activity is ignored.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback){
        if(activity==null)return;
        if(callbacks==null){
            callbacks = new HashMap();
        }
        String name = activity.getClass().getCanonicalName();
        callbacks.put(name, callback);
    }
    
    /**
     * Only the first call takes effect, and on that call both context and configInfo must be
     * non-null.
     */
    public void init(Context context, String appId, boolean init, VivoConfigInfo configInfo){
        if(this.context == null){
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            launchType = configInfo.getAppType();
            StringBuilder sb = (new StringBuilder()).append(iII1iI_2.iII1iI(new byte[]{}, 101));
            String log = sb.append(packageName).append(iII1111_2.iII1iI(new byte[]{}, 21)).append(launchType).toString();
            Logger.e(iII1iI_2.iII1iI(new byte[]{}, 72), log);
            // This runs only inside the first-call branch, so lifecycle callbacks are registered
            // at most once per instance.
            registerLifecycleCallbacks((Application)this.context);
            return;
        }
        
        Logger.w(iII1111_2.iII1iI(new byte[]{}, 66), iII1iI_2.iII1iI(new byte[]{}, 11));
    }
    
    /**
     * A null item maps to errCode 1, the cancel path, and a non-null item to 0, the login path;
     * the -1 is read only on logout. The package is marked logged in only after init has set
     * packageName.
     */
    public void onAccountLogin(PluginItem item){
        setAccountInfo(item);
        if (item != null && packageName != null) {
            loginStates.put(packageName, true);
        }
        notifyLoginResult(item == null ? 1 : 0, item, -1);
    }

    /**
     * Stores the item without notifying any callback or changing loginStates.
     */
    public void setAccountInfo(PluginItem item){
        accountInfo = item;
    }
    
    public void showMessage(String message){
        String[] arrayOfMsg = new String[1];
        String msg;
        // The message only selects which of two fixed values is reported.
        if(TextUtils.isEmpty(message)){
            msg = iII1111_2.iII1iI(new byte[]{}, 232);
        }else{
            msg = iII1111_2.iII1iI(new byte[]{}, 54);
        }
        arrayOfMsg[0] = msg;
        
        // Uses the context saved by init, which is null before init.
        ReportHelper.reportStrings(context, iII1111_2.iII1iI(new byte[]{}, 217), arrayOfMsg);
    }
}
