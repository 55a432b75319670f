/*
 * Wraps one NativeAdController behind a lazily created shared instance, so callers can fetch,
 * store, remove, open, close and dispatch native ads without handling controller failures. Every
 * ad method first checks that the controller exists. It then forwards its arguments to the
 * matching controller call inside a try block. When the controller is missing or the call throws,
 * the method returns null, false or nothing.
 */
package ad.nativeproxy;

import app.ads.platform.nativead.AdItem;
import adsdk.core.ad.nativead.controller.NativeAdController;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;

/**
 * 原生广告代理类
 * 为原生广告提供单例访问接口，简化调用
 */
public class NativeAdProxy {
    /**
     * Log tag used by dispatchAd on failure and by removeNativeData on every call.
     */
    public static   String  TAG = "NativeDispachProxy";
    public static   NativeAdProxy instance;

    // Fields
    public NativeAdController nativeApi;

    public NativeAdProxy() {
        this.nativeApi = null;
        
        // If construction throws an Exception, nativeApi stays null, and every ad method below
        // then returns its default without reaching a controller.
        try {
            this.nativeApi = new NativeAdController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单例实例
     * @return 本类实例
     */
    public static NativeAdProxy getInstance() {
        // The instance is built on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    /**
     * 获取原生广告数据
     * @param adId 广告ID
     * @return 原生广告数据，如果未初始化或出错则返回null
     */
    public Object getNativeData(int adId) {
        if (this.nativeApi == null) {
            return null;
        }
        try {
            // Errors as well as Exceptions are caught, so null means either no controller or a
            // failed lookup.
            return this.nativeApi.getNativeDataById(adId);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * 分发原生广告
     * @param request 广告请求
     * @param host 广告主机
     * @return 始终返回false
     */
    public boolean dispatchAd(AdRequest request, AdHost host) {
        if (nativeApi == null) {
            return false;
        }
        try {
            nativeApi.dispatchNativeAd(request, host);
        } catch (Throwable t) {
            // The failure message is appended to a fixed prefix and logged under TAG before the
            // stack trace is printed.
            AppLog.trace(TAG, StringDecoder.decode(new byte[]{}, 236) + t.getMessage());
            t.printStackTrace();
        }
        // Every path returns false, including a dispatch that completed, so the result says
        // nothing about the outcome.
        return false;
    }

    /**
     * 关闭指定的原生广告
     * @param adId 广告ID
     */
    public void closeNativeAdById(int adId) {
        if (nativeApi == null) {
            return;
        }
        try {
            nativeApi.closeNativeAdById(adId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 关闭指定位置的原生广告
     * @param location 广告位置
     */
    public void closeNativeAd(String location) {
        if (nativeApi == null) {
            return;
        }
        try {
            // Unlike closeNativeAdById, a failure here is discarded without printing a stack
            // trace.
            nativeApi.closeNativeAD(location);
        } catch (Throwable t) {
        }
    }

    /**
     * 关闭嵌入式广告
     * @param request 广告请求
     * @return 如果关闭成功返回true，否则返回false
     */
    public boolean closeEmbeddedAd(AdRequest request) {
        if (nativeApi == null) {
            return false;
        }
        try {
            return nativeApi.closeEmbeddedAd(request);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 保存原生广告数据
     * @param adId 广告ID
     * @param data 原生广告数据
     */
    public void putNativeData(int adId, Object data) {
        if (this.nativeApi == null) {
            return;
        }
        try {
            // Failures while storing are discarded silently, so callers cannot tell whether the
            // data was kept.
            this.nativeApi.putNativeData(adId, data);
        } catch (Throwable t) {
        }
    }

    /**
     * 打开嵌入式广告
     * @param adData 广告数据
     * @param callback 广告回调
     * @return 如果打开成功返回true，否则返回false
     */
    public boolean openEmbeddedAd(AdItem adData, AdHost callback) {
        if (nativeApi == null) {
            return false;
        }
        try {
            // The controller's own result is passed through, and any throwable becomes false.
            return nativeApi.openEmbeddedAd(adData, callback);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 事件回调
     * @param eventId 事件ID
     */
    public void eventCallback(int eventId) {
        if (nativeApi == null) {
            return;
        }
        try {
            // The second and third arguments are fixed at 1 and null, so callers only choose the
            // event id.
            this.nativeApi.eventCallBack(eventId, 1, null);
        } catch (Throwable t) {
        }
    }

    /**
     * 移除原生广告数据
     * @param adId 广告ID
     */
    public void removeNativeData(int adId) {
        // The trace is written before the null check, so it appears even when no controller
        // exists.
        AppLog.trace(TAG, StringDecoder.decode(new byte[]{}, 100));
        if (nativeApi == null) {
            return;
        }
        try {
            nativeApi.removeNativeData(adId);
        } catch (Throwable t) {
        }
    }


}
