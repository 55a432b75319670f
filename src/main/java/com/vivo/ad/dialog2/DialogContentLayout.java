/*
 * Caps the measured height by rewriting the height spec before LinearLayout measures its children.
 */
package com.vivo.ad.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The vertical content of ItemListDialog, never taller than the height it is given. */
public class DialogContentLayout extends LinearLayout {
    private final int maxHeight;

    public DialogContentLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // With maxHeight 600: EXACTLY 800 becomes AT_MOST 600, AT_MOST 400 is kept, and
        // UNSPECIFIED becomes AT_MOST 600. A maxHeight of 0 or less turns the cap off.
        if (maxHeight > 0 && (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
