/*
 * Builds a vertical, horizontally centred ad tile from a rounded cover image, a one-line title and
 * an action button, then fills it from an ad record. Sizes depend on whether the screen mode reads
 * as landscape at the moment the views are built. Clicks on the tile itself, the cover or the
 * button all reach one item listener, tagged with the item type. The tile's own click reuses
 * coordinates saved from the last finger lift, while the cover and button pass their own. bindAd
 * shows a cached bitmap for static covers and loads animated covers asynchronously.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.ui.drawable.ShapeDrawableFactory;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdMaterialUtils;
import com.vivo.mobilead.util.AssetBitmapUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

/**
 * 可将其添加到其他界面实现作为一个ItemView;
 */
public class AdWidgetItemView extends LinearLayout {

    private RoundImageView coverImage;
    private TextView titleView;
    private AdActionButton actionButton;
    /**
     * Computed once in initViews, so a later rotation does not resize the children.
     */
    private boolean landscape;

    private OnADWidgetItemClickListener itemClickListener;
    /**
     * Passed back unchanged in every click callback. Only the two-argument constructor sets it, so
     * it stays 0 when the other constructors are used.
     */
    private int itemType;
    /**
     * Last ACTION_UP position relative to this view, with the two fields below holding the
     * on-screen position. They are kept for the tile's own click, which receives no coordinates.
     */
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;


    /**
     * 可将其添加到其他界面实现作为一个ItemView;
     *
     * @param context  上下文
     * @param itemType 条目类型，点击回调时回传
     */
    public AdWidgetItemView(Context context, int itemType) {
        // Delegation builds the child views first and assigns itemType afterward. This works
        // because the listeners read the field only when a click happens.
        this(context, null);
        this.itemType = itemType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is recorded, and it is recorded before super runs, because the click that
        // super dispatches for ACTION_UP reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(Context context) {
        this.landscape = ScreenUtils.getScreenMode(context) == 1;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Coordinates are truncated to int. The last flag is always false for a tile
                    // click, whereas the cover and button listeners forward their own flag.
                    itemClickListener.onClick(v, itemType, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false);
                }
            }
        });

        coverImage = new RoundImageView(context, ScreenUtils.dp2px(context, 13));
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Covers are 58.3dp square in landscape and 48.6dp in portrait. At 3x density that is
        // roughly 175px or 146px, depending on how dp2px rounds.
        int sideSize = landscape ? ScreenUtils.dp2px(context, 58.3f) : ScreenUtils.dp2px(context, 48.6f);
        LayoutParams coverLayoutParams = new LayoutParams(sideSize, sideSize);

        coverImage.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, itemType, rawX, rawY, x, y, clickFlag);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // With at most 5 ems, one line and an end ellipsis, a long title is shortened rather than
        // wrapping or widening the tile.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 238)));
        LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = ScreenUtils.dp2px(context, 6);

        actionButton = new AdActionButton(context);
        actionButton.setBackground(ShapeDrawableFactory.createRoundRectDrawable(context, 13f, StringDecoder.decode(new byte[]{}, 127)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 6)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams buttonLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 54), ScreenUtils.dp2px(context, 24));
        buttonLayoutParams.topMargin = ScreenUtils.dp2px(context, 6);
        // The button is 54dp wide in both modes. Landscape makes it 26dp tall with an 8dp gap
        // above it; portrait makes it 24dp tall with a 6dp gap.
        if (landscape) {
            buttonLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 54), ScreenUtils.dp2px(context, 26));
            buttonLayoutParams.topMargin = ScreenUtils.dp2px(context, 8);
        } else {
            buttonLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 54), ScreenUtils.dp2px(context, 24));
            buttonLayoutParams.topMargin = ScreenUtils.dp2px(context, 6);
        }

        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, itemType, rawX, rawY, x, y, clickFlag);
                }
            }
        });

        // The order of the calls sets the vertical stack: cover, then title, then button.
        addView(coverImage, coverLayoutParams);
        addView(titleView, titleLayoutParams);
        addView(actionButton, buttonLayoutParams);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    /**
     * 绑定数据
     *
     * @param adInfos 广告数据
     */
    public void bindAd(AdInfo adInfos) {
        // A null ad returns early and leaves whatever the views already show.
        if (adInfos == null) {
            return;
        }

        String coverPath = AdMaterialUtils.getIconUrl(adInfos);
        String title = AdMaterialUtils.getTitle(adInfos);
        String actionButtonText = AdMaterialUtils.getButtonText(getContext(), adInfos);

        // 动图需下载后播放，静态图直接取缓存
        boolean gif = !TextUtils.isEmpty(coverPath) && coverPath.endsWith(StringDecoder2.decode(new byte[]{}, 71));
        // Static covers are decoded synchronously from the cache. On a cache miss, a bundled asset
        // bitmap is shown instead of leaving the image empty.
        if (!gif) {
            Bitmap bitmap = CacheManager.getInstance().decodeBitmap(coverPath);
            if (bitmap == null) {
                coverImage.setImageBitmap(AssetBitmapUtils.loadBitmap(getContext(), StringDecoder2.decode(new byte[]{}, 49)));
            } else {
                coverImage.setImageBitmap(bitmap);
            }
        } else {
            // Animated covers load asynchronously. Both callbacks post to this view, so the image
            // view is only updated on the UI thread.
            ImageLoader.getInstance().load(coverPath, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, byte[] gif, File source) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            coverImage.setGifImage(gif, source);
                        }
                    });
                }

                @Override
                public void onFailure(final VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On failure, the cover falls back to a bundled asset bitmap.
                            coverImage.setImageBitmap(AssetBitmapUtils.loadBitmap(getContext(), StringDecoder.decode(new byte[]{}, 247)));
                        }
                    });
                }
            });
        }

        // Title and button text are set immediately, so they can appear before an animated cover
        // finishes loading.
        titleView.setText(title);
        actionButton.setText(actionButtonText);
    }
}
