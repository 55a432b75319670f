/*
 * Routes ad requests by their type string to one of several optional agent fields and calls the
 * matching agent method. loadAD either dispatches at once or reposts itself on the main thread
 * until the init module reports initialized and any configured delay has run out. openAD, closeAD
 * and clearTimeOutAd do the same kind of type lookup but act immediately. Each lookup switches on
 * the string's hash code and then confirms with equals, and an unrecognised type is reported back
 * through the request's reportFailure. A null agent is skipped, and the lifecycle hooks are empty
 * defaults for subclasses to override.
 */
package ad.nativeproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.platform.agent.AbstractActivityListener;
import app.ads.platform.agent.AbstractEventDispatcher;
import app.ads.platform.agent.AbstractLifecycleListener;
import app.ads.platform.agent.AbstractPageEventListener;
import app.ads.platform.agent.AbstractPageListener;
import app.ads.platform.agent.BaseComponent;
import app.ads.platform.agent.EventModule;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

//AD模块
public abstract class AdPlatformBase {

    /**
     * Public and nullable; every use checks for null first, and openSplash hands it the init
     * module before showing.
     */
    public AbstractEventDispatcher baseSplashAgent;  //开屏模块
    /**
     * Filled during field initialisation by calling the overridable getLogTag, so an override runs
     * before the subclass constructor body and would see only default values of the subclass's own
     * fields.
     */
    public String TAG = getLogTag();
    /**
     * Delay in seconds (multiplied by 1000 when posted); zero means dispatch at once, and the
     * retry runnable resets it to zero so it is used only once.
     */
    private int delayLoadAdTime = 0;
    //加载AD
    public void loadAD(final AdRequest ad) {
        AppLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 240)+ad.getType());
        String adType = ad.getType();
        // Dispatch now only if there is no init module or it is already initialized, and no delay
        // is pending; otherwise schedule a retry.
        if ((baseInitAgent == null || baseInitAgent.initialized == true) && delayLoadAdTime == 0) {
            dispatchToAgent(adType , ad);
            return;
        }
        AppLog.debug(TAG, ad.getName()+StringDecoder2.decode(new byte[]{}, 190)+ad.getType());
        // Retry timing example: init module present and not initialized gives 2000 ms, repeated
        // every 2 s until it is ready. An initialized or absent module with delay 3 gives 3000 ms,
        // after which the retry dispatches. If init is pending and delay is 3, the first retry
        // waits only 2000 ms and then clears the delay, so the configured delay is replaced by the
        // 2 s init waits.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before the recursive call so the re-entered loadAD passes the delay
                // check instead of rescheduling forever.
                delayLoadAdTime = 0;
                loadAD(ad);
            }
        }, baseInitAgent != null && baseInitAgent.initialized == false ? 2000L : delayLoadAdTime * 1000L);
        return;
    }
    //加载AD和显示
    public void loadAndShowAD(AdRequest adParam){}
    //打开AD
    public void openAD(AdRequest ad, AdHost stringTable) {
        AppLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 241)+ad.getType());
        String adType = ad.getType();
        int index;
        // Hash first, equals second: a type whose hash matches but whose text differs gets index
        // -1 and falls to the failure report below.
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 14)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 10)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 162)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 208)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 253)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 192)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Two different types both reach the interstitial agent, one calling clickAd and the other
        // preloadAd; banner and splash receive the host object, reward video does not.
        switch (index) {
            case 0:
                //该类型无操作
                break;
            case 1:
                if(baseBannerAgent != null) baseBannerAgent.openAd(ad,stringTable);
                break;
            case 2:
                if(baseIntersitialAgent != null) baseIntersitialAgent.clickAd(ad);
                break;
            case 3:
                if(baseSplashAgent != null) baseSplashAgent.openAd(ad,stringTable);
                break;
            case 4:
                if(baseRewardVideoAgent!= null) baseRewardVideoAgent.openAd(ad);
                break;
            case 5:
                if(baseIntersitialAgent != null) baseIntersitialAgent.preloadAd(ad);
                break;
            default:
                // Failure is reported with an empty first argument; nothing is thrown, so the
                // caller learns of the unknown type only through the request.
                ad.reportFailure("",StringDecoder2.decode(new byte[]{}, 194));
                break;
        }
        return;
    }
    //关闭AD
    public void closeAD(AdRequest ad) {
        AppLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 163)+ad.getType());
        String adType = ad.getType();
        int index;
        // Has no case for hash -1643404568, which openAD accepts, so a type with that hash is
        // reported as a failure here.
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 225)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 118)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 131)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 136)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 46)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // Banner close goes through onPageEnd, the counterpart of onPageStart used when
                // loading; splash closeAd takes no request.
                if(baseBannerAgent != null)  baseBannerAgent.onPageEnd(ad);
                break;
            case 1:
                if(baseIntersitialAgent != null)  baseIntersitialAgent.closeAd(ad);
                break;
            case 2:
                if(baseSplashAgent != null)  baseSplashAgent.closeAd();
                break;
            case 3:
                if(baseRewardVideoAgent!= null) baseRewardVideoAgent.closeAd(ad);
                break;
            case 4:
                if(baseIntersitialAgent != null)  baseIntersitialAgent.dismissAd(ad);
                break;
            default:
                ad.reportFailure("",StringDecoder2.decode(new byte[]{}, 84));
                break;
        }
        return;
    }
    //清除超时事件
    public void clearTimeOutAd(AdRequest ad) {
        AppLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 217)+ad.getType());
        String adType = ad.getType();
        int index;
        // Covers more types than openAD or closeAD, including those that dispatchToAgent sends to
        // the message agent.
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 15)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 51)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 126)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 100)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 229)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 35)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 240)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 128)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 88)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 133)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 250)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 34)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(StringDecoder2.decode(new byte[]{}, 165)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        BaseComponent agent;
        // Only picks the agent here and calls clearTimeout once below; an unknown type reports
        // failure and returns before the null check.
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                ad.reportFailure("",StringDecoder.decode(new byte[]{}, 23));
                return;
        }
        // A known type whose agent is null is skipped silently, unlike an unknown type.
        if (agent == null) return;
        agent.clearTimeout(ad);
    }

    //按类型分发加载请求
    private void dispatchToAgent(String type, AdRequest ad) {
        int index;
        // Reached only from loadAD once initialization and delay conditions hold.
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 176)) ? 0 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 68)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 227)) ? 2 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 44)) ? 3 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 6)) ? 4 : -1;
                break;
            case 3091780:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 87)) ? 5 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 226)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{}, 106)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder.decode(new byte[]{}, 68)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 193)) ? 9 : -1;
                break;
            case 797318756:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 252)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Every case returns. The message agent serves six types mapped to showAd, clickAd,
        // requestAd, loadAd and closeAd, and two of those types both close.
        switch (index) {
            case 0:
                if(baseMsgAgent != null) baseMsgAgent.showAd(ad);
                return;
            case 1:
                if(baseBannerAgent != null)  baseBannerAgent.onPageStart(ad);
                return;
            case 2:
                if(baseIntersitialAgent != null)  baseIntersitialAgent.requestAd(ad);
                return;
            case 3:
                if(baseSplashAgent != null)  baseSplashAgent.loadAd(ad);
                return;
            case 4:
                if(baseMsgAgent != null) baseMsgAgent.clickAd(ad);
                return;
            case 5:
                if(baseMsgAgent != null) baseMsgAgent.requestAd(ad);
                return;
            case 6:
            case 10:
                if(baseMsgAgent != null) baseMsgAgent.closeAd(ad);
                return;
            case 7:
                if(baseRewardVideoAgent!= null) baseRewardVideoAgent.loadAd(ad);
                return;
            case 8:
                if(baseMsgAgent != null) baseMsgAgent.loadAd(ad);
                return;
            case 9:
                if(baseIntersitialAgent != null)  baseIntersitialAgent.loadAd(ad);
                return;
            default:
                // Unknown load type: reported to the request and not retried.
                ad.reportFailure("",StringDecoder2.decode(new byte[]{}, 244));
                return;
        }
    }

    /**
     * Returns the base class name unless overridden; it is called during field initialisation to
     * set TAG.
     */
    public String getLogTag() {return AdPlatformBase.class.getSimpleName();}
    //打开开屏
    public void openSplash(String imgUrl,String clickUrl, String openUrl, String itemName) {
        if (baseSplashAgent != null) {
            // Sets the init module on the splash agent on every call, so the agent sees the
            // current value even if the field was reassigned.
            baseSplashAgent.initAgent = baseInitAgent;
            // The four strings go straight to the splash agent without any checks here.
            baseSplashAgent.show(imgUrl,clickUrl, openUrl, itemName);
        } else AppLog.trace(TAG, StringDecoder2.decode(new byte[]{}, 46));
    }
    //加载广告源
    public void loadAdSource(final AdConfig pageView) {
        if (baseInitAgent!= null) {
            // Loads the source only while the init module is present and not initialized; the
            // callback is an empty anonymous instance, so no result is handled here.
            if(baseInitAgent.initialized != true) baseInitAgent.loadSource(pageView, new EventModule.Callback2() {
            });
            return;
        }
    }
    //不同平台在这里初始化广告组件
    public boolean init(Activity act) { return true; }
    //恢复当前广告
    public void onResume() {
    }
    //禁止当前广告
    public void onPause() {
    }
    //销毁当前广告
    public void onDestroy() {
    }
    //点击后退键
    public boolean onBackPressed() {
        // Default reports the back key as not handled; subclasses override.
        return false;
    }
    //平台名称, 子类必须重载
    public abstract String getName();
    //检查AD
    public abstract void checkAD(AdRequest lastAd);

    //应用程序生命周期回调
    public void applicationAttachBaseContext(Application application, Context base) {}
    public void applicationOnCreate(Application application) {}
    /**
     * Default has no native ad; callers must handle null.
     */
    public VideoAdItem getNativeAd(AdRequest adItem) {
        return null;
    }

    /**
     * Consumed by the next loadAD, which waits this many seconds before dispatching and then
     * resets it to zero.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Returns zero again once a delayed load has fired.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Public and nullable like the other agents; interstitial types in openAD, closeAD,
     * clearTimeOutAd and dispatchToAgent call it.
     */
    public AbstractLifecycleListener baseIntersitialAgent; //插屏模块
    /**
     * Handles the most types of any agent, in dispatchToAgent and clearTimeOutAd.
     */
    public AbstractActivityListener baseMsgAgent;        //文字广告模块
    public AbstractPageListener baseRewardVideoAgent; //视频广告模块
    public AbstractPageEventListener baseBannerAgent;  //横幅模块
    /**
     * Its initialized flag gates loadAD and loadAdSource; when null, loadAD treats the platform as
     * ready.
     */
    public EventModule baseInitAgent;    //初始化模块
}
