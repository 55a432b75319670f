package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's template engine event: the node, its container and view, and where it was touched. */
public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, IContainer container, View view) {
        mVB = vb;
        mContainer = container;
        mView = view;
    }
}
