package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.lib.analytics.AnalyticsHub;
import com.zf.kxts.vivo.R;
import com.zxqlne.NativeCore;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AppLog;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdController;
import ads.sdk.runtime.AdSdkManager;
import app.config.params.PayManager;
import app.sdk.common.base.module.ModuleRegistry;
import app.integral.api.AuthModule;
import app.db.DbInitializer;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告以及支付相关操作的入口
 */
public class CyveVia implements LifecycleObserver, AppPaths{

    public Context context;
    private TimedTag mOpenAdRecord;
    private InputDialog mCDKeyDialog;
    public int keyTime = 3 * 2;
    public boolean isInit;
    private boolean isOpenBanner;

    public void openAd(final String id) {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 204),
                StringDecoder2.decode(new byte[]{}, 25) + id);
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long cur = System.currentTimeMillis();
                // 判断是否频繁调用,1s内不能多次调用相同广告
                if (mOpenAdRecord == null
                        || !mOpenAdRecord.getTag().equals(id)
                        || cur - mOpenAdRecord.getTimestamp() > 1000) {
                    if (mOpenAdRecord == null) {
                        mOpenAdRecord = new TimedTag();
                    }
                    mOpenAdRecord.setTag(id);
                    mOpenAdRecord.setTimestamp(cur);

                    if (id.equals(StringDecoder2.decode(new byte[]{}, 214))) {
                        isOpenBanner = true;
                    }

                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 187),
                            StringDecoder2.decode(new byte[]{}, 39) + isOpenBanner);

                    boolean show = false;
                    if (NativeCore.isBlocked(id) && !StringDecoder.decode(new byte[]{}, 190).equals(id)) {
                        AppLog.verbose(StringDecoder.decode(new byte[]{}, 192),
                                StringDecoder2.decode(new byte[]{}, 49) + id
                                + StringDecoder.decode(new byte[]{}, 6));
                    } else {
                        show = AdController.getController().requestAdDefault(id);
                        EventBus.getDefault().post(new BridgeEvent(20, show, id));
                    }

                    if (show) {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 202),
                            StringDecoder.decode(new byte[]{}, 186)
                            + id + StringDecoder.decode(new byte[]{}, 240)
                    );
                }
            }
        });
    }

    public void openActivityPage() {
        AdSdkManager.obtain().showAgreement();
    }

    public void openPrivacyPolicy() {
        AdSdkManager.obtain().showPrivacyPolicy();
    }

    public void openActivityNotice() {
        AdSdkManager.obtain().showNotice();
    }

    public void openActivityWeb(String url, String page) {
        AdSdkManager.obtain().showMessage(url, page);
    }

    public void openDialogWeb(String url, String page) {
        AdSdkManager.obtain().showDialogAsync(url, page);
    }

    public int openDeepLink(String url) {
        try {
            Log.i(StringDecoder.decode(new byte[]{}, 53),
                    StringDecoder.decode(new byte[]{}, 128) + url);
            Intent i = new Intent();
            i.setAction(StringDecoder2.decode(new byte[]{}, 27));
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openExitGame() {
        AdManager2.getInstance().release();
        PayManager.getInstance().openExitGame();
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(StringDecoder2.decode(new byte[]{}, 224));
            }
        }, 500);
    }

    /**
     * cdkey 填写框
     */
    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.jhl);
        }

        mCDKeyDialog.setOnSubmitListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String keyStr) {
                useCDKey(keyStr);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();
    }

    public void openMarket(String url) {
        PayManager.getInstance().openMarket(url);
    }


    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openMarketPlus(String json, String data) {
        AdSdkManager.obtain().handleUrlJson(json, data);
    }

    public void openInnerUrl(String url) {
        AdSdkManager.obtain().openPage(url);
    }

    public void openFeedback() {
        AdSdkManager.obtain().reportInstall("", "");
    }

    public void openClientCenter(String s1, String s2, boolean show) {
        Log.d(StringDecoder2.decode(new byte[]{}, 134),
                StringDecoder2.decode(new byte[]{}, 123) + show);
        AdSdkManager.obtain().reportLogin(s1, s2, show);
    }

    public void openQuestionH5(String url) {
        if(null != ModuleRegistry.surveyCallBack){
            Log.e(StringDecoder2.decode(new byte[]{}, 60),
                    StringDecoder.decode(new byte[]{}, 114) + url);
            ModuleRegistry.surveyCallBack.showSurvey(url);
        }
    }

    public void openAuth() {
        try {
            AuthModule authModule = ModuleRegistry.authModule;
            if (authModule != null) {
                authModule.init(context);
            } else {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 167),
                        StringDecoder2.decode(new byte[]{}, 16));
            }
        } catch (Throwable e) {
            AppLog.error(StringDecoder2.decode(new byte[]{}, 234),
                    StringDecoder.decode(new byte[]{}, 98));
        }
    }

    public void openAutoPos(String pos) {
        NativeCore.openAutoPos(pos);
    }

    public void openDB() {
        DbInitializer.init(context);
    }

    public void openIntegralActivity() {
        if (null != ModuleRegistry.integralApi) {
            ModuleRegistry.integralApi.open();
        }
    }

    public void openNewIntegralActivity(String url) {
        if (null != ModuleRegistry.integralTaskV2) {
            ModuleRegistry.integralTaskV2.openUrl(url);
        }
    }

    public void openNewIntegralActivityV3(String url) {
        if (null != ModuleRegistry.integralTaskV3) {
            ModuleRegistry.integralTaskV3.openUrl(url);
        }
    }

    public boolean openNotificationSettings() {
        if (null != ModuleRegistry.notificationModule) {
            return ModuleRegistry.notificationModule.isEnabled();
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Life cycle
    ////////////////////////////////////////////////////////////////////////////////
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(final LifecycleOwner owner) {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 177),
                StringDecoder2.decode(new byte[]{}, 196));
        if (isInit) {
            initsdk();
        } else {
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initsdk();
                }
            }, 1);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 178),
                StringDecoder2.decode(new byte[]{}, 3));
        if (keyTime > 0 && null != mHandler) mHandler.removeMessages(3);
        if (null != mHandler) mHandler.removeMessages(0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 28),
                StringDecoder2.decode(new byte[]{}, 81));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 95),
                StringDecoder2.decode(new byte[]{}, 220));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 118),
                StringDecoder.decode(new byte[]{}, 155));
        Handler handler = this.mHandler;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != ModuleRegistry.integralApi) {
            ModuleRegistry.integralApi.cancel();
        }
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }

        if (null != ModuleRegistry.integralTaskV2) {
            ModuleRegistry.integralTaskV2.cancel();
        }

        if (null != ModuleRegistry.integralTaskV3) {
            ModuleRegistry.integralTaskV3.cancel();
        }
    }

    public void onPageStart(String page) {
        AnalyticsHub.getInstance().onPageStart(page);
    }

    public void onPageEnd(String page) {
        AnalyticsHub.getInstance().onPageEnd(page);
    }
}
