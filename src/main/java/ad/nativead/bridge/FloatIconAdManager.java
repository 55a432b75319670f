/*
 * Loads, shows and closes floating icon ads from the Vivo SDK, with one UnifiedVivoFloatIconAd per
 * request stored in iconAdArray under the request's ad id. loadIconAD creates the ad and its
 * listener. openIconAd reads position parameters and shows the ad. closeIconAd, or the SDK's close
 * callback, destroys the ad and reports closure back to the AdRequest. canLoadIconAD blocks new
 * loads while a loaded icon is held, and openADed decides whether an SDK failure is reported as a
 * show failure or a load failure.
 */
package ad.nativead.bridge;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;

public class FloatIconAdManager {
    private static final String TAG = null;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Keyed by AdRequest ad id; an entry is added before loading starts and removed on close, SDK
     * failure, timeout cleanup or onDestroy.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Request waiting to be loaded; closeIconAd loads it once the current icon has been closed.
     */
    private AdRequest tADParam;
    /**
     * False from onAdReady until a close or failure, so loadIconAD ignores requests while an icon
     * is loaded.
     */
    private boolean canLoadIconAD = true;
    /**
     * Set just before showAd and cleared on the SDK close callback; onAdFailed uses it to tell a
     * show failure from a load failure.
     */
    private boolean openADed;

    /**
     * Destroys and drops the ad for this id if one is stored; unlike closeIconAd it sends no
     * callback and leaves canLoadIconAD unchanged.
     */
    public void clearTimeOutAd(AdRequest adParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.get(adParam.getAdId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            this.iconAdArray.remove(adParam.getAdId());
        }
    }

    /**
     * With no ad stored for the id, only an error is reported and no state changes.
     */
    public void closeIconAd(AdRequest adParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.get(adParam.getAdId());
        if (unifiedVivoFloatIconAd == null) {
            adParam.notifyError(StringDecoder2.decode(new byte[0], 54), StringDecoder.decode(new byte[0], 36), "", "");
            return;
        }
        adParam.notifyClosed();
        unifiedVivoFloatIconAd.destroy();
        this.iconAdArray.remove(adParam.getAdId());
        // Loading must be allowed again before the pending request below is passed on, or
        // loadIconAD would ignore it.
        this.canLoadIconAD = true;
        if (this.tADParam != null) {
            AdRequest adParam2 = this.tADParam;
            // The field is cleared before loading so the same pending request is not loaded a
            // second time if this method runs again.
            this.tADParam = null;
            loadIconAD(adParam2);
        }
    }

    /**
     * Does nothing and sends no callback when canLoadIconAD is false; otherwise builds the ad for
     * the request's position id on the SDK manager's current activity.
     */
    public void loadIconAD(AdRequest adParam) {
        if (this.canLoadIconAD) {
            AdParams params = new AdParams.Builder(adParam.getPosId()).build();
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(AdSdkManager.obtain().getActivity(), params, new UnifiedVivoFloatIconAdListener() {
                @Override
                public void onAdReady() {
                    AppLog.debug(StringDecoder2.decode(new byte[0], 96), StringDecoder.decode(new byte[0], 82) + adParam.getAdId());
                    // Blocks further loads until this icon is closed or fails.
                    FloatIconAdManager.this.canLoadIconAD = false;
                    adParam.markLoaded();
                    adParam.notifyLoaded();
                }

                @Override
                public void onAdShow() {
                    AppLog.debug(StringDecoder.decode(new byte[0], 17), StringDecoder.decode(new byte[0], 237));
                    adParam.markShown();
                    adParam.notifyShown();
                }

                @Override
                public void onAdClick() {
                    AppLog.debug(StringDecoder.decode(new byte[0], 62), StringDecoder2.decode(new byte[0], 220));
                    adParam.notifyClicked();
                }

                @Override
                public void onAdClose() {
                    AppLog.debug(StringDecoder2.decode(new byte[0], 191), StringDecoder.decode(new byte[0], 241));
                    // Cleared first so a later failure is not treated as a show failure;
                    // closeIconAd then destroys the ad and loads any pending request.
                    FloatIconAdManager.this.openADed = false;
                    FloatIconAdManager.this.closeIconAd(adParam);
                }

                @Override
                public void onAdFailed(VivoAdError adError) {
                    AppLog.debug(StringDecoder.decode(new byte[0], 34), StringDecoder2.decode(new byte[0], 131) + adError.getCode() + StringDecoder.decode(new byte[0], 22) + adError.getMsg());
                    // The entry is removed without calling destroy, and loading is allowed again.
                    FloatIconAdManager.this.iconAdArray.remove(adParam.getAdId());
                    FloatIconAdManager.this.canLoadIconAD = true;
                    // After openIconAd has called showAd, the failure is reported as a failed show
                    // followed by a close; otherwise it is reported as a failed load.
                    if (FloatIconAdManager.this.openADed) {
                        adParam.notifyShowFailed("" + adError.getCode(), adError.getMsg());
                        adParam.notifyClosed();
                        return;
                    }
                    adParam.notifyLoadFailed("" + adError.getCode(), adError.getMsg());
                }
            });
            // Stored before loadAd so the callbacks and later openIconAd or closeIconAd calls can
            // find the ad by id.
            this.iconAdArray.put(adParam.getAdId(), unifiedVivoFloatIconAd);
            unifiedVivoFloatIconAd.loadAd();
        }
    }

    /**
     * Checks the host, its activity and the stored ad in that order, and reports the first one
     * that is missing as an error.
     */
    public void openIconAd(AdRequest adParam, AdHost activity) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.get(adParam.getAdId());
        if (activity == null) {
            adParam.notifyError(StringDecoder.decode(new byte[0], 76), StringDecoder.decode(new byte[0], 161), "", "");
        } else if (activity.getActivity() == null) {
            adParam.notifyError(StringDecoder.decode(new byte[0], 57), StringDecoder.decode(new byte[0], 223), "", "");
        } else if (unifiedVivoFloatIconAd == null) {
            adParam.notifyError(StringDecoder2.decode(new byte[0], 175), StringDecoder.decode(new byte[0], 70), "", "");
        } else {
            String widthParam = adParam.getParam(StringDecoder.decode(new byte[0], 210));
            // An empty parameter gives -2, the value of FrameLayout.LayoutParams.WRAP_CONTENT; a
            // non-numeric one makes Integer.parseInt throw NumberFormatException.
            int parseInt = widthParam.length() > 0 ? Integer.parseInt(widthParam) : -2;
            String heightParam = adParam.getParam(StringDecoder2.decode(new byte[0], 164));
            int parseInt2 = heightParam.length() > 0 ? Integer.parseInt(heightParam) : -2;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parseInt, parseInt2);
            String leftParam = adParam.getParam(StringDecoder.decode(new byte[0], 149));
            // Left and top use the same -2 default, so with left "30" and an empty top the icon is
            // shown at x 30, y -2.
            int parseInt3 = leftParam.length() > 0 ? Integer.parseInt(leftParam) : -2;
            String topParam = adParam.getParam(StringDecoder.decode(new byte[0], 40));
            int parseInt4 = topParam.length() > 0 ? Integer.parseInt(topParam) : -2;
            layoutParams.setMargins(parseInt3, parseInt4, -1, -1);
            AppLog.debug(StringDecoder.decode(new byte[0], 154), StringDecoder2.decode(new byte[0], 73) + adParam.getType() + StringDecoder2.decode(new byte[0], 34) + parseInt3 + StringDecoder.decode(new byte[0], 139) + parseInt4 + StringDecoder.decode(new byte[0], 39) + parseInt + StringDecoder.decode(new byte[0], 234) + parseInt2);
            // Set before showAd so a failure raised while showing reaches the show-failure branch
            // of onAdFailed.
            this.openADed = true;
            unifiedVivoFloatIconAd.showAd(activity.getActivity(), parseInt3, parseInt4);
        }
    }

    /**
     * Destroys every stored ad and empties the map; the flags and the pending request are left as
     * they are.
     */
    public void onDestroy() {
        for (int i = 0; i < this.iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = this.iconAdArray.valueAt(i);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        this.iconAdArray.clear();
    }
}
