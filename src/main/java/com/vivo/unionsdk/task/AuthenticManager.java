/*
 * Runs one authentication at a time for a calling activity, and sends commands and ability checks
 * either through a bound remote service or through CommandClient. authenticate posts a
 * TimeoutTask, collects the session id, open id and user name, then binds a ServiceTransport when
 * isLoggedIn holds. Once the connection result arrives, onConnectResult starts a LaunchRequest;
 * without the remote path, authenticate starts it directly. onAuthSuccess and onAuthFailed notify
 * the callback, send a report and clear the per-request state. The isLoggedIn flag, read from
 * SessionManager, also picks the route in dispatchCommand and checkApkAbility2.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.LaunchRequest;
import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.remote.ServiceTransport;
import com.vivo.unionsdk.remote.callback.ConnectCallback;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.util.HashMap;
import java.util.Map;

public class AuthenticManager implements ConnectCallback{

    /**
     * new Handler() binds to the looper of the constructing thread, so the first getInstance call
     * must run on a thread that has a Looper.
     */
    private Handler handler;
    
    private String packageName;
    
    private AuthenticCallback authCallback;
    
    private Activity activity;
    
    /**
     * Null without the remote path, after a failed connect and after reset; getRemoteService then
     * returns null.
     */
    private ServiceTransport connection;
    
    /**
     * The same map is reused: putParams overwrites three keys on each authentication, and
     * getParams hands out this live map.
     */
    private HashMap params;
    
    private String openId;
    
    private String sessionId;
    
    private String userName;
    
    /**
     * Set by authenticate; reset leaves it alone, so only setAuthInProgress clears it.
     */
    private boolean authInProgress;
 
    public static class SingletonHolder {
        
        /**
         * Created when getInstance first touches this holder; the null argument selects the public
         * constructor.
         */
        public static AuthenticManager INSTANCE = new AuthenticManager(null);
    }
    
    private void bindService(Context context){
        // Without the remote path the connection is nulled, which makes authenticate launch
        // directly.
        if (isLoggedIn()) {
            int someValue = DeviceUtils2.getMetaInt(context, iII1iI_2.iII1iI(new byte[]{}, 116));
            
            connection = new ServiceTransport(context, iII1111_2.iII1iI(new byte[]{}, 87), 
                    -1, someValue, this);
            
            // This instance was passed as the callback, so the connect outcome comes back through
            // onConnectResult.
            connection.open();
            CommandClient.getInstance().init(context);
        }else{
            connection = null;
        }
    }
    
    public static boolean setAuthInProgress(AuthenticManager manager, boolean inProgress){
        manager.authInProgress = inProgress;
        return inProgress;
    }
    
    public void onAuthSuccess(){
        Logger.i(iII1111_2.iII1iI(new byte[]{}, 127), iII1iI_2.iII1iI(new byte[]{}, 196));
        if ( authCallback != null ) {
            authCallback.verifyOk();
        }
        
        /* Report */
        ReportHelper.reportStrings(activity, iII1111_2.iII1iI(new byte[]{}, 52), new String[]{iII1111_2.iII1iI(new byte[]{}, 72)});
        reset();
    }
    
    
    /**
     * The error code is reported as its decimal string.
     */
    public void onAuthFailed(int errorCode){
        StringBuilder sb = (new StringBuilder()).append(iII1111_2.iII1iI(new byte[]{}, 97));
        String msg = sb.append(errorCode).toString();
        Logger.i(iII1111_2.iII1iI(new byte[]{}, 13), msg);
        
        if (authCallback != null) {
            authCallback.verifyFailed(errorCode);
        }
        
        ReportHelper.reportStrings(activity, iII1iI_2.iII1iI(new byte[]{}, 82), new String[]{
                String.valueOf(errorCode)});
        reset();
        
    }
    
    public boolean isLoggedIn(){
        return SessionManager.getInstance().isDomestic();
    }
    
    private AuthenticManager(){
        authInProgress = false;
        handler = new Handler();
        params = new HashMap();
    }
    
    /**
     * The argument is unused and construction delegates to the private constructor.
     */
    public AuthenticManager(TimeoutTask task){
        this();
    }
    
    public Map getParams(){
        return params;
    }
    
    private void putParams(){
        params.put(iII1111_2.iII1iI(new byte[]{}, 87), sessionId);
        params.put(iII1iI_2.iII1iI(new byte[]{}, 153), openId);
        params.put(iII1iI_2.iII1iI(new byte[]{}, 64), userName);
    }
    
    @Override
    public void onConnectResult(int errorCode){
        // A failed connect drops the connection so later commands fall back to no remote service,
        // but the LaunchRequest starts in either case.
        if(errorCode !=0){
           connection = null; 
        }
        
        LaunchRequest.create(authCallback, activity, packageName, sessionId, 
                openId, userName).start();
        
    }
    
    /**
     * Clears only the per-request references; authInProgress, sessionId, openId, userName and
     * params keep their values.
     */
    private void reset(){
        activity = null;
        connection = null;
        authCallback = null;
        LoginHelper.getInstance().clearResultListener();
        LoginHelper.getInstance().clearPayNotifier();
    }
    
    /**
     * Does nothing without a remote service, and a RemoteException is logged rather than rethrown.
     */
    private void sendCommand(String key, BaseCommand command){
        try {
            if(getRemoteService()!=null){
                getRemoteService().doCommand(command.getCommandKey(), command.getJsonArg(),
                        key, 4741);
            }
        } catch (RemoteException e) {
            Logger.e(iII1111_2.iII1iI(new byte[]{}, 116), iII1iI_2.iII1iI(new byte[]{}, 178), e);
        }
        
    }
    
    /**
     * Returns false when no service is bound or the remote call throws.
     */
    private boolean checkAbilityRemote(String p){
        ExecuteServiceAIDL remoteService = this.getRemoteService();
        if(remoteService != null){
            try {
                return remoteService.checkApkAbility(p, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return false;
    }
    
    /**
     * When the lookup returns null, openId and userName keep the values from an earlier
     * authentication.
     */
    private void loadAccountInfo(String accountName){
        PluginItem accountInfo = SessionManager.getInstance().getProvider().getAccountInfo(accountName);
        if ( accountInfo != null ) {
            openId = accountInfo.getIdOrName();
            userName = accountInfo.getNickname();
        }
    }
    
    /**
     * Checks both the connection and its service, so callers get null instead of a
     * NullPointerException.
     */
    private ExecuteServiceAIDL getRemoteService(){
        ExecuteServiceAIDL service;
        if(connection!= null && connection.getService() != null)
            service = connection.getService();
        else
            service = null;
        
        return service;
    }
    
    /**
     * A call while authInProgress is set returns at once without invoking the callback. The
     * activity must be non-null. The callback and ids are set before bindService because
     * onConnectResult reads them.
     */
    public void authenticate(AuthenticCallback callback, Activity activity, String packageName){
        if(authInProgress){
            return;
        }else{
            StringBuilder sb = (new StringBuilder()).append(iII1iI_2.iII1iI(new byte[]{}, 200));
            String log = sb.append(activity.getPackageName()).toString();
            Logger.i(iII1iI_2.iII1iI(new byte[]{}, 243), log);
            
            // Posted before any other step, and this class never removes it, so it runs after 1000
            // ms whatever the outcome.
            handler.postDelayed(new TimeoutTask(this), 1000L);
            authInProgress = true;
            authCallback = callback;
            this.activity = activity;
            this.packageName = packageName;
            sessionId = SessionManager.getInstance().getProvider().getSessionId();
            
            // The account is looked up by the activity's package name, not the packageName
            // argument.
            loadAccountInfo(activity.getPackageName());
            putParams();
            ReportHelper.reportStrings(this.activity, iII1111_2.iII1iI(new byte[]{}, 54), new String[0]);
            bindService(activity);
            
            // A null connection means bindService took the direct path, so there is no connect
            // result to wait for.
            if(connection == null){
                LaunchRequest.create(callback, activity, packageName, sessionId, openId, userName).start();
            }
        }
    }
    
    public static AuthenticManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
    
    
    public void dispatchCommand(String key, BaseCommand command){
        if(isLoggedIn()){
            sendCommand(key, command);
        }else {
            CommandClient.getInstance().sendCommandToServer(key, command);
        }
    }
    
    public boolean checkApkAbility2(String packageName){
        if(isLoggedIn()){
            return checkAbilityRemote(packageName);
        }
        
        return CommandClient.getInstance().checkApkAbility(packageName);
    }

}
