package ads.banner;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import com.lib.analytics.AnalyticsHub;
import com.zxqlne.NativeCore;

import app.ads.util.runtime.ThreadUtils;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.ThreadUtils;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import app.sdk.common.base.module.ModuleRegistry;
import ads.sdk.runtime.AdSdkManager;
import app.net.report.ReportClient;
import app.config.loader.AdConfig;
import ad.nativeproxy.AdController;
import ad.nativeproxy.AdManager;
import app.ads.platform.nativead.AdItem;
import app.sdk.pay.core.AdPayParams;
import app.config.params.PayManager;
import app.config.params.XmlConfigReader;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK 与游戏层之间的桥接类
 */
public class CyveVia implements AppPaths, LifecycleObserver {
    public int bannerCount = 0;
    public Context context;
    
    /** 已缓存的消息广告，按广告 id 存放 */
    private Map<String, Object> natMap = new HashMap<String, Object>();
    
    private AdPayParams mPayParams;
    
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
        mHandler.sendEmptyMessage(0);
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

                        EventBus.getDefault().post(new BridgeEvent(14, new Object[] {utoken,fallbackurl,serverurl}));
                    }
                });
            }
        });
    }
    
    /**
     * 游戏内弹幕文本的敏感词过滤
     */
    public String wordFilter(String str){
        return AdSdkManager.obtain().decodeValue(str);
    }
    
    /**
     * 重新拉取敏感词过滤数据，调用即更新
     */
    public void wordFilterUpdate(){
        AdSdkManager.obtain().startCore();
    }
    
    public void xyxAdClickExposure(boolean bIsClick,String adId) {
        XyxConfigManager.getInstance().onAdClickExposure(bIsClick, adId);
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
    public void openFeedback(String string,String userContact) {
        AdSdkManager.obtain().reportInstall(string, userContact);
    }
    
    public void orderPay(int n, int n2) {
        PayManager.getInstance().orderPay(n, n2);
    }
    
    public void TJCustomEvent(String Key,HashMap<String, String> map){
        AnalyticsHub.getInstance().event(context, Key, map);
    }
    
    public void getLoginNoticeConfig() {
         AdSdkManager.obtain().stopAll();
     }
    
     public void openAd(final String adId, final int adType, final int adGroupId, final int width, final int height)
     {
         AppLog.verbose(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 111) + adId);
         MainThreadPoster.getHandler().post(new Runnable() {
           @Override
           public void run()
           {
               if(NativeCore.WVTdwlJTgJlg(adId)){
                   closeAd(adId);
               }
               if (adId.equals(StringDecoder2.decode(new byte[]{}, 187))) {
                   // 首次请求该广告时改为通过消息延后显示
                   if (CyveVia.this.bannerCount <= 0)
                   {
                       CyveVia.this.bannerCount += 1;
                       CyveVia.this.mHandler.sendEmptyMessage(1);
                       return;
                   }
               }
             boolean jsonBridge = AdController.getController().requestAdWithSize(adId, adType, width, height);
             EventBus.getDefault().post(new BridgeEvent(20, jsonBridge,adId));
             CyveVia.this.mHandler.sendEmptyMessage(0);
           }
          });
     }
     
     public void openFeedback(String string) {
         AdSdkManager.obtain().reportInstall(string, "");
     }
     
     public void orderPay(int n, String eVar) {
         PayManager.getInstance().orderPay(n, eVar);
     }
     
     public void orderPay(int n, int n2, String eVar) {
         PayManager.getInstance().orderPay(n, n2, eVar);
     }
     
     public void orderPay(int n, int n2, int n3, String str) {
         PayManager.getInstance().orderPay(n,n2,n3,str);
     }
     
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
             CyveVia.getInstance().orderPay(quantity, type, productId, productTitle, amount,url,username,orderId, StringDecoder2.decode(new byte[]{}, 59));
           }
         });
     }
     
     public void gameSystemLogin(int n, String string, String string2, String string3, String string4, int n2, int n3, int n4, int n5,
           String string6, String string7, String string8, String string9) {
         if (string6 != null) {
           string6 = string6.replace(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 143));
         }
         if(AdConfig.getInstance().isSkipEnabled()){
            String string5 = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 147),"");
            AdSdkManager.obtain().reportDetail(n, string, string2, string3, string4, n2, n3, n4, n5, string6, string5, string8, string9);
         }else{
            AdSdkManager.obtain().reportDetail(n, string, string2, string3, string4, n2, n3, n4, n5, string6, string7, string8, string9);
         }
     }
     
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
    
}
