/*
 * Declares the contract that each analytics back end implements: lifecycle hooks for the
 * application and its activities, plain and parameterised events, level progress, payments,
 * purchases, item use, rewards and user sign-in. Most methods are abstract, so a subclass must
 * supply them. Page tracking, the account id, the extra-parameter hooks and first-launch events
 * default to doing nothing, so a back end overrides them only when it supports them.
 */
package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * <p>
 * 各家provider的实现都基于此
 * </p>
 *
 */
public abstract class AnalyticsProvider {


    /**
     * The meaning of the boolean result is left to each subclass and its caller.
     */
    public abstract boolean init(Context context);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onCreate(Activity activity) ;
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) ;
    public abstract void onDestroy(Activity activity);
    /**
     * Empty defaults, so a caller may invoke page start and end on any provider, and one without
     * page tracking simply ignores them.
     */
    public void onPageStart(String page){}
    public void onPageEnd(String page){}

    public abstract void setOpenGLContext(GL10 context);
    public abstract void setDebugMode(boolean debugMode);
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    /**
     * One of two pay overloads: this one carries an item, amount and unit price along with the
     * money and source, while the other takes only cash, coin and source.
     */
    public abstract void pay(double money, String item, int amount, double price, int source);

    public abstract void event(Context context,String eventId,HashMap<String,String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String,String> params, int value);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String result);

    public abstract void failLevel(String level, String failType);

    public abstract void setPlayerLevel(int level);

    public abstract void pay(double cash, double coin, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(String item,int amount,double price,int source);
    public abstract void bonus(double coin,int source);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    /**
     * Application-level hooks separate from init(Context); on Android attachBaseContext runs
     * before onCreate, so a subclass needing both must expect that order.
     */
    public abstract void applicationAttachBaseContext(Application application);
    public abstract void applicationOnCreate(Application application);

    /**
     * Unlike the abstract methods, this and the hooks below have empty bodies, so a provider that
     * does not override them drops the call without error.
     */
    public void setAccountId(String accountId){}

    public void trackCustomParameter(String params){

    }

    public void trackCommonParameter(Map<String,Object> params){

    }

    public void setFirstLaunchEvent(Context context,List<String> events){

    }
}
