/*
 * Static bridge between native code and PaymentManager for payments, pay channels, store pages and
 * game menus. initSdk, once AdSdkManager has an application, registers a pay listener and a login
 * callback on PaymentManager. These forward order results, new channels and login events to native
 * methods first, then to the optional Java resultListener. Order data comes in through
 * dispatchData and parseAndPay, and cancellation through notifyCancel. The two static listener
 * fields are shared state set by their setters. The remaining methods pass straight through to
 * PaymentManager's singleton.
 */
package com.cyvevia;

import android.widget.Toast;

import com.social.plugin.SocialPlugin;

import app.strings.StringDecoder;
import app.config.params.SimCarrier;
import app.config.params.PaymentManager;
import app.config.params.ConfigState;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.ThreadUtils;

import java.util.HashMap;

public class CyveVia {

    // Android SDK 回调监听器
    public static PaymentManager.PayListener resultListener;
    /**
     * Receives order results in dispatchData and dismissals in notifyCancel; null skips both.
     */
    public static PaymentManager.ResultListener dataListener;

    public static native void qYHYbk();
    public static native void eCBrAx(HashMap<String,String> params);
    public static native void prrSVw(int chanid, String navName);
    public static native void hGPQYpzTjPPNiqtgUxOz(HashMap<String,String> result);
    public static native void KNbzNDVch(int id,int grade,int rank,String name,String count);
    public static native void lLhuxQ(String msg);

    /**
     * Posted to the main thread because a Toast has to be shown from a thread with a Looper; it
     * uses AdSdkManager's context.
     */
    public static void showToast(final String text) {
        ThreadUtils.runOnMain(new Runnable() {
            public void run() {
                Toast.makeText(AdSdkManager.obtain().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void dispatchData(HashMap<String,String> data){

        // dataListener sees the order first, then PaymentManager processes the same ConfigState
        // object.
        ConfigState orderInfo = new ConfigState(data);
        if(dataListener != null){
            dataListener.onOrderResult(orderInfo);
        }
        PaymentManager.getManager().processPayOrder(orderInfo);

    }

    public static boolean openStore(String url){
        return PaymentManager.getManager().openMarket(url);
    }


    public static void initSdk(){
        //判断有没有初始化过
        if(AdSdkManager.obtain().getApplication() == null){
            return;
        }
        PaymentManager.getManager().setPayListener(new PaymentManager.PayListener() {
            @Override
            public void payOrder(ConfigState orderInfo) {
                HashMap<String, String> hashMapResult = ConfigState.toMap(orderInfo);
                // Native code receives a map built by ConfigState.toMap before the Java listener
                // gets the object itself.
                hGPQYpzTjPPNiqtgUxOz(hashMapResult);
                if(resultListener != null){
                    resultListener.payOrder(orderInfo);
                }
            }

            @Override
            public void onChannelAdded(SocialPlugin channel) {

                String navUrl = channel.getRequestKey();
                // A channel without a request key skips the native notice but still reaches
                // resultListener.
                if(navUrl != null){
                    prrSVw(channel.getPlatformId(),navUrl);
                }
                if(resultListener != null){
                    resultListener.onChannelAdded(channel);
                }
            }

        });
        PaymentManager.getManager().setLoginCallback(new Runnable() {
            @Override
            public void run() {
                qYHYbk();
            }
        });
    }

    public static void notifyCancel(){
        if(dataListener != null){
            dataListener.onDismiss();
        }
        if(resultListener != null){
            ConfigState info = new ConfigState();
            // A cancel reaches resultListener as an order with error code -1, while dataListener
            // only gets onDismiss.
            info.setErrorCode(-1);
            resultListener.payOrder(info);
        }
    }

    public static void sendPayRequest(String appName, String bundleName, int versionCode, String orderType,
                                      String regionCode, String paramName, int orderId, int cpOrderId, String cpCode) {
        PaymentManager.getManager().reportPayment(appName, bundleName, versionCode, orderType,
            regionCode, paramName, orderId, cpOrderId, cpCode);
    }

    public static void parseAndPay(String input) {
        // Null input and strings of nine characters or fewer are dropped without a call.
        if (input == null || input.length() <= 9) {
            return;
        }
        // A limit of -1 keeps trailing empty fields, so an input ending in separators still counts
        // all its parts.
        String[] parts = input.split(StringDecoder.decode(new byte[]{13}, 115), -1);
        if(parts.length < 9){
            return;
        }
        // Fields 2, 6 and 7 must parse as int; any failure drops the request silently, and parts
        // after the ninth are ignored.
        try{
            sendPayRequest(parts[0], parts[1], Integer.parseInt(parts[2]),parts[3],parts[4],parts[5],
                    Integer.parseInt(parts[6]),Integer.parseInt(parts[7]),parts[8]);
        }catch (Exception e){
        }
    }

    public static int getChannelId(){
        // The channel id is the carrier type that SimCarrier reports for the application.
        return SimCarrier.getCarrierType(AdSdkManager.obtain().getApplication());
    }
    public static void setDebugMode(boolean debug){
        // Only true changes anything; false leaves the cert status as it was.
        if(debug){
            PaymentManager.getManager().setCertStatus(1);
        }
    }

    public static void selectPayChannel(final int payType){
        // resolvePayType runs on the main thread, while setChannel and setPayType run on the
        // caller's thread.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PaymentManager.getManager().resolvePayType(payType);
            }
        });
    }

    public static void setChannel(int chanId){
        PaymentManager.getManager().changePayType(chanId);
    }

    public static boolean isMoreGameAvailable(){
        return PaymentManager.getManager().isMoreGame();
    }

    public static void showMoreGames (){
        PaymentManager.getManager().openMoreGame();
    }

    public static boolean openAppraisePage(){
        return PaymentManager.getManager().openAppraise();
    }

    public static boolean isExitGameEnabled(){
        return PaymentManager.getManager().isExitGame();
    }

    public static void showExitGame(){
        PaymentManager.getManager().openExitGame();
    }

    public static void startSession(){
        PaymentManager.getManager().showProgress();
    }

    public static void showSession(){
        PaymentManager.getManager().dismissProgress();
    }

    public static void setPayType (final int type){
        PaymentManager.getManager().setPayType(type);
    }

    public static int getDefaultPayType2(){
        return PaymentManager.getManager().getDefaultPayType();
    }
    public static int getMarketType2(){
        return PaymentManager.getManager().getMarketType();
    }

    public static void setDataListener(PaymentManager.ResultListener listener){
        dataListener = listener;
    }

    public static void setResultListener(PaymentManager.PayListener listener){
        resultListener = listener;
    }
}
