package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the vivo ad SDK's template engine node: a template element that takes attributes by id
 * and stands for a native view, with its gravity, scale and corner radii. The one attribute it keeps itself
 * is "actionParam"; a node also has its template name, action and visibility (0 invisible, 1 visible, 2 gone).
 */
public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    private static final int ACTION_PARAM = "actionParam".hashCode();
    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected View __mNative;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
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

    public boolean isRtl() {
        return mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    protected int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    /** The template's values are final: the node takes the scale of the template. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** An attribute in "rp" (1/750 of the screen width). */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        if (key == ACTION_PARAM) {
            actionParam = value;
            return true;
        }
        return false;
    }

    private String name;
    private String action;
    private boolean autoDL;
    private int visibility = 1;

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    /** The node of this name in this node's tree (this node itself, or one of a layout's children). */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(this.name) ? this : null;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public int getVisibility() {
        return visibility;
    }

    public int decideFinalVisibility() {
        return visibility;
    }

    public void setShaderPaint(Paint paint) {
        if (__mNative != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            __mNative.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (__mNative != null) {
            __mNative.setBackground(new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }
}
