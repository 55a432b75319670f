package app.ads.banner;
import androidx.lifecycle.LifecycleObserver;
import com.zxqlne.NativeCore;

import ad.nativeproxy.AdController;
import ad.nativeproxy.AdInfo;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.AdResultType;
import app.ads.util.runtime.AppLog;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * banner management class.
 */
public class EventCache implements LifecycleObserver, AppPaths {
    public int bannerCount = 0;
    private Map<String, Object> natMap = new HashMap<>();
    private boolean isOpenBanner;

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
                            EventBus.getDefault().post(new MessageEvent(21,analysisEvent.toString()));
                        }
                    }
                }
            }

            @Override
            public void onAdLoad(AdRequest adRequest) {
                if (adRequest != null) {
                    AppLog.d(StringDecoder.decode(new byte[]{},160), StringDecoder.decode(new byte[]{},255) + adRequest.getType());
                    if (adRequest.getType().equals(StringDecoder.decode(new byte[]{},231))) {
                        closeAd(adRequest.getId());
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
            public void onAdEventType(AdRequest one, AdResultType event, AdInfo three) {
                if (one != null) {
                    AppLog.d(StringDecoder2.decode(new byte[]{},139),StringDecoder.decode(new byte[]{},185) + one.getName() + StringDecoder.decode(new byte[]{},119) +
                            one.getId() + StringDecoder.decode(new byte[]{},228) + event);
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
        AdController.getController().registerCallback(new AdController.AdCallback() {
            @Override
            public void onAdLoaded() {
                AppLog.i(StringDecoder.decode(new byte[]{},123), StringDecoder2.decode(new byte[]{},3));
                EventBus.getDefault().post(new MessageEvent(25,
                        StringDecoder2.decode(new byte[]{},24),
                        StringDecoder2.decode(new byte[]{},152)));
            }

            @Override
            public void onAdShow() {
                AppLog.i(StringDecoder2.decode(new byte[]{},218), StringDecoder.decode(new byte[]{},179));
                EventBus.getDefault().post(new MessageEvent(25, StringDecoder2.decode(new byte[]{},67), StringDecoder.decode(new byte[]{},107)));

            }

            @Override
            public void onAdProgress(int progress) {
                AppLog.i(StringDecoder.decode(new byte[]{},219), StringDecoder2.decode(new byte[]{},49) + progress);
                EventBus.getDefault().post(new MessageEvent(25, StringDecoder2.decode(new byte[]{},193), progress + ""));

            }

            @Override
            public void onAdDismiss() {
                AppLog.i(StringDecoder2.decode(new byte[]{},227), StringDecoder.decode(new byte[]{},92));
                EventBus.getDefault().post(new MessageEvent(25, StringDecoder.decode(new byte[]{},210), StringDecoder2.decode(new byte[]{},37)));
            }
        });

        if (AdSdkManager.obtain().getPrimaryConfig() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }
}
