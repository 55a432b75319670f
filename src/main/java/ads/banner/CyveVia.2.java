package ads.banner;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.lib.analytics.AnalyticsHub;
import com.reyun.tracking.utils.az;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import ads.sdk.runtime.AdSdkManager;
import app.config.params.PayManager;
import app.config.params.RemoteConfigSync;
import app.callback.ParseCallback;
import app.model.RequestInfo;
import app.model.Settings2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.util.HashMap;

public class CyveVia implements LifecycleObserver, AppPaths {


    public Context context;

    /** 上报充值的结果 */
    public void TJChargeResult(String orderID)
    {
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
            param.put(StringDecoder.decode(new byte[]{},30), az.VyoTzdMrdCxOIbNJyt());
            param.put(StringDecoder2.decode(new byte[]{},97), az.ohiXS());

            param.put(StringDecoder2.decode(new byte[]{},212), payGiftParam.get(StringDecoder2.decode(new byte[]{},216)) );
            param.put(StringDecoder.decode(new byte[]{},227), payGiftParam.get(StringDecoder.decode(new byte[]{},179)));
            param.put(StringDecoder.decode(new byte[]{},90), payGiftParam.get(StringDecoder2.decode(new byte[]{},73)) +"");
            param.put(StringDecoder.decode(new byte[]{},24), payGiftParam.get(StringDecoder2.decode(new byte[]{},29)) +"");
            param.put(StringDecoder2.decode(new byte[]{},3), payGiftParam.get(StringDecoder.decode(new byte[]{},43)));
            param.put(StringDecoder2.decode(new byte[]{},73), payGiftParam.get(StringDecoder2.decode(new byte[]{},219)));
            param.put(StringDecoder.decode(new byte[]{},17), payGiftParam.get(StringDecoder.decode(new byte[]{},96)));
            param.put(StringDecoder2.decode(new byte[]{},149), payGiftParam.get(StringDecoder2.decode(new byte[]{},215)) +"");
            param.put(StringDecoder2.decode(new byte[]{},24), payGiftParam.get(StringDecoder.decode(new byte[]{},57)) +"");
            String extend= payGiftParam.get(StringDecoder2.decode(new byte[]{},251));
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

    public void TJCustomEvent(String eventName)
    {
        AnalyticsHub.getInstance().event(context, eventName);
    }

    public void TJEventValue(String eventName, HashMap<String,String> hashMap, int du)
    {
        AnalyticsHub.getInstance().eventValue(context, eventName, hashMap, du);
    }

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


}
