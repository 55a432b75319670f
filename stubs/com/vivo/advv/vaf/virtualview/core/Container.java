package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the vivo ad SDK's template engine container: the native view that shows a template's root node. */
public class Container extends FrameLayout implements IContainer {
    private final ViewBase root;

    public Container(Context context, ViewBase root) {
        super(context);
        this.root = root;
        View view = root.getNativeView();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return root;
    }
}
