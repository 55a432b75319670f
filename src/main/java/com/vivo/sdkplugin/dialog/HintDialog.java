/*
 * Shows a one-button notice as a layer: onShow reads a text from params and builds a
 * HintContentDialog with it, which uses a fixed fallback title when that text is empty. The
 * content dialog ignores the back key and sits in a plain frame on a transparent window, while the
 * layer's back handler only logs and returns true. The single button gets a
 * HintButtonClickListener.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseLayer;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class HintDialog extends BaseLayer
{
    public static class HintContentDialog extends BaseDialog
    {
        public String title;

        public HintContentDialog(Context context, String title)
        {
            super(context);

            this.title = title;
            this.initViews();
        }

        /**
         * Overriding without calling super stops the back key from closing this dialog.
         */
        @Override
        public void onBackPressed()
        {
        }

        public void initViews()
        {
            setHeaderText(StringDecoder2.decode(new byte[]{}, 88));

            // TextUtils.isEmpty is true for both null and "", so a missing params entry also gets
            // the fallback title.
            if (TextUtils.isEmpty(this.title))
            {
                this.title = StringDecoder.decode(new byte[]{}, 113);
            }
            setTitleText(this.title);
            View contentView = getTitleView();
            if (contentView instanceof TextView)
            {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 dp becomes pixels, e.g. 32 px at
                // density 2.0; only the left padding is set.
                contentView.setPadding((int)TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setPositiveButton(StringDecoder.decode(new byte[]{}, 241)).setOnClickListener(new HintButtonClickListener(this));
        }

        @Override
        public void setupContentView()
        {
            // Clears the window's own background so that only the frame set below is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogFrame dlgFrame = new DialogFrame(context, DialogFrame.Style.PLAIN);

            setContentView(dlgFrame, dlgFrame.createLayoutParams());
            contentLayout = dlgFrame;
        }
    }


    public HintDialog(Activity activity, Map params)
    {
        super(activity, params);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        Logger.info(StringDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 60));
    }

    @Override
    public int getLayerType()
    {
        return 1;
    }

    @Override
    public boolean onBackPressed()
    {
        Logger.info(StringDecoder2.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 232));
        return true;
    }

    @Override
    public void onShow()
    {
        super.onShow();

        String note = (String) params.get(StringDecoder.decode(new byte[]{}, 96));
        // The dialog is kept only in a local, so the layer holds no reference to it and onUpdate
        // has nothing to release.
        HintContentDialog dialog = new HintContentDialog(activity, note);
        dialog.show();
    }
}
