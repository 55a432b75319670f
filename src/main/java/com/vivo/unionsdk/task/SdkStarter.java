/*
 * Keeps the context, app id and config passed to init and, on start, resets the SessionManager
 * provider, starts the SDK through it and fills a basic report parameter map. start must follow
 * init because it reads the saved context. isEnabled then depends on whether start has run.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;

import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2;
import iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2;

import java.util.HashMap;

public class SdkStarter {

    /**
     * Set by start and never cleared in this class.
     */
    private boolean started;
    private String appId;
    private VivoConfigInfo configInfo;
    private Context context;
    
    
    private SdkStarter(){
        started = false;
    }
    
    /**
     * The argument is unused and construction delegates to the private constructor.
     */
    public SdkStarter(StarterAccess access){
        this();
    }
    
    public static class SingletonHolder {
        public static SdkStarter INSTANCE = new SdkStarter(null);
    }
    
    public static SdkStarter getInstance(){
        
        return SingletonHolder.INSTANCE;
    }
    
    public void init(Context context, String appId, VivoConfigInfo configInfo){
        // Keeps the application context so that no activity is held.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }
    
    public void start(){
        started = true;
        Logger.i(iII1iI_2.iII1iI(new byte[]{}, 249), iII1111_2.iII1iI(new byte[]{}, 29));
        
        SessionManager.getInstance().resetProvider();
        SessionManager.getInstance().startSdk(context, appId, false, configInfo);
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(iII1iI_2.iII1iI(new byte[]{}, 162), iII1iI_2.iII1iI(new byte[]{}, 98));
        // The launch type is always 1 here, whereas AccountManager takes it from the config.
        ReportHelper.fillBasicParams(params, context, 1, context.getPackageName(), null);
    }
    
    public boolean isEnabled(boolean force){
        boolean enabled;
        // The result is true when forced, or when started on a non-emulator device. For example,
        // started on an emulator with force false gives false, and not started with force true
        // gives true.
        if((!DeviceUtils2.isEmulator() && started) || force ){
            enabled = true;
        }else {
            enabled = false;
        }
        return enabled;
    }
}
