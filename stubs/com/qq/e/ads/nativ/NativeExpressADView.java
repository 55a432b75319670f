// Stand-in for the GDT SDK native express ad view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ads.comm.plugin.util.AdEventReporter;
import com.qq.ads.comm.plugin.util.AdImageHelper;
import com.qq.ads.comm.plugin.util.AppInfoParser;
import com.qq.ads.comm.plugin.util.ReportUtil;
import com.qq.ads.comm.plugin.util.SwitchUtil;
import com.qq.e.comm.plugin.ad.AdInfoCore;
import com.qq.e.comm.plugin.model.AdPlacementType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONObject;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private String token;
    private JSONObject ad;
    private ReportParams params;
    private boolean exposed;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, String token, JSONObject ad,
                        ReportParams params) {
        this(context, listener);
        this.token = token;
        this.ad = ad;
        this.params = params;
    }

    // The ad's content is GDT's own: a view of a loaded ad shows its type's picture (AdImageHelper) and the token
    // that named it; it is exposed when first on a window (the ad's report URL is hit, ReportUtil) and clicked when
    // tapped (the monitor hears the click's target, SwitchUtil); a view of no ad fails to render.
    public void render() {
        if (ad == null) {
            listener.onRenderFail(this);
            return;
        }
        LinearLayout content = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(token);
        content.addView(text);
        ImageView picture = new ImageView(getContext());
        AdImageHelper.showTypeImage(picture, AdPlacementType.NATIVE);
        content.addView(picture);
        addView(content);
        setOnClickListener(v -> {
            AdEventReporter.reportAdClicked(new BaseAdInfo());
            SwitchUtil.reportEvent(AppInfoParser.getTargetUrl(ad));
            listener.onADClicked(NativeExpressADView.this);
        });
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && !exposed) {
            exposed = true;
            AdEventReporter.reportAdExposure(params);
            ReportUtil.reportFromObject(new AdInfoCore(), ad);
            listener.onADExposure(this);
        }
    }
}
