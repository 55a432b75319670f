/*
 * Exposes RateGate's static gating state as an AdExposureListener service: init refreshes
 * RateGate's enabled flag and daily state, then starts a SplashAdController, while every other
 * method forwards its arguments unchanged to RateGate.
 */
package app.ads.policy;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.bus.events.exposure.AdExposureListener;

/**
 * AdExposureListener 的实现，调用委托给 RateGate
 */
@ServiceImpl
public class ServiceBridge implements AdExposureListener {

    /**
     * Stays null until init runs.
     */
    public SplashAdController delegate;

    @Override
    public void init() {
        RateGate.refreshEnabled();
        RateGate.resetDailyIfNewDay();
        delegate = new SplashAdController();
        delegate.start();
    }

    @Override
    public boolean allow(boolean coldStart, String posKey, String typeHint) {
        return RateGate.allow(coldStart, posKey, typeHint);
    }

    @Override
    public void reportEvent(int code, String posKey) {
        RateGate.reportEvent(code, posKey);
    }

    @Override
    public boolean isEnabled() {
        // Reads RateGate's field directly, so it reflects the last refreshEnabled call.
        return RateGate.enabled;
    }

    @Override
    public boolean isSpecialKey(String posKey) {
        return RateGate.isSpecialKey(posKey);
    }

    @Override
    public void scheduleRun(int reason, String reqId, String posKey) {
        RateGate.scheduleRun(reason, reqId, posKey);
    }
}
