package ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;
import app.core.bus.MessageBus;
import app.sdk.common.base.module.ModuleRegistry;
import app.ads.core.module.api.AppLaunchInitializer;
import app.ads.core.module.api.IntegralApi;
import app.ads.core.module.api.OppoPushModule;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AppLog;
import ad.nativeproxy.ChannelConfig;
import app.strings.StringDecoder;
import app.strings.AltStringDecoder;
import app.net.report.ReportClient;
import app.pay.AppParams;
import ads.sdk.runtime.AdSdkManager;
import ad.nativeproxy.AdController;
import app.launch.config.NoticeManager;
import java.util.HashMap;
import java.util.Map;

public class CyveVia implements LifecycleObserver, PermissionRequester {

    public interface ExitCallback {
        void onExit();
    }

    public interface NoticeConfigListener {
        void onFailure(boolean succ, String info);

        void onSuccess(boolean succ, String info);
    }

    public static CyveVia gameManager;
    public static CyveVia getInstance() {
        if (gameManager == null)
            gameManager = new CyveVia();
        return gameManager;
    }

    public final String TAG = StringDecoder.decode(new byte[]{}, 238);
    public boolean isKey;
    public int bannerCount = 0;
    public Context context;
    public boolean keyEnabled = false;
    public int keyTime = 6;
    public String sceneName;
    public String nodeInfo;
    public boolean isInit;
    public boolean isRedPacketModuleExist = false;
    private NtpClient mOpenAdRecord;
    private InputDialog mCDKeyDialog;
    private AppParams mPayParams;
    private HashMap<String, String> mDeeplinkParams;
    private final String TASK_DATA = StringDecoder.decode(new byte[]{}, 145);
    private ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  // repeats every 30 seconds
                    mHandler.removeMessages(0);
                    AdController.getController().releaseAd();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 2:
                    mHandler.removeMessages(2);
                    AdController.getController().releaseAd();
                    break;
                case 3:  // key countdown, one tick per second
                    mHandler.removeMessages(3);
                    keyTime = keyTime - 1;
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 32), AltStringDecoder.decode(new byte[]{}, 86) + keyTime + StringDecoder.decode(new byte[]{}, 64) + keyEnabled);
                    if (keyTime > 0) {
                        mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                    } else {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    }
                    break;
            }
        }
    };
    private Map<String, Object> natMap = new HashMap<>();

    public void CallNoticeConfigListener(String succ, int new_open_but_not_play, String info) {
        if (noticeConfigListener != null) {
            if (new_open_but_not_play == 0)
                noticeConfigListener.onSuccess(true, info);
            else
                noticeConfigListener.onFailure(false, info);
            noticeConfigListener = null;
        }
    }

    private void adConfigLoaded() {
        AdController.getController().releaseAd();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(AltStringDecoder.decode(new byte[]{}, 19));
        }
    }

    public boolean CDKeyIsSupport() {
        return ReportClient.isEnabled();
    }

    private boolean isOpenBanner;

    private void initAppLaunch(Context context) {
        AppLaunchInitializer appLaunchInitializer = ModuleRegistry.appLaunchInitializer;
        if (appLaunchInitializer != null) {
            appLaunchInitializer.init(context);
        }
    }

    private void initNotice() {
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().getLoginNoticeConfig(new CyveVia.NoticeConfigListener() {
                    @Override
                    public void onFailure(boolean succ, String info) {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 124) + succ + AltStringDecoder.decode(new byte[]{}, 117) + info);
                    }

                    @Override
                    public void onSuccess(boolean succ, String info) {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 195), AltStringDecoder.decode(new byte[]{}, 8) + succ + AltStringDecoder.decode(new byte[]{}, 154) + info);
                        if (succ) {
                            NoticeManager.getInstance().onItemConfirmed(info);
                        }
                    }
                });
            }
        }, 3000);
    }

    private void startSplash() {
        if (ChannelConfig.obtain().sendIfReady()) {
            SplashManager.getInstance().showSplash(AdSdkManager.obtain().getActivity());
        }
    }
    private void initOppoPush(final Context context) {
        MessageBus.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 45));
                OppoPushModule oppoPush = ModuleRegistry.oppoPush;
                if (oppoPush != null){
                    oppoPush.init(context);
                }
            }
        }, 3000);
    }

    private void initVivoPush(Context context) {
        if (ModuleRegistry.vivoPush != null){
            AppLog.trace(AltStringDecoder.decode(new byte[]{}, 177),StringDecoder.decode(new byte[]{}, 105));
            ModuleRegistry.vivoPush.init(context);
        }else {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 160),AltStringDecoder.decode(new byte[]{}, 46));
        }
    }
    private void initsdk() {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 118), AltStringDecoder.decode(
                new byte[]{}, 207));
        init();
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.start();
        }

        if (keyTime > 0) {
            if (mHandler != null) {
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    public void OpenWebGLGame(String webGLPath) {
        if (ModuleRegistry.mediaView != null) {
            Activity activity = AdSdkManager.obtain().getActivity();
            ModuleRegistry.mediaView.showPage(activity, webGLPath);
        }
    }
}
