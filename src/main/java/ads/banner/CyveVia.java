/*
 * Bridges calls from the game to the ad, payment, analytics, login and optional-module layers
 * through one shared CyveVia instance. Most public methods pass their arguments on to a manager or
 * to a module read from ModuleRegistry. Answers go back to the game as ArgsHolder or StringTableA
 * objects posted on the EventBus, and ArgsHolder events carry a numeric code. Setup has a required
 * order: initContext stores the context, onCreate starts the optional modules, and onResume leads
 * to the one-time init, which registers the ad, payment and native listeners before starting the
 * SDK. A Handler runs the shared timers: a repeating 30-second ad release, a deferred first
 * banner, a one-shot release, and a per-second countdown that turns keyEnabled on. The natMap
 * cache links native ads fetched by getNativeData or showMsgAD to the later show, close and status
 * callbacks.
 */
package ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import app.core.bus.MessageBus;
import app.sdk.common.base.module.ModuleRegistry;
import app.sdk.common.base.module.api.ALiYunUpDataListener;
import app.sdk.common.base.module.api.AppLaunchInitializer;
import app.sdk.common.base.module.api.IntegralApi;
import app.sdk.common.base.module.api.IntegralTaskV2;
import app.sdk.common.base.module.api.IntegralTaskV3;
import app.sdk.common.base.module.api.OppoPushModule;
import app.sdk.common.base.module.api.OrderApi;
import app.sdk.common.base.module.api.OrderApiV3;
import app.sdk.common.base.module.api.QbSdkModule;
import app.sdk.common.base.module.api.RedPacketApi;
import app.sdk.common.base.module.api.SurveyCallBack;
import app.sdk.common.base.module.api.SurveyProductCallBack;
import app.ads.util.common.service.auth.AuthModule;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AssetUtils;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.NetIpCity;
import app.ads.util.runtime.PermissionUtils;
import app.ads.util.runtime.ThreadUtils;
import ad.nativeproxy.ChannelConfig;
import app.strings.StringDecoder;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder2;
import app.strings.StringCipher;
import app.strings.StringObfuscator;
import app.strings.TextDecoder;
import app.net.report.ReportClient;
import app.net.report.UpdateDialogs;
import app.config.loader.AdConfig;
import app.config.params.ConfigState;
import app.config.params.XmlConfigReader;
import app.config.params.PayManager;
import app.config.params.PaymentManager;
import app.config.params.RemoteConfigSync;
import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ReportOptions;
import ads.sdk.runtime.SdkBootstrap;
import ad.nativeproxy.AdController;
import ad.nativeproxy.AdManager;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.AdResultType;
import app.ads.platform.nativead.AdItem;
import app.ad.core.AdInfo;
import app.ad.core.ResultReceiver;
import app.launch.config.NoticeManager;
import app.callback.ParseCallback;
import app.model.RequestInfo;
import app.model.Settings2;
import app.core.prefs.PrefsManager;
import app.data.init.DbInitializer;
import app.idcard.IdCardValidator;
import app.idcard.ReportUploader;
import app.idcard.UpdateDialogManager;
import account.callback.AccountBase;
import account.callback.Listener;
import account.callback.Provider;
import account.callback.Sink;
import com.adparam.AdParams;
import com.alsania.NativeLog;
import com.bratevel.NativeLogBridge;
import com.cash.CashBridge;
import com.config.ConfigReader;
import com.exposure.ExposureTracker;
import com.game.GameCore;
import com.invite.InviteApi;
import com.lib.analytics.AnalyticsHub;
import com.nativeconfig.NativeConfig;
import com.questionnaire.QuestionnaireActivity;
import sdk.core.service.main.redeem.DhmHelper;
import com.relay.LogRelay;
import com.reyun.tracking.utils.az;
import com.signature.SignatureHelper;
import com.social.agent.AgentManager;
import com.social.plugin.SocialPlugin;
import com.update.UpdateManager;
import com.zf.kxts.vivo.R;
import com.zoizvg.NativeBridge;
import com.zpgcfj.EventReporter;
import com.zxqlne.NativeCore;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告以及支付相关操作的入口
 * SDK 与游戏层之间的桥接类
 */
public class CyveVia implements LifecycleObserver, PermissionRequester {

    /**
     * applicationExit invokes this after it finishes the tasks and the top activity, just before
     * System.exit(0). That makes it the last code to run in the process. Register it through
     * setExitCallBack.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * One-shot receiver for the login notice answer. CallNoticeConfigListener calls
     * onSuccess(true, info) when the code is 0 and onFailure(false, info) for any other code. It
     * then drops the listener, so each registration gets at most one answer.
     */
    public interface NoticeConfigListener {
        void onFailure(boolean succ, String info);

        void onSuccess(boolean succ, String info);
    }

    /**
     * Created on the first getInstance call, with no locking. The nested listeners and the notice
     * path reach the bridge through this field, so they all act on the same instance as the game.
     */
    public static CyveVia gameManager;
    public static CyveVia getInstance() {
        if (gameManager == null)
            gameManager = new CyveVia();
        return gameManager;
    }

    public final String TAG = StringDecoder.decode(new byte[]{}, 238);
    /**
     * Set to true, along with keyEnabled, when the countdown driven by message 3 reaches zero.
     * Nothing in this class sets it back to false.
     */
    public boolean isKey;
    // 计算广告次数
    public int bannerCount = 0;
    /**
     * Assigned only by initContext, which must run before init and before any method that uses it,
     * such as dialogs, vibration, asset reads, deep links and toasts. The methods that use it do
     * not check it for null.
     */
    public Context context;
    /**
     * Starts false. The end of the message 3 countdown sets it to true. setKeyEnable can also set
     * it to either value after a delay, and whichever of these runs last decides what getKeyEnable
     * reports.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left in the countdown. Each message 3 subtracts one, so starting from 6 the
     * countdown ends on the sixth tick. onPause stops the ticks but keeps this value, so after a
     * resume the countdown continues from where it stopped instead of starting over.
     */
    public int keyTime = 6;
    /**
     * Holds the last value given to setSceneName, which getAutoSceneName returns. It stays null
     * until the game sets it.
     */
    public String sceneName;
    public String nodeInfo;
    /**
     * 是否初始化过
     */
    public boolean isInit;
    //是否存在红包相关模块
    public boolean isRedPacketModuleExist = false;
    /**
     * Id and time of the last openAd(String) call that passed the one-second check. A single
     * instance is created on first use and then overwritten in place on each accepted call.
     */
    private TimedTag mOpenAdRecord;
    /**
     * Built on the first openCDKeyDialog call with the activity context and reused for every later
     * call.
     */
    private InputDialog mCDKeyDialog;
    /**
     * The most recent ConfigState from either pay callback registered in initPay, stored whatever
     * its error code. showPayFailDialog shows nothing while this is still null.
     */
    private ConfigState mPayParams;
    /**
     * The map handed to setDeeplinkParams, kept as the same object. getDeeplinkParams returns that
     * object and getLaunchOption turns it into JSON text.
     */
    private HashMap<String, String> mDeeplinkParams;
    private final String TASK_DATA = StringDecoder.decode(new byte[]{}, 145);
    /**
     * When this is null, applicationExit skips the callback and exits directly.
     */
    private ExitCallback exitCallBack = null;
    /**
     * Pending listener from getLoginNoticeConfig. A second request before an answer replaces the
     * first listener. CallNoticeConfigListener clears it after one answer.
     */
    private NoticeConfigListener noticeConfigListener = null;
    // the first banner request, shown when the handler takes message 1
    private Runnable deferredBanner;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * singleton, and throws if that thread has no Looper. All four message codes below run on that
     * thread. Code 0 repeats every 30 seconds, 1 runs the deferred banner, 2 releases once, and 3
     * ticks the countdown.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  // repeats every 30 seconds
                    // Removing pending copies of 0 first keeps a single cycle running. When
                    // openYsAd or showMsgAD sends 0 at once, the release happens immediately and
                    // the next one moves 30 seconds later, instead of a second timer being added
                    // alongside the first.
                    mHandler.removeMessages(0);
                    AdController.getController().releaseAd();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 1:  // the first banner, deferred by openAd
                    // The field is cleared before run on purpose. If bannerCount was reset to 0 in
                    // the meantime, run stores itself again and sends a new message 1. Clearing
                    // the field after run would wipe out that new deferral.
                    if (deferredBanner != null) {
                        Runnable banner = deferredBanner;
                        deferredBanner = null;
                        banner.run();
                    }
                    break;
                case 2:
                    // Removing first merges repeated sends into one release. setAdCallback
                    // schedules one of these 3 seconds after registration, and openAd(String)
                    // sends one whenever a request reports that it was shown.
                    mHandler.removeMessages(2);
                    AdController.getController().releaseAd();
                    break;
                case 3:  // key countdown, one tick per second
                    // Trace from keyTime 6: the ticks leave 5, 4, 3, 2 and 1, and the sixth leaves
                    // 0, which takes the else branch and sets the flags. A message 3 that arrives
                    // when keyTime is already 0 takes it to -1 and goes straight to the else
                    // branch. That branch sets keyTime back to 0 and keyEnabled to true again,
                    // which overrides an earlier setKeyEnable(false).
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
    /** 已缓存的消息广告，按广告 id 存放 */
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Called for every notice event from the GameCore.NoticeListener set in setJniCallBack. The
     * succ argument is not read; only the code decides. For example, code 0 gives onSuccess(true,
     * info) and code 3 gives onFailure(false, info). Either way the listener is cleared, so later
     * notices reach no one until getLoginNoticeConfig registers again.
     */
    public void CallNoticeConfigListener(String succ, int new_open_but_not_play, String info) {
        if (noticeConfigListener != null) {
            if (new_open_but_not_play == 0)
                noticeConfigListener.onSuccess(true, info);
            else
                noticeConfigListener.onFailure(false, info);
            noticeConfigListener = null;
        }
    }

    /**
     * Runs from the NativeCore onLoaded callback set in setAdCallback. It releases the current ad
     * first. If openAd(String) flagged a banner before the config was loaded, it clears the flag
     * and calls openAd again with one constant id, so an early banner request is repeated once the
     * config is in place.
     */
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

    /**
     * Set by openAd(String) for one constant id. Cleared by closeAd for one constant type, and by
     * adConfigLoaded after it repeats the request.
     */
    private boolean isOpenBanner;

    /**
     * Passes the context to the launch module when ModuleRegistry holds one; otherwise it does
     * nothing.
     */
    private void initAppLaunch(Context context) {
        AppLaunchInitializer appLaunchInitializer = ModuleRegistry.appLaunchInitializer;
        if (appLaunchInitializer != null) {
            appLaunchInitializer.init(context);
        }
    }

    /**
     * Three seconds after init calls this, it requests the login notice config through the
     * singleton. Only a success answer has an effect: its info text goes to
     * NoticeManager.onItemConfirmed. A failure is only logged.
     */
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
                        // CallNoticeConfigListener always passes true to onSuccess, so this check
                        // passes on that path.
                        if (succ) {
                            NoticeManager.getInstance().onItemConfirmed(info);
                        }
                    }
                });
            }
        }, 3000);
    }

    /**
     * Shows the splash on AdSdkManager's current activity, but only when ChannelConfig.sendIfReady
     * returns true at this point in init.
     */
    private void startSplash() {
        if (ChannelConfig.obtain().sendIfReady()) {
            SplashManager.getInstance().showSplash(AdSdkManager.obtain().getActivity());
        }
    }
    /**
     * Delays the push setup by 3 seconds through MessageBus. The module is read from
     * ModuleRegistry when the delay ends, not when this method is called, so a module registered
     * during those seconds is still picked up.
     */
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

    /**
     * Unlike the delayed push setup above, this one runs immediately and only logs when
     * ModuleRegistry has no module.
     */
    private void initVivoPush(Context context) {
        if (ModuleRegistry.vivoPush != null){
            AppLog.trace(AltStringDecoder.decode(new byte[]{}, 177),StringDecoder.decode(new byte[]{}, 105));
            ModuleRegistry.vivoPush.init(context);
        }else {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 160),AltStringDecoder.decode(new byte[]{}, 46));
        }
    }
    /**
     * Runs on every onResume. After its first run, init returns at once, but the integral module
     * is started again and both timers are rearmed on every call. The countdown is rearmed only
     * while keyTime is above 0; the 30-second release cycle is always rearmed. Removing each
     * message before sending keeps one pending copy, so repeated resumes never stack timers.
     */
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

    /**
     * Opens the given path in the media view module on AdSdkManager's current activity. The call
     * is ignored when ModuleRegistry has no such module.
     */
    public void OpenWebGLGame(String webGLPath) {
        if (ModuleRegistry.mediaView != null) {
            Activity activity = AdSdkManager.obtain().getActivity();
            ModuleRegistry.mediaView.showPage(activity, webGLPath);
        }
    }




    /** 上报充值的结果 */
    public void TJChargeResult(String orderID)
    {
        // When RemoteConfigSync supports the version, the order status is also polled and the
        // result is only logged. This happens before, and regardless of, the duplicate check and
        // reporting below.
        if(RemoteConfigSync.getInstance().isVersionSupported()){
            RemoteConfigSync.getInstance().pollStatus(orderID,new ParseCallback(){
                @Override
                public void onResult(Settings2 result, RequestInfo status) {
                    AppLog.trace(StringDecoder.decode(new byte[]{},14), StringDecoder2.decode(new byte[]{},105)+ result.toString());
                    AppLog.trace(StringDecoder2.decode(new byte[]{},132), StringDecoder2.decode(new byte[]{},76)+ status.toString());
                }
            });
        }

        AppLog.trace(StringDecoder.decode(new byte[]{},31),  StringDecoder2.decode(new byte[]{},67)+orderID);

        // 保留订购单号
        String keeping= AdConfigHelper.readString(StringDecoder2.decode(new byte[]{},22),StringDecoder2.decode(new byte[]{},139),"");
        // Handled order ids are kept as one string, joined with no separator, and matched with
        // contains. A repeated id therefore returns here, and each charge is reported at most
        // once. For example, after orders A1 and B2 the stored text is A1B2, so a second call with
        // B2 stops here.
        if(keeping.contains(orderID)){
            AppLog.trace(StringDecoder2.decode(new byte[]{},23), StringDecoder.decode(new byte[]{},151)+orderID);
            return;
        }
        keeping+=orderID;
        AdConfigHelper.saveString(StringDecoder2.decode(new byte[]{},17),StringDecoder.decode(new byte[]{},87),keeping);
        AppLog.trace(StringDecoder2.decode(new byte[]{},131),  StringDecoder2.decode(new byte[]{},158)+keeping);

        // 获取前序上报内容
        HashMap<String, String> payGiftParam= PayManager.getInstance().getPayGiftParam(orderID,true);

        if(payGiftParam!=null && !payGiftParam.isEmpty()){
            // 组合参数
            HashMap<String,String> param=new HashMap<>();
            // The first two entries come from the same two az calls that TJPayResult and
            // TjPayCharge also put first in their maps.
            param.put(StringDecoder.decode(new byte[]{},30), az.VyoTzdMrdCxOIbNJyt());
            param.put(StringDecoder2.decode(new byte[]{},97), az.ohiXS());

            param.put(StringDecoder2.decode(new byte[]{},212), payGiftParam.get(StringDecoder2.decode(new byte[]{},216)) );
            param.put(StringDecoder.decode(new byte[]{},227), payGiftParam.get(StringDecoder.decode(new byte[]{},179)));
            // Adding an empty string turns a missing value into the text null. The lines without
            // that addition put an actual null into the map.
            param.put(StringDecoder.decode(new byte[]{},90), payGiftParam.get(StringDecoder2.decode(new byte[]{},73)) +"");
            param.put(StringDecoder.decode(new byte[]{},24), payGiftParam.get(StringDecoder2.decode(new byte[]{},29)) +"");
            param.put(StringDecoder2.decode(new byte[]{},3), payGiftParam.get(StringDecoder.decode(new byte[]{},43)));
            param.put(StringDecoder2.decode(new byte[]{},73), payGiftParam.get(StringDecoder2.decode(new byte[]{},219)));
            param.put(StringDecoder.decode(new byte[]{},17), payGiftParam.get(StringDecoder.decode(new byte[]{},96)));
            param.put(StringDecoder2.decode(new byte[]{},149), payGiftParam.get(StringDecoder2.decode(new byte[]{},215)) +"");
            param.put(StringDecoder2.decode(new byte[]{},24), payGiftParam.get(StringDecoder.decode(new byte[]{},57)) +"");
            String extend= payGiftParam.get(StringDecoder2.decode(new byte[]{},251));
            // The extra text is parsed into a map and merged last, so any key it shares with the
            // entries above replaces them. A parse failure is logged and the event is still sent
            // without the extras.
            if(extend!=null && extend.length()>0){
                try{
                    HashMap<String,String> mapExtend= AdConfigHelper.parseMap(extend);
                    param.putAll(mapExtend);
                }catch (Exception e){
                    AppLog.trace(StringDecoder.decode(new byte[]{},248), StringDecoder.decode(new byte[]{},84)+e.toString());
                }
            }
            AnalyticsHub.getInstance().event(AdSdkManager. obtain().getContext(),StringDecoder.decode(new byte[]{},57),param);

        }else{
            // No saved details exist for this order, so only the order id is reported, under its
            // own event name.
            AppLog.trace(StringDecoder2.decode(new byte[]{},97),StringDecoder2.decode(new byte[]{},203)+orderID);
            HashMap<String,String> param=new HashMap<>();
            param.put(StringDecoder2.decode(new byte[]{},107),orderID);
            AnalyticsHub.getInstance().event(AdSdkManager. obtain().getContext(),StringDecoder.decode(new byte[]{},79),param);
        }
    }


    public void TJPay(double cost, double gifts, int level)
    {
        AnalyticsHub.getInstance().pay(cost, gifts, level);
    }

    public void TJPayAndBuy(double cost, String item,int count, double gifts, int level)
    {
        AnalyticsHub.getInstance().pay(cost, item,  count,  gifts,  level);
    }

    /**
     * This overload and the two-argument and map overloads near the end of the class all send
     * through the context field, so initContext must already have run.
     */
    public void TJCustomEvent(String eventName)
    {
        AnalyticsHub.getInstance().event(context, eventName);
    }

    public void TJEventValue(String eventName, HashMap<String,String> parameters, int du)
    {
        AnalyticsHub.getInstance().eventValue(context, eventName, parameters, du);
    }

    /**
     * Flattens a payment result into a string map for one analytics event. Numeric arguments
     * become text through concatenation with an empty string. The String arguments that are not
     * concatenated go in as they are, nulls included.
     */
    public void TJPayResult(String oid, int payID, String thName, int drawSoul, String currency, int drawMoney, String tCode, String tsThMsg, int tPayCount, String lastChgCode, String lastBuyThCode, int payCount)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{},116), az.VyoTzdMrdCxOIbNJyt());
        hashMap.put(StringDecoder2.decode(new byte[]{},224), az.ohiXS());
        hashMap.put(StringDecoder.decode(new byte[]{},97), oid);
        hashMap.put(StringDecoder2.decode(new byte[]{},62), payID+"");
        hashMap.put(StringDecoder.decode(new byte[]{},243), thName);
        hashMap.put(StringDecoder2.decode(new byte[]{},53), currency);
        hashMap.put(StringDecoder2.decode(new byte[]{},255), drawSoul+"");
        hashMap.put(StringDecoder2.decode(new byte[]{},49), drawMoney+"");
        hashMap.put(StringDecoder.decode(new byte[]{},104), tCode+"");
        hashMap.put(StringDecoder.decode(new byte[]{},144), tsThMsg+"");
        hashMap.put(StringDecoder.decode(new byte[]{},126), tPayCount+"");
        hashMap.put(StringDecoder.decode(new byte[]{},98), lastChgCode);
        hashMap.put(StringDecoder2.decode(new byte[]{},48), lastBuyThCode);
        hashMap.put(StringDecoder.decode(new byte[]{},101), payCount+"");
        hashMap.put(StringDecoder.decode(new byte[]{},96), oid+"");
        AnalyticsHub.getInstance().event(AdSdkManager. obtain().getContext(),StringDecoder.decode(new byte[]{},42),hashMap);
    }




    public void cashMoney(int cost, String amount, String currency, float progress, int difficulty) {
        com.app.bridge.NativeBridge.KNdBbT(cost, amount, currency, progress, difficulty);
    }

    /**
     * Builds the charge event from event_map plus the explicit arguments. reportPayResult fills
     * event_map with PayManager's order details or cached order info. The explicit values are
     * prefixed with an empty string, so a null becomes the text null. The raw HashMap type lets
     * the JSON merge below add Object values.
     */
    public void TjPayCharge(HashMap<String, String> event_map, String payName, int amountCents, String orderId, int userVipLevel) {
        HashMap paramMap = new HashMap<>();
        paramMap.put(StringDecoder.decode(new byte[]{}, 117), az.VyoTzdMrdCxOIbNJyt());
        paramMap.put(StringDecoder.decode(new byte[]{}, 58), az.ohiXS());

        paramMap.put(StringDecoder.decode(new byte[]{}, 253), event_map.get(StringDecoder2.decode(new byte[]{}, 213)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 124), event_map.get(StringDecoder2.decode(new byte[]{}, 40)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 239), event_map.get(StringDecoder2.decode(new byte[]{}, 132)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 151), event_map.get(StringDecoder2.decode(new byte[]{}, 108)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 86), "" + event_map.get(StringDecoder2.decode(new byte[]{}, 5)));
        paramMap.put(StringDecoder.decode(new byte[]{}, 60), "" + event_map.get(StringDecoder.decode(new byte[]{}, 214)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 220), "" + event_map.get(StringDecoder.decode(new byte[]{}, 84)));

        paramMap.put(StringDecoder2.decode(new byte[]{}, 144), "" + payName);
        paramMap.put(StringDecoder.decode(new byte[]{}, 195), "" + amountCents);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 58), orderId);
        paramMap.put(StringDecoder2.decode(new byte[]{}, 217), event_map.get(StringDecoder2.decode(new byte[]{}, 65)));
        paramMap.put(StringDecoder2.decode(new byte[]{}, 194), "" + userVipLevel);

        // 合并有用的上报信息
        String rawJsonData = event_map.get(StringDecoder.decode(new byte[]{}, 71));
        // JSON text stored under one key of event_map is merged last and replaces any entry with
        // the same key. A parse error is logged and the event is still sent with the entries built
        // so far.
        if (rawJsonData != null && rawJsonData.length() > 0) {
            try {
                Map jsonMaps = AdConfigHelper.jsonToMap(rawJsonData);
                paramMap.putAll(jsonMaps);
            }catch (Exception ex) {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 36),
                        StringDecoder.decode(new byte[]{}, 229) + ex.toString());
            }
        }
        AnalyticsHub.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 110), paramMap);
    }

    /**
     * Asks ReportUploader to handle the timestamp and sign values. The answer arrives later as an
     * ArgsHolder with code 24 carrying the result text; the response code is dropped. A missing
     * uploader, or any Throwable, is only logged, so the game receives no event in those cases.
     */
    public void certification(String timestamp, String sign) {
        try {
            ReportUploader signer = ReportUploader.getInstance();
            if (signer != null) {
                signer.requestSignature(timestamp, sign, new ReportUploader.ResultCallback() {
                    @Override
                    public void onResult(String result, int responseCode) {
                        EventBus.getDefault().post(new ArgsHolder(24, result));
                    }
                });
            } else {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 70),
                        StringDecoder.decode(new byte[]{}, 187));
            }
        } catch (Throwable th) {
            AppLog.error(StringDecoder.decode(new byte[]{}, 79),
                    StringDecoder2.decode(new byte[]{}, 240));
        }
    }

    public void finishLevel(String level_id, String score) { AnalyticsHub.getInstance().finishLevel(level_id, score); }

    public void failLevel(String level_id, String failed_reason) { AnalyticsHub.getInstance().failLevel(level_id, failed_reason); }

    /**
     * Passes the module id and event name unchanged to ExposureTracker.reportExposure.
     */
    public void exposure(String module_id, String exposure_event) {
          ExposureTracker.reportExposure(module_id, exposure_event);
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    /**
     * Returns whatever text PayManager.consumeOrderLocked gives for this order id.
     */
    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }



    // Looks up a public method of this bridge by name and invokes it with the given typed arguments
    public Object doMethod(String method_name, List<Map> params) {
        // Each entry of params is a map with one key for the parameter's Class and another for the
        // argument value, in the target method's parameter order. An empty list finds a method
        // with no parameters. A null list throws at size.
        Integer size = params.size();
        Class[] clz_types = new Class[0];
        Object[] obj_args= new Object[0];

        try {
            if(size > 0) {
                clz_types = new Class[size];
                obj_args = new Object[size];
            }

            // A type value that is not a Class throws ClassCastException, which the catch below
            // does not cover, so it reaches the caller.
            for(int i = 0; i < size; i++) {
                clz_types[i] = (Class)params.get(i).get(StringDecoder.decode(new byte[]{}, 223));
                obj_args[i] = params.get(i).get(StringDecoder.decode(new byte[]{}, 118));
            }

            // getMethod finds public methods only, inherited ones included, and needs the exact
            // declared types. An int parameter must be passed as int.class; Integer.class will not
            // match it.
            Method actual_method = getClass().getMethod(method_name, clz_types);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 153) + actual_method.getName());

            // Returns the method's result, boxed for primitives, or null for void methods.
            // Reflection failures are printed and also return null, so a caller cannot tell a void
            // result from a failure. An exception thrown inside the target arrives wrapped in
            // InvocationTargetException and is printed here.
            return actual_method.invoke(this, obj_args);

        } catch (IllegalAccessException| InvocationTargetException| NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs when PayManager's game-exit callback from initPay fires, as well as when called
     * directly. It asks ActivityManager for the app's tasks through AdManager2's top activity.
     */
    public void applicationExit() {
        Activity activity = AdManager2.getInstance().getTopActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 93));
        final List<ActivityManager.AppTask> appTasks;
        // getAppTasks and finishAndRemoveTask exist only from API 21 on. On older versions only
        // the activity finish below and the process exit take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    AppLog.info(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 255) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // The callback must run before System.exit(0), because no code in this process runs after
        // that call.
        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    /**
     * Asks UpdateDialogManager to fetch its remote config. A missing manager, or any Throwable, is
     * only logged, and the caller gets no result either way.
     */
    public void gameHolidays() {
        try {
            UpdateDialogManager updateManager = UpdateDialogManager.getInstance();
            Log.v(StringDecoder2.decode(new byte[]{}, 82),
                    StringDecoder2.decode(new byte[]{}, 25));
            if (updateManager != null) {
                updateManager.fetchRemoteConfig();
            } else {
                AppLog.error(StringDecoder2.decode(new byte[]{}, 27),
                        StringDecoder2.decode(new byte[]{}, 250));
            }
        } catch (Throwable th) {
            AppLog.error(StringDecoder2.decode(new byte[]{}, 156),
                    StringDecoder2.decode(new byte[]{}, 0));
        }
    }

    public void buy(String item, int count, double price) {
        AnalyticsHub.getInstance().buy(item, count, price);
    }

    public void bonus(double value, int count) {
        AnalyticsHub.getInstance().bonus(value, count);
    }

    public void gameSystemBind(String bindType, String account, String name, String token, String extra, int status) {
        AdSdkManager.getInstance().reportEvent(bindType,account,name,token,extra,status);
    }

    /**
     * Returns 1 when the switch text from ConfigReader is non-empty and differs from one constant
     * value; otherwise 0. A missing or empty switch therefore gives 0.
     */
    public int authState() {
        String cfgJson = ConfigReader.fetchConfig(StringDecoder2.decode(new byte[]{}, 121));
        if (!TextUtils.isEmpty(cfgJson) && !cfgJson.equals(StringDecoder2.decode(new byte[]{}, 244))) return 1;
        return 0;
    }

    public void downloadApp(String appUrl) {
        AdSdkManager.getInstance().showWebPage(appUrl);
    }

    public void closeAccount() {
        AdSdkManager.getInstance().openSetting();
    }

    /**
     * Finds the native ad that getNativeData or showMsgAD cached under source and passes its
     * request to AdController.onAdEvent on the main thread. The entry stays in natMap afterwards.
     * An unknown source, or an empty cache, is ignored.
     */
    public void closeMSGAD(String source) {
        if (natMap != null && !natMap.isEmpty()) {
            AdItem ad = (AdItem) natMap.get(source);
            if (ad != null) {
                AdRequest adRequest = ad.getVideoHost();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AdController.getController().onAdEvent(adRequest);
                    }
                });
            }
        }
    }

    /**
     * Closing the one type that openAd(String) flags clears isOpenBanner, so adConfigLoaded will
     * not reopen that banner. recordShown runs for every type.
     */
    public void closeAd(String adType) {
        if (adType.equals(StringDecoder.decode(new byte[]{}, 22))) {
            isOpenBanner = false;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 55) + isOpenBanner);
        AdController.getController().recordShown(adType);
        // For these two types, the first-banner deferral starts over: with bannerCount back at 0,
        // the next request for the deferred id in the five-argument openAd waits one message
        // again. A runnable already stored in deferredBanner stays there and runs on the next
        // message 1.
        if(adType.equals(StringDecoder2.decode(new byte[]{}, 210)) ||
                adType.equals(StringDecoder.decode(new byte[]{}, 181))) {
            // reset the counter and drop pending messages
            bannerCount = 0;
            this.mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String arg) {
        NativeCore.closeAutoPos(arg);
    }


    /**
     * The optional map is turned into JSON text with one substring replaced, or into empty text
     * when it is null. The result goes to reportDetail in place of the map.
     */
    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, HashMap<String, String> hashMap, String str5, String str6, String str7) {
        AdSdkManager manager;
        String str8 = hashMap != null ? new JSONObject(hashMap).toString().replace(StringDecoder2.decode(new byte[0], 227), StringDecoder2.decode(new byte[0], 92)) : "";
        // The stored value falls back to empty text when MmkvStore has none, and that empty text
        // then replaces the caller's str5.
        if (AdConfig.getInstance().isSkipEnabled()) {
            // The stored value replaces the passed one when the switch is on
            String prefValue = MmkvStore.getString(StringDecoder.decode(new byte[0], 163), "");
            manager = AdSdkManager.obtain();
            str5 = prefValue;
        } else {
            manager = AdSdkManager.obtain();
        }
        manager.reportDetail(i, str, str2, str3, str4, i2, i3, i4, i5, str8, str5, str6, str7);
    }

    /**
     * Prepares the map the same way as gameSystemLogin and applies one substring replacement to
     * each of str2 and str3 before calling AdSdkManager.reportRaw.
     */
    public void gameSystemReport(int i, String str, int i2, int i3, int i4, HashMap<String, String> hashMap, String str2, String str3) {
        String str4 = hashMap != null ? new JSONObject(hashMap).toString().replace(StringDecoder.decode(new byte[0], 197), StringDecoder2.decode(new byte[0], 248)) : "";
        if (str2 != "") {
            str2 = str2.replace(StringDecoder.decode(new byte[0], 135), StringDecoder.decode(new byte[0], 151));
        }
        if (str3 != "") {
            str3 = str3.replace(StringDecoder2.decode(new byte[0], 73), StringDecoder.decode(new byte[0], 240));
        }
        AdSdkManager.obtain().reportRaw(i, str, i2, i3, i4, str4, str2, str3);
    }

    public String getAppKey() {
        return az.cZeYbX();
    }

    public String getAppName() {
        return az.smenEr();
    }

    public String getAppid() {
        return az.VyoTzdMrdCxOIbNJyt();
    }

    public String getImei() {
        return az.qYZAVJHzjInfhR();
    }

    public String getOaid() {
        return az.zfjIUA();
    }

    public String getAndroidId() {
        return az.XxrElnXluMFYHJSUVNbW();
    }

    public String getPkgName() {
        return az.vAbIb();
    }

    public String getPrjid() {
        return az.ohiXS();
    }

    public String getImsi() {
        return az.ExljBSROmnjtLXWnf();
    }

    public String getLsn() {
        return az.lRWAUpYYdvb();
    }

    public String getBuyUserId() {
        return az.HobICM();
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public String getBuyChannel() {
        return az.KRYeKXVsByHptKZGgqlg();
    }

    public void getCashConfig() {
        CashBridge.requestCashConfig();
    }

    /**
     * Returns the az channel value, except that a value containing one constant substring is
     * replaced as a whole by one constant string.
     */
    public String getChannel() {
        String channel = az.jGkkNbiduIsvPTGbr();
        return channel.contains(StringDecoder2.decode(new byte[0], 68)) ? StringDecoder.decode(new byte[0], 8) : channel;
    }

    public void getBlackConfig(String key) {
        AdSdkManager.obtain().requestBlackConfig(key);
    }

    /**
     * Acts only when onCreate has set isRedPacketModuleExist. getChatList, getWeChatInfo and
     * getUserSysInfo check the same flag.
     */
    public void getHbGroupMsg(int type, String message) {
        if (this.isRedPacketModuleExist) {
            ModuleRegistry.chatModule.onHbGroupMsg(type, message);
        }
    }

    /**
     * Returns ConfigReader's text for the key unchanged. authState, getAuditSwitch, redeemEnable
     * and getRedPacketSwitch read particular switches through the same ConfigReader.
     */
    public String getCustomSwitch(String key) {
        return ConfigReader.fetchConfig(key);
    }

    public void getMailConfig(String key) {
        AdSdkManager.obtain().requestMailConfig(key);
    }

    /**
     * Returns empty text when PayManager has no fee config of this type; otherwise returns the
     * config's XML text.
     */
    public String getFeeInfoByType(int type) {
        XmlConfigReader fetchByType = PayManager.getInstance().getFeeInfo(type);
        return fetchByType != null ? fetchByType.getXmlContent() : "";
    }

    /**
     * Returns empty text when either the config of this type or the item with this id is missing;
     * otherwise returns the item's describe() text. getDefaultFeeItem does the same against the
     * default config.
     */
    public String getFeeItemByTypeAndId(int type, int id) {
        XmlConfigReader fetchByType = PayManager.getInstance().getFeeInfo(type);
        if (fetchByType != null) {
            XmlConfigReader.ConfigItem feeItem = fetchByType.findItemById(id);
            return feeItem != null ? feeItem.describe() : "";
        }
        return "";
    }

    public String getDefaultFeeInfo() {
        XmlConfigReader pDefaultFee = PayManager.getInstance().getDefaultFeeInfo();
        return pDefaultFee != null ? pDefaultFee.getXmlContent() : "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeItem(int id) {
        XmlConfigReader pDefaultFee = PayManager.getInstance().getDefaultFeeInfo();
        if (pDefaultFee != null) {
            XmlConfigReader.ConfigItem feeItem = pDefaultFee.findItemById(id);
            return feeItem != null ? feeItem.describe() : "";
        }
        return "";
    }

    public void getChatList() {
        if (this.isRedPacketModuleExist) {
            ModuleRegistry.chatModule.open();
        }
    }

    public void getGameNoticeConfig() {
        AdSdkManager.obtain().requestGameNoticeConfig();
    }

    public String getAdPositionParam(String position, String name) {
        return AdParams.queryAdParam(position, name);
    }

    /**
     * Queries the banner id for the position with last argument 0, then with 1 if the first query
     * gives nothing. The height is returned only when AdManager2 also knows a request for that id.
     * Without an id, or without a request, the result is 0.
     */
    public int getBannerHeight(String position) {
        String queryBannerId = AdParams.queryBannerId(position, 0, 0, 0, 0, 0);
        if (queryBannerId == null || queryBannerId.length() <= 0) {
            queryBannerId = AdParams.queryBannerId(position, 0, 0, 0, 0, 1);
        }
        if (queryBannerId != null && queryBannerId.length() > 0) {
            AdRequest request = AdManager2.getInstance().findRequest(queryBannerId);
            if (request != null) {
                // Banner height in dp by type, 50 dp for any other type
                int type = request.getOpenType();
                // UpdateDialogs.dpToPx converts each dp value using the context from AdSdkManager.
                if (type == 1) {
                    return UpdateDialogs.dpToPx(AdSdkManager.obtain().getContext(), 80.0f);
                }
                if (type == 2) {
                    return UpdateDialogs.dpToPx(AdSdkManager.obtain().getContext(), 100.0f);
                }
                if (type == 3) {
                    return UpdateDialogs.dpToPx(AdSdkManager.obtain().getContext(), 120.0f);
                }
                if (type == 4) {
                    return UpdateDialogs.dpToPx(AdSdkManager.obtain().getContext(), 150.0f);
                }
                return UpdateDialogs.dpToPx(AdSdkManager.obtain().getContext(), 50.0f);
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns empty text when AdManager has no cached ad for unitId. Otherwise it returns four
     * fields of the ad as JSON text.
     */
    public String getNativeData(String unitId) {
        HashMap nativeData = new HashMap();
        AdItem cachedAd = AdManager.instance().getCachedAd(unitId);
        if (cachedAd != null) {
            AdRequest request = cachedAd.getVideoHost();
            nativeData.put(StringDecoder2.decode(new byte[0], 53), request.getAdId());
            nativeData.put(StringDecoder.decode(new byte[0], 90), cachedAd.getDesc());
            nativeData.put(StringDecoder.decode(new byte[0], 190), cachedAd.getAdUrl());
            nativeData.put(StringDecoder2.decode(new byte[0], 90), request.getExtra());
            JSONObject json = new JSONObject(nativeData);
            // Keeping the AdItem here, under unitId, is what lets showMsgAD, closeMSGAD and
            // isSameAdParam find this ad later.
            this.natMap.put(unitId, cachedAd);
            return json.toString();
        }
        return "";
    }

    public void getInviteDevoteList(int page, int size) {
        InviteApi.inviteDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        InviteApi.inviteDrawList(page, size);
    }

    public void getInviteInfo() {
        InviteApi.inviteInfo();
    }

    /**
     * The answer arrives later as an ArgsHolder with code 28 carrying the info text; this method
     * returns nothing.
     */
    public void getAccountLevel() {
        ModuleRegistry.accountModule.onAccountInfo(new account.callback.listener.ResultCallback() {
            @Override
            public void onResult(String info) {
                EventBus.getDefault().post(new ArgsHolder(28, info));
            }
        });
    }

    /**
     * Asks the integral module to fetch its data, which arrives through that module. Without the
     * module, nothing happens.
     */
    public void getIntegralData() {
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.fetch();
        }
    }

    /**
     * Reads the flag through AdConfigHelper with 0 as the default. setHideAdFlag writes it with
     * AdConfigHelper.putInt.
     */
    public int getHideAdFlag() {
        return AdConfigHelper.getInt(StringDecoder.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 166), 0);
    }

    /**
     * These order queries go to ModuleRegistry.taskV2 and do nothing when it is absent. The V3
     * variants further down use taskV3 in the same way.
     */
    public void getProdouctData() {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryProduct();
        }
    }

    public void getOrderData(String orderId) {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryOrder(orderId);
        }
    }

    public void getLostOrderData() {
        OrderApi orderApi = ModuleRegistry.taskV2;
        if (orderApi != null) {
            orderApi.queryLost();
        }
    }

    public String getAssetsFileData(String path) {
        return AssetUtils.readAsset(path, AdSdkManager.obtain().getContext());
    }

    public String getDnid() {
        return az.njPbkcvO();
    }

    public String getConfigValue(String key) {
        return AdSdkManager.obtain().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdConfig.getInstance().getParam(key);
    }

    /**
     * True only when the switch equals one constant value. An empty or missing switch gives false.
     */
    public boolean getAuditSwitch() {
        String fetchConfig = ConfigReader.fetchConfig(StringDecoder.decode(new byte[0], 92));
        if (TextUtils.isEmpty(fetchConfig)) {
            return false;
        }
        return fetchConfig.equals(StringDecoder.decode(new byte[0], 43));
    }

    /**
     * True for any parameter value except one constant value.
     */
    public boolean getConsumeOrderSwitch() {
        return !AdConfig.getInstance().getParam(StringDecoder2.decode(new byte[0], 116)).equals(StringDecoder2.decode(new byte[0], 60));
    }

    public void getOrderDataV3(String orderId) {
        OrderApiV3 orderApiV3 = ModuleRegistry.taskV3;
        if (orderApiV3 != null) {
            orderApiV3.queryOrder(orderId);
        }
    }

    public void getDhmInfo(String code) {
        DhmHelper.postInBackground(code);
    }

    public void getLostOrderDataV3() {
        OrderApiV3 orderApiV3 = ModuleRegistry.taskV3;
        if (orderApiV3 != null) {
            orderApiV3.queryLost();
        }
    }

    public int getNetState() {
        return az.xWeJeZzJWivdSzoflqF();
    }

    public int getCurBatteryLev() {
        return az.rPQZXd();
    }

    public long getElapsedRealtime() {
        return az.rFLSK();
    }

    public int getChargeStatus() {
        return az.pCHhTHTPI();
    }

    public int getIsHarmonyOs() {
        return az.LpvfxyrHr();
    }

    public int getMusicVolume() {
        return az.gXzQRMTLETApd();
    }

    public String getCity() {
        return NetIpCity.getInstance().getCity();
    }

    public String getIp() {
        return NetIpCity.getInstance().getIp();
    }

    /**
     * The listener is stored before the request is sent, so the answer can find it. The answer
     * arrives through the notice listener set in setJniCallBack and CallNoticeConfigListener.
     */
    public void getLoginNoticeConfig(NoticeConfigListener noticeConfigListener) {
        this.noticeConfigListener = noticeConfigListener;
        AdSdkManager.obtain().requestLoginNoticeConfig();
    }

    /**
     * Returns the OpenGL ES version string from ActivityManager's device configuration. It needs
     * the context field.
     */
    public String getOpenGLVersion() {
        return ((ActivityManager) this.context.getSystemService(StringDecoder.decode(new byte[0], 10))).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public boolean getKeyEnable() {
        return this.keyEnabled;
    }

    public String getAutoNodeInfo() {
        return this.nodeInfo;
    }

    public String getAutoSceneName() {
        return this.sceneName;
    }

    /**
     * Returns nothing. It posts an ArgsHolder with code 18 so subscribers can answer. The stored
     * value comes from getAutoNodeInfo instead.
     */
    public void getNodeInfo() {
        EventBus.getDefault().post(new ArgsHolder(18));
    }

    public HashMap<String, String> getDeeplinkParams() {
        return this.mDeeplinkParams;
    }

    /**
     * Returns empty text until setDeeplinkParams has stored a map; after that, the map as JSON
     * text.
     */
    public String getLaunchOption() {
        if (this.mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(this.mDeeplinkParams).toString();
    }




    //广告请求参数是否一样
    public boolean isSameAdParam(AdRequest adParam) {
        // True when any natMap entry's request has the same ad id as adParam, compared with ==;
        // null entries are skipped. onAdStatus uses this to decide whether a shown ad is reported
        // with code 21.
        if (natMap == null || natMap.isEmpty()) {
            return false;
        }

        for (Object ad : natMap.values()) {
            AdItem adItem = (AdItem) ad;
            if (adItem == null) {
                continue;
            }

            // This compares the value that getAdId() returns, using ==.
            if (adParam.getAdId() == adItem.getVideoHost().getAdId()) {
                return true;
            }
        }

        return false;
    }

    public boolean isKey() {
        return isKey;
    }

    //广告是否已加载
    public boolean isAdReady(String adType) {
        // One constant type counts as ready without asking AdController.
        if (adType.equals(StringDecoder.decode(new byte[]{}, 84))) {
            return true;
        }

        return AdController.getController().canShow(adType);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return NativeCore.isAdBeOpenInLevel(adType, level);
    }

    public boolean isAdTypeExist(String adType) {
        return NativeCore.isAdTypeExist(adType);
    }

    //-----------------------------支付相关------------------------
    public boolean isPayReady() {
        XmlConfigReader xmlConfigReader = PayManager.getInstance().getDefaultFeeInfo();

        // Needs more than one fee item. A default config that holds a single item still returns
        // false.
        return xmlConfigReader != null && xmlConfigReader.getItemCount() > 1;
    }

    public boolean isNewWbVer() {
        return RemoteConfigSync.getInstance().isVersionSupported();
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    //module是否存在
    public boolean isExistModule(String module) {
        // Names without one constant separator return false at once. Exactly two parts build a
        // two-part preference key read with flag false. Any other count builds a three-part key
        // with flag true, which reads split[2] and so needs at least three parts. ap is the name
        // after a regular-expression replaceAll, and is used for both the stored-value test and
        // the asset match.
        if (module.contains(StringDecoder.decode(new byte[]{15}, 53))) {
            String[] split = module.split(StringDecoder.decode(new byte[]{}, 154));
            String ap = module.replaceAll(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 231));

            boolean isVer02;
            String self01;
            if (split.length == 2) {
                isVer02 = false;
                self01 = PrefsManager.instance().getStringFlagged(split[0] + StringDecoder.decode(new byte[]{}, 45) + split[1], isVer02);
            } else {
                isVer02 = true;
                self01 = PrefsManager.instance().getStringFlagged(split[0] + StringDecoder.decode(new byte[]{}, 162) + split[1] + StringDecoder2.decode(new byte[]{}, 98) + split[2], isVer02);
            }

            AppLog.v(StringDecoder2.decode(new byte[]{}, 251), ap + StringDecoder.decode(new byte[]{}, 251) + self01);
            // A stored value that differs from the module name means the module is available
            if (!TextUtils.isEmpty(self01)  && !self01.equals(ap)) {
                return true;
            }

            // Otherwise the module counts as present when any file name in one assets folder
            // contains ap. An IOException from listing the folder falls through to false.
            AssetManager assets = context.getAssets();
            try {
                String[] list = assets.list(StringDecoder.decode(new byte[]{}, 39));
                boolean isExist = false;
                if (list != null && list.length > 0) {
                    for (String s : list) {
                        AppLog.v(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 81) + s);
                        if (s.contains(ap)) {
                            isExist = true;
                        }
                    }
                }
                return isExist;

            } catch (IOException e) {

            }
            return false;

        }
        return false;
    }

    /**
     * Only text that Integer.valueOf accepts passes the first check. For example, 12 goes on to
     * the lookup and 12a returns false. The id must then exist in the default fee config.
     */
    public boolean isBillingPointExist(String billingPoint) {
        try {
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return false;
        }

        XmlConfigReader xmlConfigReader = PayManager.getInstance().getDefaultFeeInfo();
        if (xmlConfigReader != null
                && xmlConfigReader.findItemById(Integer.parseInt(billingPoint)) != null) {
            // fee point is exist.
            return true;
        } else {
            // fee point is not exist.
            return false;
        }
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }


    /**
     * The result comes back asynchronously through AgentManager. When the delivered event is null
     * and a callback was given, the callback receives false and empty text.
     */
    public void login(final int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ResultReceiver() {
            @Override
            public void deliver(AdInfo event) {
                if (callback != null) {
                    if (event != null) {
                        event.getCode();
                        throw new NullPointerException();
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * Uses the same AgentManager login as login. A null event gives a non-null callback false and
     * empty text.
     */
    public void loginAndGetUserInfo(final int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ResultReceiver() {
            @Override
            public void deliver(AdInfo event) {
                if (event != null) {
                    event.getCode();
                    throw new NullPointerException();
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }


    /**
     * Passes the event number and info text unchanged to EventReporter.report; nothing is
     * returned.
     */
    public void kafkaReport(int event, String eventInfo) {
        EventReporter.report(event, eventInfo);
    }

    public void inviteVisit() {
        NativeLogBridge.visit();
    }

    public void inviteLogin() {
        NativeLogBridge.login();
    }

    public void inviteGetRankInfo() {
        NativeLogBridge.getRankInfo();
    }

    public void inviteShare() {
        NativeLogBridge.share();
    }


    public void inviteBindWX(String err, String headimgurl, String nickname, String openid) {
        NativeLogBridge.IcnbqZsMqVhCUYWTwNK(err, headimgurl, nickname, openid);
    }

    public void invitePassReport(int rep) {
        NativeLogBridge.passReport(rep);
    }

    public void inviteWithDraw(int price, float cashPrice) {
        NativeLogBridge.xwgWXR(price, cashPrice);
    }

    public String nativeGetConfigString() {
        return NativeConfig.getConfigString();
    }


    //==============提现相关=========================
    public void netCashLogin() {
        // This group of cash, wallet and withdrawal calls passes its arguments unchanged to static
        // NativeBridge methods. None of them returns a value.
        NativeBridge.login();
    }

    public void netCashWXLogin(String openId, String headImg, String name, String unionId) {
        NativeBridge.wxLogin(openId, headImg, name, unionId);
    }

    public void netCashBindWX(String openId, String headImg, String name, String unionId) {
        NativeBridge.bindWX(openId, headImg, name, unionId);
    }

    public void netCashBindAL(String accound) {
        NativeBridge.bindAL(accound);
    }

    public void netCashGetCoins() {
        NativeBridge.getCoins();
    }

    public void netCashWithdraw(String withdrawMail, int withdrawPrice, float withdrawMoney) {
        NativeBridge.withdraw(withdrawMail, withdrawPrice, withdrawMoney);
    }

    public void netCashGetUserInfo(String amap_key, String account) {
        NativeBridge.getUserInfo(amap_key, account);
    }

    public void netCashGetPiggly() {
        NativeBridge.getPiggly();
    }

    public void netCashGetPigglyInfo() {
        NativeBridge.getPigglyInfo();
    }

    public void netCashCustomWithDraw(String account, float withdrawMoney) {
        NativeBridge.customWithDraw(account, withdrawMoney);
    }

    public void netCashGetNewWithDraw(String phone, String courierId, float cash) {
        NativeBridge.getNewWithDraw(phone, courierId, cash);
    }

    public void netCashGetRequireWithDraw(String phone, String courierId, float cash) {
        NativeBridge.getRequireWithDraw(phone, courierId, cash);
    }

    public void netCashGetRecordRequire(String goodsId) {
        NativeBridge.getRecordRequire(goodsId);
    }

    public void netCashGetWithDrawConfig() {
        NativeBridge.getWithDrawConfig();
    }

    public void netCashEnterWallet() {
        NativeBridge.enterWallet();
    }

    public void netCashWithDrawCoins(String coinRate, int saveCoin, float saveCoinMinCount) {
        NativeBridge.withDrawCoins(coinRate, saveCoin, saveCoinMinCount);
    }

    public void netCashQuickAward(int endCount, String trackId, int taskID) {
        NativeBridge.quickAward(endCount, trackId, taskID);
    }

    public void netCashAwardCoins(int coinCount) {
        NativeBridge.awardCoins(coinCount);
    }

    public void netCashLimitWithdraw(String storeId, int type, float upperLimitNum) {
        NativeBridge.limitWithdraw(storeId, type, upperLimitNum);
    }

    /**
     * Initializes each optional module that ModuleRegistry holds and logs the missing ones. Only
     * the red packet module is wrapped in a try. Only a successful init of that module sets
     * isRedPacketModuleExist, which gates the chat and system-info calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        AppLog.v(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 180));
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 38));
        }

        IntegralTaskV2 integralTaskV2 = ModuleRegistry.integralTaskV2;
        if (integralTaskV2 != null) {
            integralTaskV2.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 82));
        }

        IntegralTaskV3 integralTaskV3 = ModuleRegistry.integralTaskV3;
        if (integralTaskV3 != null) {
            integralTaskV3.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 151));
        }
        // A Throwable from the red packet init is printed and leaves isRedPacketModuleExist false,
        // so the calls it gates then do nothing.
        try {
            RedPacketApi redPacketApi = ModuleRegistry.redPacketApi;
            if (redPacketApi != null) {
                redPacketApi.init();
                isRedPacketModuleExist = true;
            } else {
                AppLog.d(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 237));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        SurveyCallBack surveyCallBack = ModuleRegistry.surveyCallBack;
        if (surveyCallBack != null) {
            surveyCallBack.init();
        } else {
            AppLog.d(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 193));
        }

        SurveyProductCallBack surveyProductCallBack = ModuleRegistry.surveyProductCallBack;
        if (surveyProductCallBack != null) {
            surveyProductCallBack.init();
        } else {
            AppLog.d(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 22));
        }

        // Sent without checking keyTime, unlike initsdk. If the countdown has already ended, this
        // tick turns keyEnabled back on through the else branch of message 3.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }

        if (!TextUtils.isEmpty(az.KRYeKXVsByHptKZGgqlg())) {
            StringDecoder.decode(new byte[]{}, 167);
        }
    }

    /**
     * Callback type used by login, loginAndGetUserInfo and openWxCustomer. The flag and the text
     * mean whatever the producing call puts in them.
     */
    public interface ResultCallback {
        public void onResult(boolean canjump, String content);
    }



    /**
     * The whole request is posted to MainThreadPoster's handler, so the debounce record and
     * isOpenBanner are only changed on that one thread. This method returns before the request
     * runs.
     */
    public void openAd(final String id) {
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 204),
                StringDecoder2.decode(new byte[]{}, 25) + id);
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Trace for one id: calls at 0 ms and 800 ms give one request, and a third call at
                // 1200 ms goes through. A different id passes at once. A call exactly 1000 ms
                // later is still dropped, because the test is strictly greater than 1000.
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

                    // Only this constant id flags a banner for adConfigLoaded to repeat later.
                    if (id.equals(StringDecoder2.decode(new byte[]{}, 214))) {
                        isOpenBanner = true;
                    }

                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 187),
                            StringDecoder2.decode(new byte[]{}, 39) + isOpenBanner);

                    boolean show = false;
                    // A blocked id is skipped unless it is one constant id exempt from the block.
                    // A skipped id posts no event and leaves show false.
                    if (NativeCore.isBlocked(id) && !StringDecoder.decode(new byte[]{}, 190).equals(id)) {
                        AppLog.verbose(StringDecoder.decode(new byte[]{}, 192),
                                StringDecoder2.decode(new byte[]{}, 49) + id
                                + StringDecoder.decode(new byte[]{}, 6));
                    } else {
                        show = AdController.getController().requestAdDefault(id);
                        // Subscribers receive code 20 with the show result and the id after every
                        // request that is actually made.
                        EventBus.getDefault().post(new ArgsHolder(20, show, id));
                    }

                    // A request that reports it was shown sends message 2, a single releaseAd.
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

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Returns 1 once
     * startActivity returns, and 0 on any exception, for example when no app handles the URI.
     */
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

    /**
     * Releases ads and opens PayManager's exit flow. Half a second later it requests one constant
     * ad through openAd(String), which still applies its one-second check.
     */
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

        // The listener is set again on each open. Submitting runs useCDKey and then dismisses the
        // dialog, and the answer arrives later as code 14.
        mCDKeyDialog.setSubmitListener(new InputDialog.OnSubmitListener() {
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

    /**
     * Opens the survey only when ModuleRegistry holds a survey module. openSurveyH5 uses the
     * separate surveyH5 module.
     */
    public void openQuestionH5(String url) {
        if(null != ModuleRegistry.surveyCallBack){
            Log.e(StringDecoder2.decode(new byte[]{}, 60),
                    StringDecoder.decode(new byte[]{}, 114) + url);
            ModuleRegistry.surveyCallBack.showSurvey(url);
        }
    }

    /**
     * Starts the auth module with the context field. A missing module, or any Throwable, is only
     * logged.
     */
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

    /**
     * The integral pages open only when their module exists; otherwise the call is ignored.
     */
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

    /**
     * Returns the notification module's isEnabled result, or false without the module. Nothing is
     * opened here.
     */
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
        // Before the first init, initsdk is posted with a 1 ms delay rather than run inline, so it
        // runs in a later pass of MainThreadPoster's loop, outside this callback. After init,
        // every resume runs it directly.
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

    /**
     * Stops the countdown and the 30-second release cycle while paused. keyTime keeps its value,
     * and the next onResume rearms both timers through initsdk.
     */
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

    /**
     * Removing all callbacks and messages stops every timer, including a pending deferred banner
     * message. The observer is removed so later events from this owner no longer reach the
     * singleton.
     */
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

    /**
     * Event code posted by both openYsAd variants. openAd posts the same number, 20, as a literal.
     */
    private final static int TYPE_NATIVE = 20;


    /**
     * Runs on the main thread and starts the questionnaire activity only when the context is an
     * Activity. For any other context it only logs the URL.
     */
    public void openQuestionnaire(final String url) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, QuestionnaireActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, 35), url);
                    context.startActivity(intent);
                } else {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 174) + url);
                }
            }
        });
    }

    /**
     * Asks AdSdkManager to request permissions; nothing here opens a rank view.
     */
    public void openRank() {
        AdSdkManager.obtain().requestPermissions();
    }

    public void openSurveyH5(String url) {
        if (ModuleRegistry.surveyH5 != null) {
            Log.e(TextDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 119) + url);
            ModuleRegistry.surveyH5.openH5(url);
        }
    }

    public void openUrl(String url) {
        AdSdkManager.obtain().openUrl(url);
    }

    /**
     * All three user agreement methods make the same AdSdkManager.showFloatAd call.
     */
    public void openUserAgreement() {
        AdSdkManager.obtain().showFloatAd();
    }

    public void openUserAgreementByWeb() {
        AdSdkManager.obtain().showFloatAd();
    }

    public void openUserAgreementNoCompany() {
        AdSdkManager.obtain().showFloatAd();
    }

    /**
     * Only a non-null result reaches the callback, always with true and a JSON object holding the
     * result code. A JSON error is printed and the object is sent without the code.
     */
    public void openWxCustomer(String extraMap, String mark, final ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(extraMap, mark, new ResultReceiver() {
            @Override
            public void deliver(AdInfo adInfo) {
                if (callback != null && adInfo != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(TextDecoder.decode(new byte[]{}, 41), adInfo.getCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.info(TextDecoder.decode(new byte[]{}, 116), TextDecoder.decode(new byte[]{}, 102) + object.toString());
                    callback.onResult(true, object.toString());
                }
            }
        });
    }

    /**
     * The sized request runs on MainThreadPoster's handler and posts TYPE_NATIVE with the result
     * and position.
     */
    public void openYsAd(final String positionId, final int width, final int height, final int type) {
        Log.i(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 160) + positionId);
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isShowAd = AdController.getController().requestAdWithSize(positionId, width, height, type);
                EventBus.getDefault().post(new ArgsHolder(TYPE_NATIVE, isShowAd, positionId));
                // Message 0 releases at once and restarts the 30-second cycle from this moment.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Unlike openYsAd, this runs on the calling thread. Each request it actually makes posts
     * TYPE_NATIVE and sends message 0.
     */
    public void openYsAdLimitSize(String positionId, int width, int height, int type, int size, int style) {
        Log.i(TextDecoder.decode(new byte[]{}, 47), TextDecoder.decode(new byte[]{}, 180) + positionId + StringDecoder.decode(new byte[]{}, 124) + width + StringDecoder.decode(new byte[]{}, 10) + height + TextDecoder.decode(new byte[]{}, 30) + type + TextDecoder.decode(new byte[]{}, 180) + size + TextDecoder.decode(new byte[]{}, 114) + style);

        // When NativeCore reports the position valid and an item already exists, closeAd runs
        // first.
        AdItem adItem = AdManager2.getInstance().getAdItem(positionId);
        if (NativeCore.isValid(positionId) && adItem != null) {
            closeAd(positionId);
        }
        // Without an item, a request is made only when NativeCore.getStatus returns one of two
        // constant values or the position is one constant id. Any other status is logged, and
        // nothing is posted.
        if (adItem == null) {
            String status = NativeCore.getStatus(positionId);
            if (StringDecoder.decode(new byte[]{}, 243).equals(status) || StringDecoder.decode(new byte[]{}, 137).equals(status) || positionId.equals(TextDecoder.decode(new byte[]{}, 211))) {
                boolean showStatus = AdController.getController().requestAd(positionId, width, height, type, size);
                EventBus.getDefault().post(new ArgsHolder(TYPE_NATIVE, showStatus, positionId));
                mHandler.sendEmptyMessage(0);
            } else {
                Log.i(StringDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 114) + NativeCore.getStatus(positionId));
            }
        } else {
            boolean showStatus;
            // With an existing item, a style of 1 or more keeps the given type, while style 0 or
            // lower requests type 0.
            if (style >= 1) {
                showStatus = AdController.getController().requestAd(positionId, width, height, type, size);
            } else {
                showStatus = AdController.getController().requestAd(positionId, width, height, 0, size);
            }
            EventBus.getDefault().post(new ArgsHolder(TYPE_NATIVE, showStatus, positionId));
            mHandler.sendEmptyMessage(0);
        }
    }

    public void orderPay(int money) {
        PayManager.getInstance().orderPay(money);
    }

    public void orderPayWithType(int type, int money, int count, String openId) {
        PayManager.getInstance().orderPay(type, money, count, openId);
    }

    public void profileSignIn(String accountId, String accountName) {
        AnalyticsHub.getInstance().profileSignIn(accountId, accountName);
    }

    public void profileSignOff() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String list) {
        AppLaunchInitializer appLauncher = ModuleRegistry.appLaunchInitializer;
        if (appLauncher != null) {
            appLauncher.launchApp(list);
        }
    }

    public void pvpAdReport(int code) {
        NativeLog.YCUXvI(code);
    }

    public void pvpBindWX(String name, String pwd, String config) {
        NativeLog.bindWx(name, pwd, config);
    }

    public void pvpGameStart(String config) {
        NativeLog.gameStart(config);
    }

    public void pvpLogin(String name, String pwd, String config) {
        NativeLog.login(name, pwd, config);
    }

    public void pvpReceiveAward(String name) {
        NativeLog.receiveAward(name);
    }

    public void pvpTicketReport(int code, int type) {
        NativeLog.ticketReport(code, type);
    }

    public void pvpWithDraw(String value) {
        NativeLog.withDraw(value);
    }

    public void pvpWithDrawList(int size, int page) {
        NativeLog.withDrawList(size, page);
    }

    /**
     * True only when the integral module exists and the switch equals one constant value.
     * Otherwise false, and the result is logged either way.
     */
    public boolean redeemEnable() {
        boolean tag = false;
        if (ModuleRegistry.integralApi != null) {
            String config = ConfigReader.fetchConfig(TextDecoder.decode(new byte[]{}, 60));
            if (!TextUtils.isEmpty(config)) {
                tag = config.equals(StringDecoder.decode(new byte[]{}, 57));
            }
        }
        AppLog.debug(TextDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 174) + tag);
        return tag;
    }

    public void replenishmentPayOrder() {
        AppLog.info(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 107));
        RemoteConfigSync.obtain().start4();
    }

    /**
     * Passes the parameter through AdSdkManager.decodeSecret. Only a non-empty result is sent, as
     * a single common parameter; null or empty text sends nothing.
     */
    public void reportAbTestAction(String param) {
        String dec = AdSdkManager.obtain().decodeSecret(param);
        AppLog.info(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 59) + dec);
        if (dec != null && !dec.isEmpty()) {
            HashMap<String, Object> config = new HashMap<>();
            config.put(TextDecoder.decode(new byte[]{}, 203), dec);
            AnalyticsHub.getInstance().trackCommonParameter(config);
        }
    }

    public void reportBalance(int code, int str) {
        com.app.bridge.NativeBridge.xDrzhidHK(code, str);
    }

    public void reportIntegral(String name) {
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.report(name);
        }
    }


    public void setALiYunUpData(String data) {
        ALiYunUpDataListener aLiYunUpDataListener = ModuleRegistry.aLiYunUpDataListener;
        if (aLiYunUpDataListener != null) {
            aLiYunUpDataListener.onUpData(data);
        }
    }

    /**
     * initPay's two pay callbacks call this with the order prefix as the token, error codes 0, 1
     * and 2 mapped to pay types 1, 2 and 3, and a price of 0 or 1.
     */
    public void reportPayResult(String purchaseToken, int payChannel, int payType, int price) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 77));
        // With a token, the details come from PayManager's saved gift params, read with true for
        // pay types 2 and 3. Details without one marker key get the price, the pay type and a
        // constant marker added, and are reported through TjPayCharge. Details that already have
        // the key, or no details at all, are only logged.
        if (purchaseToken != null && purchaseToken.length() > 0) {
            HashMap<String, String> createPayStaticsParam = PayManager.getInstance().getPayGiftParam(purchaseToken, payType == 2 || payType == 3);
            if (createPayStaticsParam != null && !createPayStaticsParam.isEmpty() && !createPayStaticsParam.containsKey(StringDecoder.decode(new byte[]{}, 212))) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 202));
                createPayStaticsParam.put(StringDecoder2.decode(new byte[]{}, 118), price + "");
                createPayStaticsParam.put(StringDecoder.decode(new byte[]{}, 223), payType + "");
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 42));
                createPayStaticsParam.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 115));
                // Only pay type 1 writes the amended details back into PayManager under the token.
                if (payType == 1) {
                    PayManager.getInstance().putPayMap(purchaseToken, createPayStaticsParam);
                }
                TjPayCharge(createPayStaticsParam, payChannel + "", payType, purchaseToken, price);
                return;
            } else if (createPayStaticsParam != null && !createPayStaticsParam.isEmpty() && createPayStaticsParam.containsKey(StringDecoder2.decode(new byte[]{}, 92))) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 17));
            }
            AppLog.trace(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 99));
            return;
        }
        // No token given: report the cached order info instead.
        AppLog.trace(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 113));
        // Without a token, the temporary order info that PayManager cached is used.
        HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 132) + orderTempInfo.get(StringDecoder2.decode(new byte[]{}, 38)));
        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 25));
            // The current time in milliseconds is added. The cache is cleared after reporting, so
            // the same info is not reported twice. With nothing cached, only a log line is
            // written.
            orderTempInfo.put(StringDecoder.decode(new byte[]{}, 171), System.currentTimeMillis() + "");
            TjPayCharge(orderTempInfo, payChannel + "", payType, "", price);
            PayManager.getInstance().clearOrderTempInfo();
        } else {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 160));
        }
    }

    /**
     * Applies one substring replacement and passes the result to AdSdkManager.setAppKey.
     */
    public void reportUserData(String str) {
        if (str != "") {
            str = str.replace(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 198));
        }
        AdSdkManager.obtain().setAppKey(str);
    }

    public void reportUserGameInfo(String appName, String bundleName, int versionCode, String orderType, String regionCode, String paramName, int orderId, int cpOrderId, String cpCode) {
        PaymentManager.getManager().reportPayment(appName, bundleName, versionCode, orderType, regionCode, paramName, orderId, cpOrderId, cpCode);
    }

    @Override
    public void requestPermissions(String permissions) {
        // Splits the string on one constant separator into permission names and asks
        // PermissionUtils to request them on AdManager2's activity.
        PermissionUtils.requestPermissions(AdManager2.getInstance().getActivity(), permissions.split(StringDecoder2.decode(new byte[]{}, 140)));
    }

    public void requestXyxConfig(String packageName) {
        ReportManager.getInstance().start(this.context, packageName);
    }

    public void setAccountId(String accountId) {
        AnalyticsHub.getInstance().setAccountId(accountId);
    }









    public void setDomainType(int nType) {
        com.app.bridge.NativeBridge.setDomainType(nType);
    }

    public void setForceUpdate(boolean forced) {
        GameCore.setForceUpdate(forced);
    }

    public void setGameName(String name) {
        GameCore.setGameName(name);
    }

    /**
     * Posts code 10 before storing the name. A subscriber that runs synchronously during the post
     * and calls getAutoSceneName still gets the previous name.
     */
    public void setSceneName(String sceneName) {
        ArgsHolder event = new ArgsHolder(10, sceneName);
        EventBus.getDefault().post(event);

        this.sceneName = sceneName;
    }

    /**
     * Same order as setSceneName, with code 19: a synchronous subscriber calling getAutoNodeInfo
     * sees the previous node info.
     */
    public void setNodeInfo(String nodeInfo) {
        ArgsHolder event = new ArgsHolder(19, nodeInfo);
        EventBus.getDefault().post(event);

        this.nodeInfo = nodeInfo;
    }

    /**
     * Stores 1 through AdConfigHelper.putInt, while setPayWxFirst stores 0.
     */
    public void setPayZfbFirst() {
        AdConfigHelper.putInt(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 244), 1);
    }

    public void setPayWxFirst() {
        AdConfigHelper.putInt(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 174), 0);
    }

    public void setTjParameter(String parameter) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 138) + parameter);
        AnalyticsHub.getInstance().trackCustomParameter(parameter);
    }

    /**
     * Empty info is ignored. When stored channel parameters exist, both texts are parsed by
     * AdConfigHelper.parseParams, merged, and the result is turned into JSON text.
     */
    public void setTrackArtifact(String info) {
        if (info.length() > 0) {
            String channel = AdConfigHelper.getString(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 61), "");
            if (channel.length() > 0) {
                // Merge with the stored parameters; the new values win.
                HashMap<String, String> query = AdConfigHelper.parseParams(info);
                HashMap<String, String> fix = AdConfigHelper.parseParams(channel);

                Map<String, String> sorted = new HashMap<>();
                sorted.putAll(fix);
                sorted.putAll(query);

                JSONObject json = new JSONObject(sorted);
                info = json.toString();
            }

            // The final text is saved, wrapped between two constant strings, and sent as a custom
            // analytics parameter.
            AdConfigHelper.putString(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 79), info);
            String map = StringDecoder.decode(new byte[]{}, 224) + info + StringDecoder2.decode(new byte[]{}, 158);
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 239) + map);
            AnalyticsHub.getInstance().trackCustomParameter(map);
        }
    }

    /**
     * Null or empty text is ignored. Otherwise the text is parsed into a map and copied into an
     * Object-valued map for trackCommonParameter.
     */
    public void setCommonParameter(String parameter) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 33) + parameter);
        if (parameter == null || parameter.isEmpty()) {
            return;
        }
        HashMap<String, String> map = AdConfigHelper.parseParams(parameter);
        AnalyticsHub.getInstance().trackCommonParameter(new HashMap<String, Object>(map));
    }

    public void share(HashMap<String, String> data) {
        AgentManager.getInstance().share(data);
    }

    public void setDeeplinkParams(HashMap<String, String> data) {
        mDeeplinkParams = data;
    }

    /**
     * Vibrates for 100 ms through the system service; shockPhoneTime takes the duration as an
     * argument instead. Both need the context field.
     */
    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, 140));
        vibrator.vibrate(100L);
    }

    public void setIntegralCallBack() {
        IntegralApi integralApi = ModuleRegistry.integralApi;
        if (integralApi != null) {
            integralApi.setCallback(new Sink() {

            });
        }
    }

    public void setQuestionnaire_survey(String gameType, String config) {
        SurveyCallBack surveyCallBack = ModuleRegistry.surveyCallBack;
        if (surveyCallBack != null) {
            surveyCallBack.setListener(new Listener() {

            });
        }
    }

    public void setSurveyCallBack() {
        SurveyCallBack surveyCallBack = ModuleRegistry.surveyCallBack;
        if (surveyCallBack != null) {
            surveyCallBack.setListener(new Listener() {

            });
        }
    }

    public void setSurveyProductCallBack() {
        SurveyProductCallBack surveyProductCallBack = ModuleRegistry.surveyProductCallBack;
        if (surveyProductCallBack != null) {
            surveyProductCallBack.setListener(new Listener() {

            });
        }
    }

    public void setGameSystemUrl(String url) {
        AdSdkManager.getInstance().setChannel(url);
    }

    public void setHideAdFlag(int flag) {
        AdConfigHelper.putInt(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 17), flag);
    }

    public void setAuthForceClose(boolean forceClose) {
        try {
            UpdateDialogManager updater = UpdateDialogManager.getInstance();
            if (updater != null) {
                updater.setForced(forceClose);
            } else {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 199));
            }
        } catch (Throwable e) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 185));
        }
    }

    public void setLogFlag(boolean enabled) {
        GameCore.setLogFlag(enabled ? 1 : 0);
    }

    public void setConsumeOrderSwitch(boolean flag) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 236));
    }

    public void setExitCallBack(ExitCallback callback) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 248));
        exitCallBack = callback;
    }

    /**
     * Each call posts its own runnable on MainThreadPoster, so the one that runs last wins. The
     * end of the message 3 countdown can still set the flag to true afterwards.
     */
    public void setKeyEnable(final boolean enable, long delayed) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 46) + enable + StringDecoder2.decode(new byte[]{}, 94) + keyEnabled);
        // The new key state takes effect after the given delay.
        MainThreadPoster.postDelayed(new Runnable() {

            @Override
            public void run() {
                keyEnabled = enable;
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 154) + keyEnabled);
            }
        }, delayed);
    }

    /**
     * Turns each SDK listener into an EventBus post with a set ArgsHolder code: 27 for
     * ListenerRegistry, 4 status, 5 events, 7, 8, 12 and 15 for the four log sources, 17 response,
     * 23 notice and 14 ReportClient config. Subscribers tell these events apart only by code, so
     * changing a code breaks the game side that reads it.
     */
    public void setJniCallBack() {
        ReportManager.getInstance().setCallback(new ReportManager.Callback() {

        });
        ListenerRegistry.getInstance().setListener(new ListenerRegistry.Listener() {

            @Override
            public void onChanged(boolean isClock) {

                ArgsHolder event = new ArgsHolder(27, isClock);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setStatusListener(new GameCore.StatusListener() {

            @Override
            public void onStatus(String ma, int status) {

                ArgsHolder event = new ArgsHolder(4, ma, status);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setEventListener(new com.app.bridge.NativeBridge.EventListener() {

            @Override
            public void onEvent(String tag, int type, int flag) {
                // The arguments go into ArgsHolder in a different order from the listener's: flag
                // first, then type, then tag.
                ArgsHolder event = new ArgsHolder(5, flag, type, tag);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setRelayLogListener(new LogRelay.Listener() {
            @Override
            public void onLog(int level, String tag, String message) {
                ArgsHolder event = new ArgsHolder(7, level, tag, message);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setNativeLogCallback(new NativeLogBridge.LogCallback() {
            @Override
            public void onLog(int level, String tag, String message) {
                ArgsHolder event = new ArgsHolder(8, level, tag, message);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setCoreLogListener(new GameCore.LogListener() {
            @Override
            public void onLog(int level, String tag, String message) {
                ArgsHolder event = new ArgsHolder(12, level, tag, message);
                EventBus.getDefault().post(event);
            }
        });
        AdSdkManager.getInstance().setNativeLogListener(new NativeLog.LogListener() {
            @Override
            public void onLog(int level, String tag, String message) {
                ArgsHolder event = new ArgsHolder(15, level, tag, message);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setResponseListener(new GameCore.ResponseListener() {

            @Override
            public void onResponse(String response) {
                ArgsHolder event = new ArgsHolder(17, response);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setNoticeListener(new GameCore.NoticeListener() {

            @Override
            public void onEvent(String eventName, int code, String data) {
                // The notice first answers any pending getLoginNoticeConfig listener, then is
                // posted as code 23 for every subscriber.
                CyveVia.getInstance().CallNoticeConfigListener(eventName, code, data);
                ArgsHolder event = new ArgsHolder(23, eventName, code, data);
                EventBus.getDefault().post(event);
            }
        });

        ReportClient.setCallback(new ReportClient.ConfigCallback() {

            @Override
            public void onConfig(String open, String internal, String noid) {

                // The config values are posted as internal, open, noid, not in the parameter
                // order. useCDKey posts code 14 too, with an Object array instead.
                ArgsHolder event = new ArgsHolder(14, internal, open, noid);
                EventBus.getDefault().post(event);
            }
        });

        IntegralTaskV2 integralTaskV2 = ModuleRegistry.integralTaskV2;
        if (integralTaskV2 != null) {
            integralTaskV2.setCallback(new Provider() {

            });
        }
        IntegralTaskV3 integralTaskV3 = ModuleRegistry.integralTaskV3;
        if (integralTaskV3 != null) {
            integralTaskV3.setCallback(new AccountBase() {
            });
        }
    }


    
    /**
     * 触发手机震动
     * @param time 震动时长（毫秒）
     */
    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator)context.getSystemService(StringDecoder.decode(new byte[]{}, 12));
        vibrator.vibrate(time); // 设置震动时长，单位是毫秒
    }
    
    /**
     * 显示消息广告
     */
    public void showMsgAD(final String adId, final String adId2) {
        // Sends message 0 first, which releases at once and restarts the 30-second cycle.
        mHandler.sendEmptyMessage(0);
        // The ad comes from natMap when getNativeData cached it there; otherwise from AdManager's
        // cache, which is then stored in natMap. With neither, nothing is shown. Loading runs on
        // the main thread through ThreadUtils.
        if(natMap != null && !natMap.isEmpty() && natMap.get(adId) != null){
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    AdController.getController().loadCachedAd((AdItem)natMap.get(adId), adId2);
                }
            });
        }else{
            final AdItem cache = AdManager.instance().getCachedAd(adId);
            if(cache != null){
                this.natMap.put(adId, cache);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AdController.getController().loadCachedAd(cache, adId2);
                    }
                });
            }
        }
    }
    
    /**
     * Posted to mHandler and reads mPayParams when it runs, so it uses the latest result stored by
     * initPay's callbacks. Before the first result, nothing is shown.
     */
    public void showPayFailDialog() {
        if(mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mPayParams != null){
                        PayManager.getInstance().showPayFailDialog(context,mPayParams);
                    }
                }
            });
        }
    }
    
    /**
     * Toast.makeText needs a thread with a Looper. useCDKey calls this from the main thread.
     */
    public void showToast(String strText)
    {
        Toast.makeText(context, strText, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始卡关
     */
    public void startLevel(String strLevel){
        AnalyticsHub.getInstance().startLevel(strLevel);
    }

    /**
     * 更新广告配置
     */
    public void updateADCfg(){
        AdSdkManager.obtain().updateAdConfig();
    }
    
    public void updateOrderState(String strOrderId){
        if(ModuleRegistry.integralTaskV2 != null){
            ModuleRegistry.integralTaskV2.updateOrderState(strOrderId);
        }
    }
    
    public void updateOrderStateV3(String strOrderId) {
        if(ModuleRegistry.integralTaskV3 != null){
            ModuleRegistry.integralTaskV3.updateOrderState(strOrderId);
        }
    }

    /**
     * 道具消耗事件
     */
    public void use(String item_id, int item_count, double coin_cost){
        AnalyticsHub.getInstance().use(item_id, item_count, coin_cost);
    }
    
    /**
     * 使用 CDKey 获取礼包
     */
    public void useCDKey(String cdkey) {
        // The answer is handled on the main thread. A toast shows the server URL, and code 14
        // carries the token, fallback URL and server URL, in that order, as one Object array.
        ReportClient.requestReport(cdkey, new ReportClient.ResultCallback() {
            @Override
            public void onResult(final ReportClient.ReportResult result) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        String serverurl = result.serverUrl;
                        String fallbackurl = result.fallbackUrl;
                        String utoken = result.token;

                        Log.e(StringDecoder.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 0));
                        showToast(result.serverUrl);

                        EventBus.getDefault().post(new ArgsHolder(14, new Object[] {utoken,fallbackurl,serverurl}));
                    }
                });
            }
        });
    }
    
    /**
     * 游戏内弹幕文本的敏感词过滤
     */
    public String wordFilter(String text){
        return AdSdkManager.obtain().decodeValue(text);
    }
    
    /**
     * 重新拉取敏感词过滤数据，调用即更新
     */
    public void wordFilterUpdate(){
        AdSdkManager.obtain().startCore();
    }
    
    public void xyxAdClickExposure(boolean bIsClick,String adId) {
        ReportManager.getInstance().reportState(bIsClick, adId);
    }

    /**
     * 自定义统计事件
     */
    public void TJCustomEvent(String sKey,String value){
        AnalyticsHub.getInstance().event(context, sKey, value);
    }
    
    /**
     * 道具获得事件
     */
    public void bonus(String item_id, int item_count, double coin_cost, int source){
        AnalyticsHub.getInstance().bonus(item_id, item_count, coin_cost, source);
    }
    
    /**
     * 反馈接口
     * userContact 用户联系方式
     */
    public void openFeedback(String content,String userContact) {
        AdSdkManager.obtain().reportInstall(content, userContact);
    }
    
    public void orderPay(int codeId, int payOperator) {
        PayManager.getInstance().orderPay(codeId, payOperator);
    }
    
    public void TJCustomEvent(String Key,HashMap<String, String> map){
        AnalyticsHub.getInstance().event(context, Key, map);
    }
    
    public void getLoginNoticeConfig() {
         AdSdkManager.obtain().stopAll();
     }
    
     /**
      * Same flow as openAd(String), posted to MainThreadPoster's handler, but without the
      * one-second check and with a size and type for the request.
      */
     public void openAd(final String adId, final int adType, final int adGroupId, final int width, final int height)
     {
         AppLog.verbose(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 111) + adId);
         MainThreadPoster.getHandler().post(new Runnable() {
           @Override
           public void run()
           {
               // When NativeCore.WVTdwlJTgJlg returns true for the id, closeAd runs first and may
               // reset the banner deferral used below.
               if(NativeCore.WVTdwlJTgJlg(adId)){
                   closeAd(adId);
               }
               // While bannerCount is 0 or less, a request for this constant id is not made at
               // once. The count goes to 1, this runnable is stored in deferredBanner, and message
               // 1 runs it again from mHandler. By then the count is above 0, so the request goes
               // ahead. onAdStatus also sends message 1 when a banner is shown and the count is
               // above 0.
               if (adId.equals(StringDecoder2.decode(new byte[]{}, 187))) {
                   // 首次请求该广告时改为通过消息延后显示
                   if (CyveVia.this.bannerCount <= 0)
                   {
                       CyveVia.this.bannerCount += 1;
                       CyveVia.this.deferredBanner = this;
                       CyveVia.this.mHandler.sendEmptyMessage(1);
                       return;
                   }
               }
             // Posts code 20 with the result. Message 0 then releases and restarts the 30-second
             // cycle.
             boolean jsonBridge = AdController.getController().requestAdWithSize(adId, width, height, adType);
             EventBus.getDefault().post(new ArgsHolder(20, jsonBridge,adId));
             CyveVia.this.mHandler.sendEmptyMessage(0);
           }
          });
     }
     
     public void openFeedback(String content) {
         AdSdkManager.obtain().reportInstall(content, "");
     }
     
     public void orderPay(int codeId, String msg) {
         PayManager.getInstance().orderPay(codeId, msg);
     }
     
     public void orderPay(int codeId, int payOperator, String msg) {
         PayManager.getInstance().orderPay(codeId, payOperator, msg);
     }
     
     public void orderPay(int codeId, int payOperator, int money, String tradeNo) {
         PayManager.getInstance().orderPay(codeId,payOperator,money,tradeNo);
     }
     
     /**
      * Applies one substring replacement to each of the three string values: to the name when it
      * is not null, and to the other two only when they are non-empty.
      */
     public void gameSystemReport(int n, String userId, int n2, int n3, int sid, String uname, String str, String str2) {
       String gname = uname;
       if (gname != null) {
         gname = gname.replace(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 121));
       }
       String storeData = str;
       if (storeData != null && !storeData.isEmpty()) {
         storeData = storeData.replace(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 153));
       }
       String history = str2;
       if (history != null && !history.isEmpty()) {
         history = history.replace(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 41));
       }
       AdSdkManager.obtain().reportRaw(n, userId, n2, n3, sid, gname, storeData, history);
     }
     
     /**
      * 在主线程中调用九参数的下单接口，最后一个参数使用默认值
      */
     public void orderPay(final int quantity, final int type, final String productId, final String productTitle, final int amount, final String url,
           final String username, final String orderId)
     {
         ThreadUtils.runOnMain(new Runnable() {
           @Override
           public void run()
           {
             // The first argument becomes the fee item id in the nine-argument overload, and one
             // constant value fills its last parameter.
             CyveVia.getInstance().orderPay(quantity, type, productId, productTitle, amount,url,username,orderId, StringDecoder2.decode(new byte[]{}, 59));
           }
         });
     }
     
     public void gameSystemLogin(int n, String string, String string2, String string3, String string4, int n2, int n3, int n4, int n5,
           String string6, String string7, String string8, String string9) {
         if (string6 != null) {
           string6 = string6.replace(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 143));
         }
         // With AdConfig's skip switch on, string7 is replaced by the MmkvStore value, or by empty
         // text when there is none, before reportDetail runs.
         if(AdConfig.getInstance().isSkipEnabled()){
            String string5 = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 147),"");
            AdSdkManager.obtain().reportDetail(n, string, string2, string3, string4, n2, n3, n4, n5, string6, string5, string8, string9);
         }else{
            AdSdkManager.obtain().reportDetail(n, string, string2, string3, string4, n2, n3, n4, n5, string6, string7, string8, string9);
         }
     }
     
     /**
      * The fee item with id n must exist in the default config; otherwise the order is dropped
      * without any message. The item's rank and the default pay type are passed ahead of the
      * remaining arguments.
      */
     public void orderPay(int n, int n2, String eVar, String eVar2, int n3, String string3, String string4, String string5, String string6) {
         XmlConfigReader feeInfo = PayManager.getInstance().getDefaultFeeInfo();
         if (feeInfo != null) {
           XmlConfigReader.ConfigItem findFeeChangeTaskAd = feeInfo.findItemById(n);
           if (findFeeChangeTaskAd != null) {
             // 根据配置文件确定feevalue
             int rank = findFeeChangeTaskAd.getRank();
             int defaultPayType = getDefaultPayType();
             PayManager.getInstance().orderPay(n, rank, defaultPayType, eVar, eVar2, n3, string3, string4, string5, string6);
           }
         }
     }
      
     /**
      * When the map lacks the checked key, getDefaultPayType is added as text. The caller's map is
      * changed in place, so the caller sees the added entry afterwards.
      */
     public void orderPay(HashMap<String, String> map) {
       if (!map.containsKey(StringDecoder2.decode(new byte[]{}, 158)))
       {
         map.put(StringDecoder.decode(new byte[]{}, 7), "" + getDefaultPayType());
       }
       PayManager.getInstance().orderPay(0, map);
     }
     
     public void orderPay(int n, HashMap<String, String> map) {
       if (!map.containsKey(StringDecoder2.decode(new byte[]{}, 148)))
       {
         map.put(StringDecoder2.decode(new byte[]{}, 189), "" + getDefaultPayType());
       }
       PayManager.getInstance().orderPay(n, map);
     }
     
     /**
      * The text is parsed with AdConfigHelper.parseMap, and the flag picks 1 or 0 as PayManager's
      * first argument. A parse failure, or any exception from PayManager, is logged and no order
      * is made.
      */
     public void orderPay(boolean flag, String eVar) {
       try {
         AppLog.debug(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 194) + eVar);
         HashMap recharge = AdConfigHelper.parseMap(eVar);
         if (!recharge.containsKey(StringDecoder.decode(new byte[]{}, 58)))
         {
           recharge.put(StringDecoder2.decode(new byte[]{}, 182), "" + getDefaultPayType());
         }
     
         if(flag){
             PayManager.getInstance().orderPay(1, recharge);
         }else{
             PayManager.getInstance().orderPay(0, recharge);
         }
       } catch (Exception e) {
         AppLog.debug(StringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 229) + e.toString());
       }
     }
    



    public void sumbitRankData(String data, int id, int type, int count, int state) {

    }

    public void closeBanner() {

    }

    public void openMiniProgram(String appId, String path) {
    }

    public int getGiftCtrlFlagUse(int flags) {
        return -1;
    }

    public void orderPay(String data) {
        try {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 163),
                    TextDecoder.decode(new byte[]{}, 58) + data);
            HashMap extra = AdConfigHelper.parseParams(data);
            // Fall back to the default pay type when the order does not name one
            if (!extra.containsKey(StringDecoder.decode(new byte[]{}, 65))) {
                extra.put(StringDecoder.decode(new byte[]{}, 66), "" + getDefaultPayType());
            }
            // The text is parsed with parseParams, unlike the boolean overload. A missing value
            // compares unequal in Objects.equals, so an order without it takes the 0 path.
            if (Objects.equals(extra.get(StringDecoder.decode(new byte[]{}, 127)),
                    StringDecoder.decode(new byte[]{}, 121))) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 242),
                        TextDecoder.decode(new byte[]{}, 95));
                PayManager.getInstance().orderPay(1, extra);
            } else {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 50),
                        StringDecoder.decode(new byte[]{}, 219));
                PayManager.getInstance().orderPay(0, extra);
            }

        } catch (Exception e) {
            AppLog.trace(TextDecoder.decode(new byte[]{}, 80),
                    TextDecoder.decode(new byte[]{}, 128) + e.toString());
        }
    }

    public void notifyNotification(int notifyId, String title, long when, int requestCode, HashMap<String, String> params) {

    }

    public int getButtonType(int requestId) {
        return 0;
    }



    /**
     * Registers the NativeCore state listener and the AdController listener and callback. init
     * calls this once, before SdkBootstrap starts.
     */
    public void setAdCallback() {
        NativeCore.setStateListener(new NativeCore.StateListener() {
            @Override
            public void onStateChanged(int code) {
                AppLog.d(StringDecoder2.decode(new byte[]{},161),StringDecoder.decode(new byte[]{},115) + code);
            }

            @Override
            public void onLoaded() {
                AppLog.d(StringDecoder2.decode(new byte[]{},243), StringDecoder.decode(new byte[]{},165));
                AppLog.d(StringDecoder.decode(new byte[]{},41), StringDecoder.decode(new byte[]{},114)+isOpenBanner);
                adConfigLoaded();
            }
        });
        AdController.getController().registerListener(new AdController.AdListener() {
            @Override
            public void onAdStatus(AdRequest two, int status) {
                if (two != null) {
                    AppLog.d(StringDecoder2.decode(new byte[]{},139), StringDecoder.decode(new byte[]{},119) +
                            status + StringDecoder.decode(new byte[]{},97) + two.getType() +
                            StringDecoder.decode(new byte[]{},73)+two);
                    // Only a shown ad of the two banner types does anything. A pending deferral
                    // gets message 1. For one type whose request matches a cached native ad, the
                    // request details are posted as code 21 in text form, and the natMap entry
                    // keyed by the request id is removed.
                    if (status == AdRequest.STATUS_SHOWN && (two.getType().equals(StringDecoder2.decode(new byte[]{},176)) || two.getType().equals(StringDecoder.decode(new byte[]{},198)))) {
                        if (bannerCount > 0) {
                            mHandler.sendEmptyMessage(1);
                        }

                        if (two.getType().equals(StringDecoder.decode(new byte[]{},118)) && isSameAdParam(two)) {
                            Map<String, Object> data2 = new HashMap<>();
                            data2.put(StringDecoder2.decode(new byte[]{},207), two.getId());
                            data2.put(StringDecoder2.decode(new byte[]{},235), two.getSlot());
                            data2.put(StringDecoder2.decode(new byte[]{},95), two.getFormat());
                            data2.put(StringDecoder2.decode(new byte[]{},68), two.getChannel());
                            data2.put(StringDecoder.decode(new byte[]{},111), two.getPosition());
                            data2.put(StringDecoder.decode(new byte[]{},108), two.getType());
                            data2.put(StringDecoder2.decode(new byte[]{},218), 0);
                            data2.put(StringDecoder.decode(new byte[]{},181), 3);
                            data2.put(StringDecoder.decode(new byte[]{},48), two.getExtra());
                            data2.put(StringDecoder.decode(new byte[]{},124), two.getSource());
                            data2.put(StringDecoder2.decode(new byte[]{},217), two.isMuted() ? 0 : 1);
                            data2.put(StringDecoder.decode(new byte[]{},20), two.getPayload());
                            StringTableA analysisEvent = new StringTableA(data2);
                            natMap.remove(two.getId());
                            EventBus.getDefault().post(new ArgsHolder(21,analysisEvent.toString()));
                        }
                    }
                }
            }

            @Override
            public void onAdLoad(AdRequest adRequest) {
                if (adRequest != null) {
                    AppLog.d(StringDecoder.decode(new byte[]{},160), StringDecoder.decode(new byte[]{},255) + adRequest.getType());
                    // A loaded ad of one constant type goes through closeAd. Every load is then
                    // posted as a StringTableA built from the request fields.
                    if (adRequest.getType().equals(StringDecoder.decode(new byte[]{},231))) {
                        closeAd(adRequest.getType());
                    }
                    StringTableA event = new StringTableA(adRequest.getId(),
                            adRequest.getSlot(),
                            adRequest.getFormat(),
                            adRequest.getChannel(),
                            adRequest.getPosition(),
                            adRequest.getType(),
                            0,
                            0,
                            adRequest.getExtra(),
                            adRequest.getSource(),
                            adRequest.isMuted());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onAdStart(AdRequest two) {
                if (two != null) {
                    StringTableA event = new StringTableA(two.getId(),
                            two.getSlot(),
                            two.getFormat(),
                            two.getChannel(),
                            two.getPosition(),
                            two.getType(), 0, 2, two.getExtra(), two.getSource(),two.isMuted());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onAdEventType(AdRequest one, AdResultType event, ad.nativeproxy.AdInfo three) {
                if (one != null) {
                    AppLog.d(StringDecoder2.decode(new byte[]{},139),StringDecoder.decode(new byte[]{},185) + one.getName() + StringDecoder.decode(new byte[]{},119) +
                            one.getId() + StringDecoder.decode(new byte[]{},228) + event);
                    // Clicks and all other result types each post one StringTableA built from the
                    // request fields. Only the non-click event also takes its title from three.
                    if (event == AdResultType.CLICK) {
                        if (one.getType().equals(StringDecoder.decode(new byte[]{},133)) || one.getType().equals(StringDecoder.decode(new byte[]{},198))) {
                            closeBanner();
                        }

                        Map<String, Object> data2 = new HashMap<>();
                        data2.put(StringDecoder2.decode(new byte[]{},82), one.getId());
                        data2.put(StringDecoder2.decode(new byte[]{},247), one.getSlot());
                        data2.put(StringDecoder.decode(new byte[]{},73), one.getFormat());
                        data2.put(StringDecoder.decode(new byte[]{},47), one.getChannel());
                        data2.put(StringDecoder2.decode(new byte[]{},153), one.getPosition());
                        data2.put(StringDecoder.decode(new byte[]{},77), one.getType());
                        data2.put(StringDecoder.decode(new byte[]{},238), 0);
                        data2.put(StringDecoder.decode(new byte[]{},54), 3);
                        data2.put(StringDecoder.decode(new byte[]{},212), one.getExtra());
                        data2.put(StringDecoder2.decode(new byte[]{},66), one.getSource());
                        data2.put(StringDecoder.decode(new byte[]{},11), one.isMuted() ? 0 : 1);
                        data2.put(StringDecoder2.decode(new byte[]{},199), one.getPayload());
                        StringTableA analysisEvent = new StringTableA(data2);
                        EventBus.getDefault().post(analysisEvent);
                    } else {
                        Map<String, Object> data2 = new HashMap<>();
                        data2.put(StringDecoder2.decode(new byte[]{},29),one.getId());
                        data2.put(StringDecoder.decode(new byte[]{},140), one.getSlot());
                        data2.put(StringDecoder2.decode(new byte[]{},177), one.getFormat());
                        data2.put(StringDecoder.decode(new byte[]{},94), one.getChannel());
                        data2.put(StringDecoder2.decode(new byte[]{},104), one.getPosition());
                        data2.put(StringDecoder2.decode(new byte[]{},60), one.getType());
                        data2.put(StringDecoder.decode(new byte[]{},5), 1);
                        data2.put(StringDecoder.decode(new byte[]{},122), 3);
                        data2.put(StringDecoder2.decode(new byte[]{},11), one.getExtra());
                        data2.put(StringDecoder.decode(new byte[]{},244), one.getSource());
                        data2.put(StringDecoder.decode(new byte[]{},225), one.isMuted() ?0 : 1);
                        data2.put(StringDecoder.decode(new byte[]{},163), one.getPayload());
                        StringTableA event1 = new StringTableA(data2);
                        event1.setTitle(three.getTitle());
                        EventBus.getDefault().post(event1);
                    }
                }
            }
        });
        // Every playback stage is posted as code 25 with two strings, and progress is sent as its
        // number in text form.
        AdController.getController().registerCallback(new AdController.AdCallback() {
            @Override
            public void onAdLoaded() {
                AppLog.i(StringDecoder.decode(new byte[]{},123), StringDecoder2.decode(new byte[]{},3));
                EventBus.getDefault().post(new ArgsHolder(25,
                        StringDecoder2.decode(new byte[]{},24),
                        StringDecoder2.decode(new byte[]{},152)));
            }

            @Override
            public void onAdShow() {
                AppLog.i(StringDecoder2.decode(new byte[]{},218), StringDecoder.decode(new byte[]{},179));
                EventBus.getDefault().post(new ArgsHolder(25, StringDecoder2.decode(new byte[]{},67), StringDecoder.decode(new byte[]{},107)));

            }

            @Override
            public void onAdProgress(int progress) {
                AppLog.i(StringDecoder.decode(new byte[]{},219), StringDecoder2.decode(new byte[]{},49) + progress);
                EventBus.getDefault().post(new ArgsHolder(25, StringDecoder2.decode(new byte[]{},193), progress + ""));

            }

            @Override
            public void onAdDismiss() {
                AppLog.i(StringDecoder2.decode(new byte[]{},227), StringDecoder.decode(new byte[]{},92));
                EventBus.getDefault().post(new ArgsHolder(25, StringDecoder.decode(new byte[]{},210), StringDecoder2.decode(new byte[]{},37)));
            }
        });

        // If a primary config already exists, message 2 releases the ad 3 seconds later.
        if (AdSdkManager.obtain().getPrimaryConfig() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }


    /**
     * 初始化配置
     */


    public void init() {
        // Returns at once after the first call. The flag is set before any work, so a failure
        // partway through still leaves init marked as done.
        if (isInit) return;
        isInit = true;
        // The debuggable flag later decides setCellularAllowed, so reports may use mobile data
        // only in debuggable builds. A failure while reading ApplicationInfo counts as debuggable.
        boolean isDebug = false;
        try {
            if (context.getApplicationInfo() != null) {
                isDebug = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            isDebug = true;
        }
        AppLog.verbose(StringObfuscator.decode(new byte[]{}, 61), StringObfuscator.decode(new byte[]{}, 5));
        az.BUgPIPcdpP();
        // The listeners are registered before SdkBootstrap and initPay start, so callbacks raised
        // during startup already have receivers.
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();

        setSurveyCallBack();
        setSurveyProductCallBack();

        ReportOptions.Builder builder = new ReportOptions.Builder();
        builder.disableRoaming();
        AppLog.trace(StringCipher.decode(new byte[]{}, 133), StringObfuscator.decode(new byte[]{}, 183) + isDebug);
        builder.setCellularAllowed(isDebug);
        builder.disableBackground();
        ReportOptions ginfo = builder.build();

        //上报和初始化
        SdkBootstrap.initWithCallback(context, ginfo);

        // After this, native ads are enabled, the SDK auto-start runs if ready, and the optional
        // modules, splash, QbSdk and notice steps follow. The Oppo push and notice steps delay
        // themselves by 3 seconds.
        initPay();

        NativeCore.setEnabled(true);
        AdSdkManager.obtain().autoStartIfReady();
        initAppLaunch(context);
        initOppoPush(context);
        initVivoPush(context);
        startSplash();
        initQbSdk(context);
        initNotice();


    }

    /**
     * 初始化context
     */

    public void initContext(Context context) {
        // Must be called before init and before any method that uses the context, such as dialogs,
        // intents, assets and system services.
        this.context = context;
    }

    /**
     * 开始上报用户数据
     */
    public void getReportUserData() {
        AdSdkManager.obtain().reportUserData();
    }

    /**
     * Checks one permission against the context field through PermissionUtils.hasPermission.
     */
    public boolean grantedPermission(String per) {
        return PermissionUtils.hasPermission(context, per);
    }

    /**
     * 初始化游戏配置信息
     */

    public void initGameConfig(int version) {
        AdSdkManager.obtain().setRegion(version);
    }

    /**
     * SDK打点上报接口
     */

    public void inviteADReport(int eventid) {
        NativeLogBridge.reportInvite(eventid);
    }

    /**
     * 读流数据
     */

    public String getStrFromBufferInputSteam(BufferedInputStream bs) {
        // Reads 512-byte chunks until read returns -1, then decodes all the bytes with the
        // platform default charset through ByteArrayOutputStream.toString().
        byte[] bytes = new byte[512];
        int readCount;
        ByteArrayOutputStream stringBuilder = new ByteArrayOutputStream();


        // A null stream gives empty text. A read error is printed and the bytes read so far are
        // returned. The stream is not closed here, so the caller keeps ownership of it.
        if (null == bs) {
            return "";
        }
        try {
            do {
                readCount = bs.read(bytes);
                if (readCount > 0) {
                    stringBuilder.write(bytes, 0, readCount);
                }
            } while (-1 != readCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Starts PayManager with the context and wires its callbacks. A game exit request goes to
     * applicationExit, and unshipped-order results are posted as code 26.
     */
    public void initPay() {
        PayManager.getInstance().init(context);
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }

        });
        PayManager.getInstance().setPayResultCallback(new PaymentManager.PayListener() {
            @Override
            public void payOrder(ConfigState platformParams) {
                int ordertype = platformParams.getTileIndex();
                String orderid = platformParams.getFooter();
                String vLogPath = platformParams.getPrefix();
                mPayParams = platformParams;
                // Error codes 0, 1 and 2 become pay types 1, 2 and 3 with price 0, and each posts
                // code 11 with a status string, order type, order id and prefix. Any other code
                // still updates mPayParams but reports nothing.
                switch (platformParams.getErrorCode()) {
                    case 0:
                        reportPayResult(vLogPath, platformParams.getQuality(), 1, 0);
                        EventBus.getDefault().post(new ArgsHolder(11, StringObfuscator.decode(new byte[]{}, 166), ordertype, orderid, vLogPath));
                        break;
                    case 1:
                        reportPayResult(vLogPath, platformParams.getQuality(), 2, 0);
                        EventBus.getDefault().post(new ArgsHolder(11, StringObfuscator.decode(new byte[]{}, 192), ordertype, orderid, vLogPath));
                        break;
                    case 2:
                        reportPayResult(vLogPath, platformParams.getQuality(), 3, 0);
                        EventBus.getDefault().post(new ArgsHolder(11, StringCipher.decode(new byte[]{}, 7), ordertype, orderid, vLogPath));
                        break;
                }

            }

            @Override
            public void onChannelAdded(SocialPlugin baseSdkChannelPlugin) {
            }
        });


        PaymentManager.getManager().setOrderHandler(new PaymentManager.OrderHandler() {
            @Override
            public void handleOrder(ConfigState platformParams) {
                int ordertype = platformParams.getTileIndex();
                String orderid = platformParams.getFooter();
                String vLogPath = platformParams.getPrefix();
                mPayParams = platformParams;

                // Same mapping as the PayManager listener above, but with price 1 in
                // reportPayResult.
                switch (platformParams.getErrorCode()) {
                    case 0:
                        reportPayResult(vLogPath, platformParams.getQuality(), 1, 1);
                        String orderData = AdConfigHelper.getValue(StringObfuscator.decode(new byte[]{}, 30), StringObfuscator.decode(new byte[]{}, 77), "");
                        AppLog.trace(StringCipher.decode(new byte[]{}, 164), StringObfuscator.decode(new byte[]{}, 91) + orderData + StringObfuscator.decode(new byte[]{}, 159) + vLogPath);
                        // On success, the stored order text is checked for this prefix. If it is
                        // there, TJChargeResult reports the charge and no code 11 event is posted;
                        // otherwise the event is sent.
                        if (orderData.contains(vLogPath)) {
                            AppLog.trace(StringObfuscator.decode(new byte[]{}, 141), StringObfuscator.decode(new byte[]{}, 80));
                            TJChargeResult(vLogPath);
                        } else {
                            EventBus.getDefault().post(new ArgsHolder(11, StringCipher.decode(new byte[]{}, 137), ordertype, orderid, vLogPath));
                        }

                        break;
                    case 1:
                        reportPayResult(vLogPath, platformParams.getQuality(), 2, 1);
                        EventBus.getDefault().post(new ArgsHolder(11, StringCipher.decode(new byte[]{}, 214), ordertype, orderid, vLogPath));
                        break;
                    case 2:
                        reportPayResult(vLogPath, platformParams.getQuality(), 3, 1);
                        EventBus.getDefault().post(new ArgsHolder(11, StringObfuscator.decode(new byte[]{}, 158), ordertype, orderid, vLogPath));
                        break;
                }

            }
        });
        // The error code is sent as text along with the unshipped order JSON.
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshippedResult(int errorCode, String unshippedOrderJson) {
                EventBus.getDefault().post(new ArgsHolder(26, errorCode + "", unshippedOrderJson));
            }
        });
    }

    //接口回调
    public interface UserInfoCallback {
        void onResult(boolean success, String userInfo);
    }

    /**
     * Reads one constant MmkvStore key, with empty text as the default.
     */
    public String getTasksActvitys() {
        String key = StringCipher.decode(new byte[]{}, 200);
        return MmkvStore.getString(key, "");
    }

    /**
     * 获取UUID
     */

    public String getUuid() {
        return az.BxYKbn();
    }

    /**
     * Xyx配置string
     */

    public String getXyxConfigString() {
        return ReportManager.getInstance().getSource();
    }

    /**
     * 隐藏更新弹窗
     */

    public void hideUpdateWin() {
        UpdateManager.markClosed();
    }

        /*
          查询更新信息
         */

       public String getUpdateInfo() {
        return UpdateManager.getResponseText();
    }

    /**
     * 校验身份证号
     */

    public boolean identityCardVerification(String msg) {

        // True only when IdCardValidator returns one constant value; any other result gives false.
        String result = IdCardValidator.validateIdCard(msg);
        if (!result.equals(StringCipher.decode(new byte[]{}, 73))) {
            return false;
        }
        return true;
    }


    public void getVerForNet() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            callBack.refreshVersion();
        }
    }

    public void getQuestionWinConfig() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            callBack.loadWinConfig();
        }
    }

    public void getProdouctDataV3() {
        IntegralTaskV3 callBack = ModuleRegistry.integralTaskV3;
        if (callBack != null) {
            callBack.loadProductData();
        }
    }

    /**
     * Gives 3 when no survey module is present; getSurveyResState uses the same default.
     */
    public int getQuestionResState() {
        SurveyCallBack callBack = ModuleRegistry.surveyCallBack;
        if (callBack != null) {
            return callBack.getState();
        }
        return 3;
    }


    //获取问卷数据版本
    public void getSurveyVerForNet() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            callBack.refreshVersion();
        }
    }

    //获取问卷奖励配置
    public void getSurveyWinConfig() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            callBack.loadWinConfig();
        }
    }

    //获取问卷下载状态
    public int getSurveyResState() {
        SurveyProductCallBack callBack = ModuleRegistry.surveyProductCallBack;
        if (callBack != null) {
            return callBack.getState();
        }
        return 3;
    }


    public void initQbSdk(Context act) {
        QbSdkModule mod = ModuleRegistry.qbSdkModule;
        if (mod != null) {
            mod.init(act);
        }
    }


    public String getRedPacketSwitch() {
        return ConfigReader.fetchConfig(StringObfuscator.decode(new byte[]{}, 74));
    }


    /**
     * Both system-info reports reach the module only when onCreate set isRedPacketModuleExist.
     */
    public void getWeChatInfo(int wechatInfo) {
        if (isRedPacketModuleExist)
            ModuleRegistry.sysInfoModule.reportWeChatInfo(wechatInfo);
    }

    public void getUserSysInfo(String complianceInfo) {
        if (isRedPacketModuleExist)
            ModuleRegistry.sysInfoModule.reportUserSysInfo(complianceInfo);
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * 获取未发货的订单列表
     *
     * @return 未发货订单列表的JSON字符串
     */
    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public String getVerName() {
        return az.UenVKWyvHOpbCzJAfLfg();
    }

    public int getVideoLimitOpenNum() {
        return NativeCore.getVideoLimitOpenNum();
    }

    /**
     * Returns nothing. It posts code 9 so subscribers can answer; the stored name comes from
     * getAutoSceneName.
     */
    public void getSceneName() {
        EventBus.getDefault().post(new ArgsHolder(9));
    }


    public String getWifiSSID() {
        return az.xoFUhkphfv();
    }


    /**
     * Returns SignatureHelper's value, or empty text when it throws an exception.
     */
    public String getSignature() {

        AppLog.verbose(StringObfuscator.decode(new byte[]{}, 77), StringObfuscator.decode(new byte[]{}, 112));
        try {
            String id = SignatureHelper.getSignature();
            AppLog.verbose(StringCipher.decode(new byte[]{}, 93), StringObfuscator.decode(new byte[]{}, 60) + id);
            return id;
        } catch (Exception e) {
            AppLog.verbose(StringObfuscator.decode(new byte[]{}, 21), StringCipher.decode(new byte[]{}, 192) + e.toString());
            return "";
        }
    }
    /**
     * 获取用户信息
     */
    public void getUserInfo(int type, UserInfoCallback callBack) {

        // With AdConfig's skip switch on, the callback is answered at once, on the calling thread,
        // with true and a JSON object holding the stored user text.
        if (AdConfig.getInstance().isSkipEnabled()) {
            String user =  MmkvStore.getString(StringCipher.decode(new byte[]{}, 21), "");
            HashMap<Object, Object> params = new HashMap<>();
            params.put(StringObfuscator.decode(new byte[]{}, 143), user);
            if (callBack != null) {
                callBack.onResult(true, new JSONObject(params).toString());
            }
            return;
        }

        // Otherwise AgentManager answers later, and a null result gives a non-null callback false
        // and empty text.
        AgentManager.getInstance().updateUserInfo(type, new ResultReceiver() {

            @Override
            public void deliver(AdInfo adInfo) {
                if (callBack != null) {
                    if (adInfo != null) {
                        adInfo.setParams(new HashMap<>());
                        throw null;
                    }
                    callBack.onResult(false, "");

                }
            }
        });
    }

}
