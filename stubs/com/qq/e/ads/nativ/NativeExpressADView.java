// Stand-in for the GDT SDK native express ad view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private String token;
    private boolean exposed;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, String token) {
        this(context, listener);
        this.token = token;
    }

    // The ad's content would come from the GDT server: a view of an ad that a token names shows a plain ad (the
    // token), is exposed when it is first on a window and clicked when tapped; a view of no ad fails to render.
    public void render() {
        if (token == null) {
            listener.onRenderFail(this);
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(token);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(NativeExpressADView.this);
            }
        });
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (token != null && !exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
