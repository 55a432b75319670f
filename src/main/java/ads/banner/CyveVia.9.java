package ads.banner;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.domain.NativeBridge;
import com.alsania.NativeLog;
import com.social.agent.AgentManager;
import com.lib.analytics.AnalyticsHub;
import com.bratevel.NativeLogBridge;
import com.game.GameCore;
import com.relay.LogRelay;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.sdk.common.base.module.ModuleRegistry;
import app.ads.core.base.module.api.IntegralApi;
import app.ads.core.base.module.api.IntegralTaskV2;
import app.ads.core.base.module.api.IntegralTaskV3;
import app.ads.core.base.module.api.SurveyCallBack;
import app.ads.core.base.module.api.SurveyProductCallBack;
import account.callback.AccountBase;
import app.ads.core.base.module.callback.Listener;
import account.callback.Provider;
import account.callback.Sink;
import app.net.report.ReportClient;
import ads.sdk.runtime.AdSdkManager;
import app.idcard.UpdateDialogManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CyveVia implements LifecycleObserver, AppPaths {

    public String nodeInfo;

    public String sceneName;

    private HashMap<String, String> mDeeplinkParams;

    public boolean keyEnabled = false;

    private ExitCallback exitCallBack = null;

    public Context context;


    public void setDomainType(int nType) {
        NativeBridge.setDomainType(nType);
    }

    public void setForceUpdate(boolean forced) {
        GameCore.setForceUpdate(forced);
    }

    public void setGameName(String name) {
        GameCore.setGameName(name);
    }

    public void setSceneName(String sceneName) {
        EventMessage event = new EventMessage(10, sceneName);
        EventBus.getDefault().post(event);

        this.sceneName = sceneName;
    }

    public void setNodeInfo(String nodeInfo) {
        EventMessage event = new EventMessage(19, nodeInfo);
        EventBus.getDefault().post(event);

        this.nodeInfo = nodeInfo;
    }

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

            AdConfigHelper.putString(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 79), info);
            String map = StringDecoder.decode(new byte[]{}, 224) + info + StringDecoder2.decode(new byte[]{}, 158);
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 239) + map);
            AnalyticsHub.getInstance().trackCustomParameter(map);
        }
    }

    public void setCommonParameter(String parameter) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 33) + parameter);
        if (parameter == null || parameter.isEmpty()) {
            return;
        }
        HashMap<String, String> map = AdConfigHelper.parseParams(parameter);
        AnalyticsHub.getInstance().trackCommonParameter(map);
    }

    public void share(HashMap<String, String> data) {
        AgentManager.getInstance().share(data);
    }

    public void setDeeplinkParams(HashMap<String, String> data) {
        mDeeplinkParams = data;
    }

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

    public void setJniCallBack() {
        XyxConfigManager.getInstance().setCallback(new XyxConfigManager.Callback() {

        });
        ClockUtil.getInstance().setListener(new ClockUtil.Listener() {

            @Override
            public void onChanged(boolean isClock) {

                EventMessage event = new EventMessage(27, isClock);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setStatusListener(new GameCore.StatusListener() {

            @Override
            public void onStatus(String ma, int status) {

                EventMessage event = new EventMessage(4, ma, status);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setEventListener(new NativeBridge.EventListener() {

            @Override
            public void onEvent(String s, int i, int i2) {
                EventMessage event = new EventMessage(5, i2, i, s);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setRelayLogListener(new LogRelay.Listener() {
            @Override
            public void onLog(int level, String s, String s1) {
                EventMessage event = new EventMessage(7, level, s, s1);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setNativeLogCallback(new NativeLogBridge.LogCallback() {
            @Override
            public void onLog(int i, String s, String s1) {
                EventMessage event = new EventMessage(8, i, s, s1);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setCoreLogListener(new GameCore.LogListener() {
            @Override
            public void onLog(int i, String s, String s1) {
                EventMessage event = new EventMessage(12, i, s, s1);
                EventBus.getDefault().post(event);
            }
        });
        AdSdkManager.getInstance().setNativeLogListener(new NativeLog.LogListener() {
            @Override
            public void onLog(int level, String s, String s1) {
                EventMessage event = new EventMessage(15, level, s, s1);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setResponseListener(new GameCore.ResponseListener() {

            @Override
            public void onResponse(String s) {
                EventMessage event = new EventMessage(17, s);
                EventBus.getDefault().post(event);
            }
        });

        AdSdkManager.getInstance().setNoticeListener(new GameCore.NoticeListener() {

            @Override
            public void onEvent(String s, int i, String s1) {
                CyveVia.getInstance().CallNoticeConfigListener(s, i, s1);
                EventMessage event = new EventMessage(23, s, i, s1);
                EventBus.getDefault().post(event);
            }
        });

        ReportClient.setCallback(new ReportClient.ConfigCallback() {

            @Override
            public void onConfig(String open, String internal, String noid) {

                EventMessage event = new EventMessage(14, internal, open, noid);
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

    public interface ExitCallback {
        public void onExit();
    }
}
