package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the vivo ad SDK's template engine node: a template element that takes attributes by id
 * and stands for a native view. The one attribute it keeps itself is "actionParam".
 */
public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    private static final int ACTION_PARAM = "actionParam".hashCode();
    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected View __mNative;
    private String actionParam;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public View getNativeView() {
        return __mNative;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void onParseValueFinished(float scaleFactor) {
    }

    public void reset() {
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        if (key == ACTION_PARAM) {
            actionParam = value;
            return true;
        }
        return false;
    }
}
