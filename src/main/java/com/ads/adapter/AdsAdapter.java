/*
 * Plugs an ad platform into the AdPlatformBase framework by forwarding nearly every call to the
 * shared VivoAdManager2 instance. The adapter adds little of its own: a one-time guard around the
 * manager's init, trace logging, and an empty checkAD. loadAdSource passes the config to initSDK,
 * loadAD and openAD hand the request and host straight through, and the close, timeout, splash and
 * back-press calls are relayed unchanged.
 */
package com.ads.adapter;

import android.app.Activity;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.util.runtime.AppLog;
import ad.nativeproxy.AdPlatformBase;
import ad.nativeproxy.AdConfig;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.AdHost;
import ad.nativead.bridge.VivoAdManager2;

public class AdsAdapter extends AdPlatformBase {
    public static final String adapterName = StringDecoder2.decode(new byte[]{} , 120 );
    public static boolean isAcBackOpen = false;
    public static final String TAG = StringDecoder2.decode(new byte[]{} , 86 );
    /**
     * The flag lives on each adapter instance, so a second AdsAdapter would call init on the
     * shared VivoAdManager2 again.
     */
    public boolean hasInit = false;

    @Override
    public String getName() {
        return StringDecoder2.decode(new byte[]{} , 59 );
    }

    @Override
    public void loadAdSource(AdConfig config) {

        AppLog.trace(StringDecoder.decode(new byte[]{} , 143 ) , StringDecoder2.decode(new byte[]{} , 239 ));
        VivoAdManager2.getInstance().initSDK(config);
    }
    /**
     * Does nothing here, so availability checks have no effect for this platform.
     */
    @Override
    public void checkAD(AdRequest request) {
    }

    @Override
    public void loadAD(AdRequest request) {
        VivoAdManager2.getInstance().loadAD(request);
    }

    @Override
    public void openAD(AdRequest request, AdHost host) {
        VivoAdManager2.getInstance().openAD(request , host);
    }

    @Override
    public boolean init(Activity context ) {
        // The base setup runs on every call, before the guard, so only the manager's init is
        // limited to once.
        super.init(context);
        if( ! hasInit ){
            VivoAdManager2.getInstance().init();
            AppLog.trace(StringDecoder.decode(new byte[]{} , 22 ) , StringDecoder.decode(new byte[]{} , 47 ));
            hasInit = true;
        }
        // Returns true even on repeat calls; the result is not taken from the manager.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Whether the back press is consumed is decided entirely by the manager.
        return VivoAdManager2.getInstance().onBackPressed();
    }

    @Override
    public void clearTimeOutAd(AdRequest request) {
        VivoAdManager2.getInstance().clearTimeOutAd(request);
    }

    @Override
    public void openSplash( String bannerId, String placementId, String nativeSplash , String interstitialSplash ) {
        VivoAdManager2.getInstance().openSplash(  bannerId,  placementId,  nativeSplash ,  interstitialSplash );
    }

    /**
     * This overload is not an override, so it can only be reached through an AdsAdapter reference.
     */
    public void openSplash(AdRequest request , String splashId) {
        VivoAdManager2.getInstance().openSplash(request ,  splashId );
    }

    @Override
    public void closeAD( AdRequest request ) {
        VivoAdManager2.getInstance().closeAD(request);
    }
}
