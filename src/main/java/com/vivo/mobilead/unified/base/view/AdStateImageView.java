/*
 * An image node that switches between two visual states, taken from either a pair of bitmaps or a
 * pair of drawable resource ids, and records two string attribute values for those states. The
 * constructor resolves the two attribute ids through the context's StringLoader. setAttribute
 * compares incoming keys with those ids and stores the matching values, which callers read back
 * through the getters. showFirstState and showSecondState pick index 0 or 1, prefer bitmaps over
 * drawables, and size the view to the chosen image before showing it.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdStateImageView extends NativeImage {
    /**
     * When set, this holds exactly two entries: index 0 for the first state and index 1 for the
     * second. setBitmaps ignores arrays of any other length.
     */
    private Bitmap[] bitmaps;
    private int[] drawableIds;
    private int firstStateAttrId;
    private int secondStateAttrId;
    public static class AdStateImageViewBuilder implements ViewBase.IBuilder{
        @Override
        public ViewBase build(VafContext context, ViewCache cache){
            return new AdStateImageView(context, cache);
        }
    }

    private String firstStateValue;
    private String secondStateValue;

    public AdStateImageView(VafContext context, ViewCache cache) {
        super(context, cache);
        StringLoader stringLoader = context.getStringLoader();
        // The ids resolved here are the keys that setAttribute compares against.
        firstStateAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 127), false);
        secondStateAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 52), false);
    }

    public String getFirstStateValue() {
        return firstStateValue;
    }

    public String getSecondStateValue() {
        return secondStateValue;
    }

    public void showFirstState() {
        // Bitmaps take precedence over drawableIds. The auto dimensions follow the chosen image's
        // pixel size, so switching state can change the view's size.
        if (null != this.bitmaps && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (this.drawableIds != null && drawableIds.length == 2) {
            // Drawables need a Context for Resources. A null at any step leaves the current image
            // unchanged.
            Context context = mContext.forViewConstruction();
            if (null != context) {
                Resources res = context.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(drawableIds[0]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable,false);
                    }
                }
            }
        }
    }

    public void showSecondState() {
        // Mirrors showFirstState but uses index 1.
        if (this.bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (this.drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (null != context) {
                Resources res = context.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(drawableIds[1]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable,false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        // Keys already handled by NativeImage are never overridden here.
        if (!ret) {
            if (firstStateAttrId == key) {
                this.firstStateValue = value;
                ret = true;
            }
            else if (secondStateAttrId == key) {
                this.secondStateValue = value;
                ret = true;
            }
        }
        return ret;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // A null array, or one without exactly two entries, is ignored, so an earlier valid pair
        // stays in place.
        if (null != bitmaps && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }
}
