/*
 * Configures a RoundedImageTextView from template attributes and can later swap in
 * status-dependent text and a background. The setAttribute and setRPAttribute overloads record
 * values into fields, or defer expression values to mViewCache. onParseValueFinished then converts
 * those fields, scaled by mScaleFactor, into native-view settings and shows the text. applyState
 * picks one of four state texts from the ad's status and sets either a solid color or an image
 * loaded through ImageLoader, falling back to the color if loading fails. setRealText is the
 * single path that puts text on screen.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdStatusUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class AdTextView extends NativeViewBase {
    /**
     * Zero means unset, and applyState then substitutes a decoded default. A transparent-black
     * value of 0 set through the attribute is treated the same way.
     */
    private int bgColor;

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Gravity is resolved for right-to-left layouts before the bit mapping below reads it.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(this.scaleType));

        // maxEms takes precedence: when it is not -1, maxWidth and maxHeight are not applied at
        // all. Limits are multiplied by mScaleFactor, so maxWidth 200 at scale 1.5 gives 300.
        // Integer.MAX_VALUE marks an unset limit and is skipped, so it is never scaled.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                int newWidth = (int) (maxWidth * mScaleFactor);
                nativeText.setMaxWidth(newWidth);
            }
            if (maxHeight != Integer.MAX_VALUE) {
                int newHeight = (int) (maxHeight * mScaleFactor);
                nativeText.setMaxHeight(newHeight);
            }
        }
        nativeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.borderWidth * mScaleFactor);
        // Corner radii are scaled, then truncated toward zero by the int cast.
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        // style bits: 1 bold, 2 italic, 4 underline, 8 strike-through
        int paintFlags = (styleFlags & 1) != 0 ? Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG;
        // Anti-aliasing is always on. For example, styleFlags 5 (bits 1 and 4) ends as FAKE_BOLD |
        // ANTI_ALIAS | UNDERLINE, and strike-through is added only when bit 8 is set.
        paintFlags = (styleFlags & 8) != 0 ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG : paintFlags;
        paintFlags = (styleFlags & 4) != 0 ? paintFlags | Paint.UNDERLINE_TEXT_FLAG : paintFlags;
        nativeText.setPaintFlags(paintFlags);
        if ((styleFlags & 2) != 0) {
            nativeText.setTypeface(null, Typeface.BOLD_ITALIC);
        }
        // A line count of zero or less leaves the native setting untouched.
        if (lines > 0) {
            nativeText.setLines(lines);
        }
        // ellipsizeIndex picks a TruncateAt constant by ordinal, and a negative value skips the
        // call. The field defaults to 0, so the first constant is applied unless a negative value
        // was set.
        if (ellipsizeIndex >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        // The first matching bit wins on each axis: horizontally 1 is left, 2 right and 4 center;
        // vertically 8 is top, 16 bottom and 32 center. For example, mGravity 34 (2 and 32) gives
        // RIGHT | CENTER_VERTICAL.
        int finalGravity = 0;
        if ((mGravity & 1) != 0) {
            finalGravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            finalGravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            finalGravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            finalGravity |= Gravity.TOP;
        } else if ((mGravity & 16) != 0) {
            finalGravity |= Gravity.BOTTOM;
        } else if ((mGravity & 32) != 0) {
            finalGravity |= Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(finalGravity);
        nativeText.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMult);
        // A null or empty text is shown as an empty string.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    public static class AdTextViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdTextView(context, viewCache);
        }
    }
    public void applyState(AdInfo adInfo) {
        // Without an ad or a usable Context this returns early, leaving text and background
        // untouched.
        if (adInfo == null) return;
        if (mContext == null) return;
        Context context = mContext.forViewConstruction();
        if (context == null) return;
        // Status codes 1 to 4 select the matching state text, and any other code clears the text.
        int convertedAction = AdStatusUtil.getStatus(context, adInfo);
        String convertedText = "";
        switch (convertedAction) {
            case 1:
                convertedText = this.stateText1;
                break;
            case 2:
                convertedText = this.stateText2;
                break;
            case 3:
                convertedText = this.stateText3;
                break;
            case 4:
                convertedText = this.stateText4;
                break;
            default:
                convertedText = "";
                break;
        }
        // The chosen text overwrites text, so a later onParseValueFinished shows it too.
        this.text = convertedText;
        final String src = this.bgUrl;
        int color = this.bgColor;
        if (color == 0) {
            color = ColorUtil.parseColor(StringDecoder2.decode(new byte[]{}, 74));
        }
        // Without a URL the solid color is applied at once. Otherwise the color is used only if
        // loading fails, and a successful load clears it to 0 before the image is set.
        if (com.vivo.advv.TextUtils.isEmpty(src)) {
            nativeText.setTvBg(color);
        } else {
            // A final copy lets the anonymous callback use the resolved color in onFailed.
            final int bgTextViewColor = color;
            ImageLoader.getInstance().load(src, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    nativeText.setTvBg(0);
                    nativeText.setPicBg(bitmap);
                }

                @Override
                public void onBytesLoaded(String s, byte[] bytes, File file) {
                    super.onBytesLoaded(s, bytes, file);
                    nativeText.setTvBg(0);
                    nativeText.loadImage(bytes, file);
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    nativeText.setTvBg(bgTextViewColor);
                }
            });
        }
        setRealText(this.text);
    }

    /**
     * The native view published through __mNative; every setting ends up here.
     */
    private RoundedImageTextView nativeText;
    private int textColor = Color.BLACK;
    /**
     * When true, setRealText parses the text as HTML before showing it.
     */
    private boolean html = false;
    private float lineSpacingMult = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private String text;
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    //when lineHeight is not available,the value will be Float.NaN
    private float lineHeight = Float.NaN;

    /**
     * Integer.MAX_VALUE here and -1 for maxEms are the unset values that onParseValueFinished
     * checks for.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    public int scaleType = 1;

    /**
     * Stored in pixels and scaled by mScaleFactor in onParseValueFinished, where it is passed to
     * setTextSize.
     */
    private int borderWidth;

    private int styleFlags;
    private int lines;
    private int ellipsizeIndex;
    // 状态 文字
    private String stateText1;
    private String stateText2;
    private String stateText3;
    private String stateText4;

    // 背景 url
    private String bgUrl;

    /**
     * Ids of attribute names resolved in the constructor. setAttribute checks them only after the
     * fixed numeric keys.
     */
    private int bgUrlAttrId;
    private int expressionAttrId;
    private int bgColorAttrId;
    private int altBgColorAttrId;
    private int stateText1AttrId;
    private int stateText2AttrId;
    private int stateText3AttrId;
    private int stateText4AttrId;
    public AdTextView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeText = new RoundedImageTextView(context.forViewConstruction());
        __mNative = nativeText;

        // Each name is decoded and mapped to an id through the StringLoader.
        StringLoader stringLoader = context.getStringLoader();
        bgUrlAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 71), false);
        expressionAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 118), false);
        bgColorAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 129), false);
        altBgColorAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 177), false);
        stateText1AttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 102), false);
        stateText2AttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 58), false);
        stateText3AttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 112), false);
        stateText4AttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 165), false);
    }
    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // Values accepted by Utils.isEL are deferred to mViewCache with a type code. Plain
            // text is stored directly.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    this.text = value;
                }
                ret = true;
            } else if (-675792745 == key) {
                ret = true;
            } else if(-1003668786 == key) {
                mViewCache.put(this, -1003668786, value, 1);
                ret = true;
            } else if(-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
                ret = true;
            } else if(-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
                ret = true;
            } else if(-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
                ret = true;
            }
                else if (bgUrlAttrId == key) { // 图片的 URL
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    } else {
                        this.bgUrl = value;
                    }
                    ret = true;
                }
                else if (expressionAttrId == key) {
                    // An expression is deferred, while a literal value is claimed but not stored.
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    }
                    ret = true;
                }
                else if (bgColorAttrId == key) { // 背景 颜色
                    // Both color attributes are always deferred with type code 3. The int overload
                    // then stores bgColor but drops the alternate color.
                    mViewCache.put(this, key, value, 3);
                    ret = true;
                }
                else if (altBgColorAttrId == key) {
                    mViewCache.put(this, key, value, 3);
                    ret = true;
                }
                else if (stateText1AttrId == key) { // 状态 文字
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    } else {
                        this.stateText1 = value;
                    }
                    ret = true;
                }
                else if (stateText2AttrId == key) { // 状态 文字
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    } else {
                        this.stateText2 = value;
                    }
                    ret = true;
                }
                else if (stateText3AttrId == key) { // 状态 文字
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    } else {
                        this.stateText3 = value;
                    }
                    ret = true;
                }
                else if (stateText4AttrId == key) { // 状态 文字
                    if(Utils.isEL(value)) {
                        mViewCache.put(this, key, value, 2);
                    } else {
                        this.stateText4 = value;
                    }
                    ret = true;
                }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                // The same keys as the int setAttribute, but converted with rp2px instead of
                // Utils.dp2px.
                this.borderWidth = rp2px(value);
                ret = true;
            }else if(-515807685 == key){
                lineHeight = rp2px(value);
                ret = true;
            }else if(400381634 == key){
                maxWidth = rp2px(value);
                ret = true;
            }else if(-906066005 == key){
                maxHeight = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // The float variant covers only border width and line height.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                this.borderWidth = rp2px(value);
                ret = true;
            }else if(-515807685 == key){
                lineHeight = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                // Sizes arrive in dp and are stored in pixels; onParseValueFinished scales them
                // again by mScaleFactor.
                this.borderWidth = Utils.dp2px(value);
                ret = true;
            } else if (-1063571914 == key) {
                textColor = value;
                ret = true;
            } else if (-1048634236 == key) {
                this.styleFlags = value;
                ret = true;
            } else if (102977279 == key) {
                lines = value;
                ret = true;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
                ret = true;
            } else if (506010071 == key) {
                // Any positive value enables HTML; zero or a negative value disables it.
                html = value > 0 ? true : false;
                ret = true;
            } else if (-667362093 == key) {
                // An int multiplier carries no fraction; the float overload keeps fractional
                // values.
                lineSpacingMult = value;
                ret = true;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
                ret = true;
            } else if (390232059 == key) {
                // Applied to the native view at once, not at the end of parsing.
                nativeText.setMaxLines(value);
                ret = true;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
                ret = true;
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
                ret = true;
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
                ret = true;
            } else if (-1081163577 == key) {
                maxEms = value;
                ret = true;
            } else if (-1877911644 == key) {
                scaleType = value;
                ret = true;
            } else if (bgColorAttrId == key) { // 背景 颜色
                this.bgColor = value;
                ret = true;
            } else if (altBgColorAttrId == key) {
                // Claimed, but the value is not stored.
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    // Rounded before dp conversion, so 2.6 becomes 3 dp. Line height below keeps
                    // the float.
                    this.borderWidth = Utils.dp2px(Math.round(value));
                    ret = true;
                    break;
                case -515807685:
                    this.lineHeight = Utils.dp2px(value);
                    ret = true;
                    break;
                case 506010071:
                    this.html = value > 0 ? true : false;
                    ret = true;
                    break;

                case -667362093:
                    lineSpacingMult = value;
                    ret = true;
                    break;
                case -1118334530:
                    lineSpacingExtra = value;
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    public void setRealText(String text) {
        CharSequence realText = text;
        // HTML parsing happens first. If lineHeight is set, the content is then wrapped with
        // lineHeight times mScaleFactor, so 20 at scale 1.5 gives 30.
        if (html) {
            realText = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            // The builder is created once on first use and reused by later calls.
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(realText, mScaleFactor * lineHeight);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(realText);
        }
    }
}
