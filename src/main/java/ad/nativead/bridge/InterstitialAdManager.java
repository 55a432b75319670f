/*
 * Bridges AdRequest objects to vivo unified interstitial ads. loadAd builds one ad per request,
 * stores it in adMap under the request id, and starts either a plain or a video load depending on
 * the request type. showAd later looks the ad up by that same id and shows it, or reports a show
 * failure if nothing is stored. SDK callbacks forward ready, click, show, close and error events
 * to the request. The close, load-failure and video-error paths remove the map entry, so a
 * finished request cannot be shown again.
 */
package ad.nativead.bridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;
import app.report.AdSessionHolder;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;
import app.strings.StringTableA;
import app.strings.StringTableB;

public class InterstitialAdManager {
    /**
     * Keyed by AdRequest.getRequestId(). An entry lives from loadAd until close, load failure,
     * video error, destroyAd or removeAd, and a second loadAd with the same id replaces the
     * earlier ad.
     */
    public SparseArray<UnifiedVivoInterstitialAd> adMap = new SparseArray<>();

    /**
     * Returns the live map itself, so callers can see and change the entries this manager uses.
     */
    public static SparseArray getAdMap(InterstitialAdManager manager) {
        return manager.adMap;
    }

    /**
     * The ad is put into adMap before the load starts, so any callback triggered by the load finds
     * the entry it removes. The type check here must agree with the one in showAd, or a plain ad
     * would be shown through the video call or the reverse.
     */
    public void loadAd(AdRequest adRequest) {
        String adId = adRequest.getAdUnitId();
        AdParams.Builder builder = new AdParams.Builder(adId);
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(AdSdkManager.obtain().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // The single SDK ready signal is reported to the request as both loaded and ready.
                AppLog.debug(StringTableA.decode(new byte[0], 61), StringTableB.decode(new byte[0], 14));
                if (adRequest != null) {
                    adRequest.notifyLoaded();
                    adRequest.notifyReady();
                }
            }

            @Override
            public void onAdClose() {
                AppLog.debug(StringTableB.decode(new byte[0], 93), StringTableB.decode(new byte[0], 158));
                if (adRequest != null) {
                    // Closing goes through destroyAd, which notifies closed, finishes the request
                    // and drops its map entry.
                    InterstitialAdManager.this.destroyAd(adRequest);
                }
            }

            @Override
            public void onAdClick() {
                AppLog.debug(StringTableA.decode(new byte[0], 76), StringTableB.decode(new byte[0], 253));
                if (adRequest != null) {
                    adRequest.notifyClicked();
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                AppLog.debug(StringTableA.decode(new byte[0], 175), StringTableA.decode(new byte[0], 111) + error.toString());
                if (adRequest != null) {
                    // The numeric error code is turned into a string by concatenation and passed
                    // with the SDK message.
                    adRequest.notifyLoadFailed(StringTableA.decode(new byte[0], 92), "", "" + error.getCode(), error.getMsg());
                    // With the entry gone, a later showAd for this request reports a show failure
                    // instead of using the failed ad.
                    InterstitialAdManager.this.adMap.remove(adRequest.getRequestId());
                }
            }

            @Override
            public void onAdShow() {
                AppLog.debug(StringTableB.decode(new byte[0], 231), StringTableB.decode(new byte[0], 160));
                if (adRequest != null) {
                    adRequest.notifyShown();
                }
                // Stores the shown request's session id in a shared static field, so the most
                // recently shown ad's session replaces any earlier one.
                AdSessionHolder.sessionId = adRequest.getSessionId();
                AppLog.trace(StringTableA.decode(new byte[0], 68), StringTableA.decode(new byte[0], 197) + AdSessionHolder.sessionId);
            }
        });
        // Most video callbacks only log; onVideoError is the one that changes request or map
        // state.
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                AppLog.trace(StringTableB.decode(new byte[0], 194), StringTableA.decode(new byte[0], 226));
            }

            @Override
            public void onVideoPause() {
                AppLog.trace(StringTableA.decode(new byte[0], 187), StringTableA.decode(new byte[0], 29));
            }

            @Override
            public void onVideoError(VivoAdError error) {
                AppLog.trace(StringTableA.decode(new byte[0], 119), StringTableA.decode(new byte[0], 253) + error.getCode() + StringTableB.decode(new byte[0], 245) + error.getMsg());
                // A video error ends the request: it is told of the error, finished, and removed
                // from the map, without a closed notification.
                if (adRequest != null) {
                    adRequest.notifyVideoError("", error.getMsg());
                    adRequest.finish();
                    InterstitialAdManager.this.adMap.remove(adRequest.getRequestId());
                }
            }

            @Override
            public void onVideoCompletion() {
                AppLog.trace(StringTableB.decode(new byte[0], 221), StringTableB.decode(new byte[0], 173));
            }

            @Override
            public void onVideoCached() {
                AppLog.trace(StringTableA.decode(new byte[0], 169), StringTableB.decode(new byte[0], 54));
            }

            @Override
            public void onVideoPlay() {
                AppLog.trace(StringTableB.decode(new byte[0], 16), StringTableA.decode(new byte[0], 253));
            }
        });
        this.adMap.put(adRequest.getRequestId(), interstitialAd);
        // Only an exact match takes the plain load path; every other type uses loadVideoAd.
        if (TextUtils.equals(adRequest.getType(), StringTableA.decode(new byte[0], 147))) {
            interstitialAd.loadAd();
        } else {
            interstitialAd.loadVideoAd();
        }
    }

    /**
     * Requires an earlier loadAd with the same request id. The video path needs the host's
     * activity, while the plain path does not use it.
     */
    public void showAd(AdRequest adRequest, AdHost adHost) {
        AppLog.trace(StringTableA.decode(new byte[0], 166), StringTableA.decode(new byte[0], 42) + adRequest.getRequestId());
        UnifiedVivoInterstitialAd interstitialAd = this.adMap.get(adRequest.getRequestId());
        if (interstitialAd != null) {
            if (TextUtils.equals(adRequest.getType(), StringTableB.decode(new byte[0], 156))) {
                interstitialAd.showAd();
                return;
            } else {
                interstitialAd.showVideoAd(adHost.getActivity());
                return;
            }
        }
        // Reached only when no ad is stored for the id, for example if it was never loaded, or was
        // already closed or failed.
        if (adRequest != null) {
            adRequest.notifyShowFailed(StringTableA.decode(new byte[0], 193), StringTableA.decode(new byte[0], 80), "", "");
        }
    }

    /**
     * Notifies closed before finishing, then forgets the ad. A null request is ignored.
     */
    public void destroyAd(AdRequest adRequest) {
        if (adRequest != null) {
            adRequest.notifyClosed();
            adRequest.finish();
            this.adMap.remove(adRequest.getRequestId());
        }
    }

    /**
     * Unlike destroyAd, this drops the entry without notifying or finishing the request.
     */
    public void removeAd(AdRequest adRequest) {
        if (adRequest != null) {
            this.adMap.remove(adRequest.getRequestId());
        }
    }
}
