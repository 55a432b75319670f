/*
 * Receives the SDK's native load results for one AdRequest and turns the first response into a
 * VideoAdItem the request can display. It copies the response fields onto the item and attaches
 * close and layout callbacks that lead back to the owning NativeAdManager. It then branches on
 * material mode: mode 1 needs image urls, mode 4 builds a video view whose media events go to the
 * item's video callback, and other modes need images unless the request type is exempt. A stored
 * item goes into the manager's item map; no-ad results, clicks and impressions are reported on the
 * request.
 */
package ad.nativead.bridge;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import ads.sdk.runtime.AdSdkManager;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.util.runtime.AppLog;
import app.bitmap.cache.ImageCache;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * This is the owning manager, and AdCloseCallback reaches its maps through this field.
     */
    public final NativeAdManager manager;
    /**
     * A new listener is created for each loadNativeAD call, so each one serves exactly one
     * request.
     */
    public final AdRequest request;

    public NativeAdLoadListener(NativeAdManager manager, AdRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The request is marked loaded before the list is checked, so an empty result is still
        // marked loaded before it is reported as a failure.
        request.markLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used, and any further responses are ignored.
            NativeResponse nativeResponse = list.get(0);
            final VideoAdItem videoAdItem = new VideoAdItem(AdManager2.getInstance().getApplication(), this.request);
            // The cover arrives asynchronously, so setCover may run after the item is already
            // handed to the request. A failed load only logs and leaves the cover unset.
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                ImageCache.sharedInstance().loadBitmapDefault(AdManager2.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        videoAdItem.setCover(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        Log.e(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 41));
                    }
                });
            }

            // Response fields land in differently named item fields: the icon url goes into desc
            // text, the title into the video url and the description into the click url. The
            // response itself is kept as the tag so registerView can cast it back.
            String iconUrl = nativeResponse.getIconUrl();
            if (iconUrl != null) {
                videoAdItem.setDescText(iconUrl);
            }

            videoAdItem.setTag(nativeResponse);
            videoAdItem.setVideoUrl(nativeResponse.getTitle());
            videoAdItem.setClickUrl(nativeResponse.getDesc());
            // App status selects one of three action strings: 0 and 1 each have their own, and any
            // other value, such as 2, takes the default.
            int os = nativeResponse.getAPPStatus();
            switch(os) {
                case 0:
                    videoAdItem.setActionUrl(StringDecoder.decode(new byte[]{}, 157));
                    break;
                case 1:
                    videoAdItem.setActionUrl(StringDecoder2.decode(new byte[]{}, 171));
                    break;
                default:
                    videoAdItem.setActionUrl(StringDecoder.decode(new byte[]{}, 121));
            }

            // Both callbacks hold this listener, which gives later close and layout events a path
            // to the manager and this request.
            request.setCloseCallback(new AdCloseCallback(this));
            videoAdItem.setLayoutListener(new ViewRegisterCallback(this, videoAdItem));
            int materialMode = nativeResponse.getMaterialMode();
            // The default branch is written first, but it still handles every material mode other
            // than 4 and 1.
            switch(materialMode) {
                default:
                    // For this request type the title set here may be overwritten just below by an
                    // image-count title.
                    if (TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 99))) {
                        videoAdItem.setTitleText(StringDecoder.decode(new byte[]{}, 49));
                    }

                    // A different title is used when there is more than one image url than when
                    // there is exactly one.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        if (nativeResponse.getImgUrl().size() > 1) {
                            videoAdItem.setTitleText(StringDecoder.decode(new byte[]{}, 206));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            videoAdItem.setTitleText(StringDecoder.decode(new byte[]{}, 224));
                        }

                        videoAdItem.addImageUrls(nativeResponse.getImgUrl());
                    } else if (!TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 228))) {
                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 76));
                        request.reportFailureDetail(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 199), "", "");
                        // Returning here skips both setAdItem and the put into mNativeBeans.
                        return;
                    }

                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 132) + request.getId());
                    request.setAdItem(videoAdItem);
                    break;
                case 4:
                    // Images are optional in video mode, but the title is always set, and
                    // registerView compares the title to decide whether to register the item's
                    // NativeVideoView.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        videoAdItem.addImageUrls(nativeResponse.getImgUrl());
                    }

                    videoAdItem.setTitleText(StringDecoder2.decode(new byte[]{}, 238));

                    // The video view is built on the SDK's application context and stored on the
                    // item, and registerView later reads it back with getAdView.
                    final NativeVideoView nativeVideoView = new NativeVideoView(AdSdkManager.obtain().getApplication());
                    videoAdItem.setAdView(nativeVideoView);
                    // Each media event is forwarded only when the item has a video callback set;
                    // otherwise the event is only logged.
                    nativeVideoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 149));
                            if (videoAdItem.getVideoCallback() != null) {
                                // A start is reported as two calls in order: load first, then
                                // start play.
                                videoAdItem.getVideoCallback().onVideoLoad();
                                videoAdItem.getVideoCallback().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            AppLog.debug(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 50));
                            if (videoAdItem.getVideoCallback() != null) {
                                videoAdItem.getVideoCallback().onVideoAdPaused();
                            }

                        }

                        @Override
                        public void onVideoCompletion() {
                            AppLog.verbose(StringDecoder.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 197));
                            if (videoAdItem.getVideoCallback() != null) {
                                videoAdItem.getVideoCallback().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 237));
                        }

                        @Override
                        public void onVideoPlay() {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 221));
                            if (videoAdItem.getVideoCallback() != null) {
                                // A resumed play is reported as continue-play, separate from the
                                // first start.
                                videoAdItem.getVideoCallback().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError error) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 203) + error.getCode() + StringDecoder2.decode(new byte[]{}, 103) + error.getMsg());
                            if (videoAdItem.getVideoCallback() != null) {
                                // The SDK's error code and message are passed through unchanged.
                                videoAdItem.getVideoCallback().onVideoError(error.getCode(), error.getMsg());
                            }
                        }
                    });

                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 172) + request.getId());
                    request.setAdItem(videoAdItem);
                    break;
                case 1:
                    // Image mode needs at least one url. With none it calls reportFailure rather
                    // than reportFailureDetail and stores nothing.
                    if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                        request.reportFailure(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 124));
                        return;
                    }

                    if (nativeResponse.getImgUrl().size() > 1) {
                        videoAdItem.setTitleText(StringDecoder.decode(new byte[]{}, 250));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        videoAdItem.setTitleText(StringDecoder2.decode(new byte[]{}, 93));
                    }

                    videoAdItem.addImageUrls(nativeResponse.getImgUrl());
                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 191) + request.getId());
                    request.setAdItem(videoAdItem);
            }

            // Only the branches that did not return reach this put; AdCloseCallback or
            // clearTimeOutAd remove the entry again.
            manager.mNativeBeans.put(request.getId(), videoAdItem);
        } else {
            // A null or empty list is reported as a failure with empty code and message slots.
            AppLog.debug(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 100));
            request.reportFailureDetail(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 212), "", "");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 90) + error.getErrorCode() + StringDecoder2.decode(new byte[]{}, 165) + error.getErrorMsg());
        // The SDK error code is converted to a string for the third slot and the message fills the
        // fourth, while the second slot stays empty.
        request.reportFailureDetail(StringDecoder2.decode(new byte[]{}, 254), "", error.getErrorCode() + "", error.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse response) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 148));
        // Clicks and impressions are passed straight on to the request for reporting.
        request.reportClick();
    }

    @Override
    public void onAdShow(NativeResponse response) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 89));
        request.reportShow();
    }
}
