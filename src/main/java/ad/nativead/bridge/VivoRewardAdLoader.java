/*
 * Bridges the Vivo reward-video SDK to the app's AdRequest callbacks. loadAd builds one SDK ad per
 * request, stores it in loadedAds under the request id, and forwards load, click, show and close
 * events to that request. showAd must follow a load: it finds the stored ad, attaches a media
 * listener and shows it on the host activity, or reports an error and a close if no ad is stored.
 * The reward-verify callback sets rewardVerified, and closeAd reads that flag to report either a
 * reward or an error before closing. The flag belongs to the loader, not to a request.
 */
package ad.nativead.bridge;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.nativeproxy.AdRequest;
import ads.sdk.runtime.AdSdkManager;
import ad.nativeproxy.AdHost;
import app.report.AdSessionHolder;
import app.ads.util.runtime.AppLog;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class VivoRewardAdLoader {

    // Set once the Vivo SDK confirms the reward for the ad being shown.
    public boolean rewardVerified = false;

    // Loaded ads keyed by request id.
    public SparseArray<UnifiedVivoRewardVideoAd> loadedAds = new SparseArray<>();

    /**
     * Static setter called from the anonymous SDK listener; it returns the value it stored.
     */
    public static boolean setRewardVerified(VivoRewardAdLoader loader, boolean verified) {
        loader.rewardVerified = verified;
        return verified;
    }

    /**
     * Always returns false; nothing in this class checks it.
     */
    public boolean isSupported() {
        return false;
    }

    /**
     * Does nothing; stored ads leave loadedAds only through closeAd or removeAd.
     */
    public void release() {
    }

    public void loadAd(final AdRequest request) {
        // The request's position id is the only setting passed to the SDK.
        AdParams.Builder builder = new AdParams.Builder(request.getPositionId());
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(AdSdkManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLog.debug(AltStringDecoder.decode(new byte[]{}, 237), AltStringDecoder.decode(new byte[]{}, 236) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 45) + vivoAdError.getMsg());
                // The numeric SDK code becomes a string by concatenation with "", so code 3 is
                // passed as "3".
                request.notifyLoadFailed(AltStringDecoder.decode(new byte[]{}, 43), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 135), AltStringDecoder.decode(new byte[]{}, 165));
                request.notifyClick();
            }

            @Override
            public void onAdReady() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 220), AltStringDecoder.decode(new byte[]{}, 29) + request.getRequestId());
                // The request is marked loaded before success is reported.
                request.markLoaded();
                request.notifyLoadSuccess();
            }

            @Override
            public void onAdClose() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 138));
                // Close goes through closeAd, which turns rewardVerified into a reward or an error
                // and drops the stored ad.
                VivoRewardAdLoader.this.closeAd(request);
            }

            @Override
            public void onAdShow() {
                AppLog.debug(AltStringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 128));
                request.notifyShow();
                // A static holder keeps the session id, and each show overwrites the previous
                // value.
                AdSessionHolder.sessionId = request.getSessionId();
                AppLog.trace(StringDecoder.decode(new byte[]{}, 16), AltStringDecoder.decode(new byte[]{}, 10) + AdSessionHolder.sessionId);
            }

            @Override
            public void onRewardVerify() {
                // Only records the verification; the reward itself is reported when the ad closes.
                VivoRewardAdLoader.setRewardVerified(VivoRewardAdLoader.this, true);
            }
        });
        // The ad is stored before loading starts, so the entry exists when any callback arrives; a
        // later request with the same id replaces it.
        this.loadedAds.put(request.getRequestId(), unifiedVivoRewardVideoAd);
        unifiedVivoRewardVideoAd.loadAd();
    }

    public void closeAd(AdRequest request) {
        // A reward is reported only if verification came before close; either way notifyClose
        // follows.
        if (this.rewardVerified) {
            request.notifyReward();
        } else {
            request.notifyError(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 226), "", "");
        }
        request.notifyClose();
        // Removing an absent key from a SparseArray has no effect.
        this.loadedAds.remove(request.getRequestId());
    }

    public void showAd(final AdRequest request, AdHost showContext) {
        // The flag is cleared before each show, so a verification from an earlier ad cannot reward
        // this one.
        this.rewardVerified = false;
        AppLog.trace(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 100) + request.getRequestId());
        // Null if the request never loaded, has already closed, or was removed.
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = this.loadedAds.get(request.getRequestId());
        if (unifiedVivoRewardVideoAd != null) {
            unifiedVivoRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    AppLog.debug(AltStringDecoder.decode(new byte[]{}, 216), AltStringDecoder.decode(new byte[]{}, 126));
                }

                @Override
                public void onVideoPlay() {
                    AppLog.debug(AltStringDecoder.decode(new byte[]{}, 35), AltStringDecoder.decode(new byte[]{}, 173));
                }

                @Override
                public void onVideoPause() {
                    AppLog.debug(AltStringDecoder.decode(new byte[]{}, 20), AltStringDecoder.decode(new byte[]{}, 224));
                }

                @Override
                public void onVideoCompletion() {
                    AppLog.debug(AltStringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 240));
                    AppLog.debug(AltStringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 91) + request.getRequestId());
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 208) + vivoAdError.toString());
                    request.notifyError(AltStringDecoder.decode(new byte[]{}, 19), "", vivoAdError.getCode() + AltStringDecoder.decode(new byte[]{}, 106), vivoAdError.getMsg());
                    // This path reports an error and a close directly without calling closeAd, so
                    // no reward is sent and the ad stays in loadedAds.
                    request.notifyClose();
                }

                @Override
                public void onVideoCached() {
                }
            });
            unifiedVivoRewardVideoAd.showAd(showContext.getActivity());
        } else {
            // With no stored ad, the request still gets an error followed by a close.
            request.notifyError(AltStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 217), "", "");
            request.notifyClose();
        }
    }

    public void resetState() {
    }

    public void removeAd(AdRequest request) {
        // Drops the stored ad without notifying the request.
        this.loadedAds.remove(request.getRequestId());
    }
}
