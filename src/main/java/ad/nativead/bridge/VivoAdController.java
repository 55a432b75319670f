package ad.nativead.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.HashMap;
import java.util.List;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.ViewHolder;
import app.ads.util.runtime.IntPair;

/**
 * The vivo native express agent (message ads and native splash): loads an ad for the request's position, renders it
 * into an express view with a close button, hands it to NativeExpressListener as the SDK's express callbacks would,
 * and shows it in the request's container over the activity.
 */
public class VivoAdController {

    public final HashMap<Integer, View> mNativeViews = new HashMap<>();
    public final HashMap<Integer, IntPair> mSizes = new HashMap<>();
    public VivoNativeExpressView splashView;
    public View showingView;
    public int showAdId = -1;
    public ViewHolder mViewBinder;

    public void loadMsg(final AdRequest request) {
        final Activity activity = AdManager2.getInstance().getActivity();
        final NativeExpressListener listener = new NativeExpressListener(this, request,
                new IntPair(request.getExtraInt("width"), request.getExtraInt("height")));
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(-1, "no activity"));
            return;
        }
        final VivoNativeExpressView[] rendered = new VivoNativeExpressView[1];
        new VivoNativeAd(activity, new NativeAdParams.Builder(request.getPosId()).build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> responses) {
                if (responses == null || responses.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(-1, "no ad"));
                    return;
                }
                rendered[0] = render(activity, responses.get(0), listener);
                listener.onAdReady(rendered[0]);
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onClick(NativeResponse response) {
                listener.onAdClick(rendered[0]);
            }

            @Override
            public void onAdShow(NativeResponse response) {
                listener.onAdShow(rendered[0]);
            }
        }).loadAd();
    }

    private VivoNativeExpressView render(Activity activity, NativeResponse response, final NativeExpressListener listener) {
        final VivoNativeExpressView expressView = new VivoNativeExpressView(activity);
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(response.getTitle());
        TextView desc = new TextView(activity);
        desc.setText(response.getDesc());
        body.addView(title);
        body.addView(desc);
        RelativeLayout closeView = new RelativeLayout(activity);
        closeView.setTag(CLOSE_TAG);
        TextView close = new TextView(activity);
        close.setText("×");
        closeView.addView(close);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(expressView);
            }
        });
        body.addView(closeView);
        container.addView(body);
        expressView.addView(container);
        response.registerView(container, body);
        return expressView;
    }

    private static final String CLOSE_TAG = "vivo_express_close";

    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        return view != null ? (RelativeLayout) view.findViewWithTag(CLOSE_TAG) : null;
    }

    /** Shows the request's loaded express view (or the splash one) in the request's container. */
    public void openSplash(AdRequest request, AdHost host) {
        View view = request.getPosition() != -1 ? mNativeViews.get(request.getPosition()) : splashView;
        if (view == null) view = splashView;
        FrameLayout container = AdManager2.getInstance().findContainer(request.getContainerName());
        if (view == null || container == null) {
            request.notifyShowFailed("show", "no express ad loaded");
            return;
        }
        AdManager2.removeFromParent(view);
        container.addView(view, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER));
        showingView = view;
    }

    public void closeSplash(AdRequest request) {
        AdManager2.removeFromParent(showingView);
        showingView = null;
        splashView = null;
        request.notifyClosed();
    }

    /** A native item renders into the game's layout: the express view goes in it. */
    public void register(VivoNativeExpressView expressView, ViewGroup parent, AdRequest request) {
        if (expressView == null || parent == null) return;
        AdManager2.removeFromParent(expressView);
        parent.addView(expressView, new ViewGroup.LayoutParams(-1, -2));
        showingView = expressView;
    }

    public void clearTimeOutAd(AdRequest request) {
        View view = mNativeViews.remove(request.getPosition());
        mSizes.remove(request.getPosition());
        if (view instanceof VivoNativeExpressView) {
            ((VivoNativeExpressView) view).destroy();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
