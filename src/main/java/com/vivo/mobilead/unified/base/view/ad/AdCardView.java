/*
 * Builds a card-shaped ad panel: a rounded vertical container holding a 50dp app icon, a one-line
 * bold description and an action button, all created in the constructor through initViews.
 * setAdData then loads the icon in the background, styles the button and passes the first material
 * item's title to refreshContentText, which colours the description in three spans around a
 * highlight keyword. dispatchTouchEvent saves the coordinates of each finger lift in public fields
 * before the children see it. The click handlers on the container, icon and button pass those
 * coordinates to the listener set with setBtnClick. setLayoutOrientation switches between a
 * full-width and a fixed-width layout, which onLayout applies.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.drawable.RoundBackgroundFactory;
import com.vivo.ad.view.AdButtonListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.List;

public class AdCardView extends LinearLayout {

    private AdInfo adData = null;
    private LinearLayout container = null;
    private AdImageView iconView;
    private TextView descText;
    private AdActionButton actionButton;
    /**
     * Text shown in descText. It starts as a built-in string and is replaced by the first ad
     * item's title in setAdData, or by another built-in string when the advertised app is
     * installed.
     */
    private String contentText = StringDecoder.decode(new byte[]{}, 20);
    /**
     * 0 gives a full-width container with 18dip description text, and 1 gives a 233dp-wide
     * container with 16dip text. Any other value keeps the last applied width and size, because
     * onLayout handles only these two.
     */
    private int layoutOrientation = 0;
    /**
     * refreshContentText makes sure this keyword is in contentText. The two characters starting at
     * its first occurrence get their own colour.
     */
    private String highlightKeyword = StringDecoder2.decode(new byte[]{}, 202);

    /**
     * Coordinates saved on the latest ACTION_UP by dispatchTouchEvent. The raw values are relative
     * to the screen and the others to this card; the click handlers read them when reporting.
     */
    public int touchRawX;
    public int touchRawY;
    public int touchX;
    public int touchY;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The container must exist before the three init methods add children to it. They run icon,
     * text, button, so the vertical container stacks the views in that order from top to bottom.
     */
    private void initViews() {
        setId(ViewIdUtils.generateViewId());

        container = new LinearLayout(getContext());
        // Fixed container height, roughly 488 px on a 3x-density screen. The 15dp padding set next
        // surrounds the container on all four sides of the card.
        int height = DensityUtil.dp2px(getContext(), 162.66667f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;
        int a = DensityUtil.dp2px(getContext(), 15f);
        setPadding(a, a, a, a);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(RoundBackgroundFactory.createRoundDrawable(getContext(), 16f, StringDecoder.decode(new byte[]{}, 31)));
        addView(container);

        initIconView();
        initDescText();
        initActionButton();

        // A tap on the empty container area is reported as an area click with code 4, but only
        // when AdCheckUtil allows clicks for the current ad data.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (AdCheckUtil.isClickable(adData)) {
                        clickListener.onAreaClick(touchRawX, touchRawY, touchX, touchY, 4);
                    }
                }
            }
        });
    }

    /**
     * Adds a full-width 41.33dp button below the description, with 10dp vertical and 15dp
     * horizontal margins. Whenever a listener is set, its clicks go to onButtonClick with code 3,
     * without the clickability check used for area taps.
     */
    private void initActionButton() {
        actionButton = new AdActionButton(getContext());
        int actionHeight = DensityUtil.dip2px(getContext(), 41.33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, actionHeight);
        int topMargin = DensityUtil.dp2px(getContext(), 10f);
        int marginHorizontal = DensityUtil.dp2px(getContext(), 15f);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = marginHorizontal;
        layoutParams.rightMargin = marginHorizontal;
        layoutParams.bottomMargin = topMargin;
        container.addView(actionButton, layoutParams);

        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, int x, int y, int rx, int ry, boolean reportInfo) {
                if (clickListener != null) {
                    clickListener.onButtonClick(x, y, rx, ry, 3);
                }
            }
        });
    }

    /**
     * Rebuilds the description from contentText. When the advertised app is already installed, it
     * first replaces contentText with a built-in string and rewrites the first material item: its
     * type becomes 10 and its title another built-in string. A later setAdData call therefore
     * reads that rewritten title.
     */
    private void refreshContentText() {
        if (adData != null && adData.getAppInfo() != null && adData.getMaterial() != null) {
            boolean installed = BitUtil.isAppInstalled(getContext(), adData.getAppInfo().getPackageName());
            if (installed) {
                contentText = StringDecoder2.decode(new byte[]{}, 168);

                List<AdItem> list = adData.getMaterial().getItems();
                if (list != null && list.size() > 0) {
                    AdItem adItem = list.get(0);
                    if (adItem != null) {
                        if (adItem.getTitle() != null && !adItem.getTitle().isEmpty()) {
                            adItem.setType(10);
                            adItem.setTitle(StringDecoder2.decode(new byte[]{}, 47));
                        }
                    }
                }
            }
        }

        // Appending the keyword when it is absent ensures indexOf below finds it, so the spans are
        // applied and the text is set.
        if (!contentText.contains(highlightKeyword)) {
            contentText += highlightKeyword;
        }

        // The text gets three colours: everything before the keyword, the two characters starting
        // at the keyword, then the rest. Example: for a 12-character text with the keyword at
        // index 7, the spans cover 0-7, 7-9 and 9-12.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentText);
        int index = contentText.indexOf(highlightKeyword);
        if (index != -1) {
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 42)));
            spannableStringBuilder.setSpan(foregroundColorSpan1, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
            spannableStringBuilder.setSpan(foregroundColorSpan2, index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
            spannableStringBuilder.setSpan(foregroundColorSpan3, index + 2, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            descText.setText(spannableStringBuilder);
        }
    }

    /**
     * Creates the one-line bold description, ellipsized at the end. It is filled through
     * refreshContentText before it is added to the container, so it shows the default text until
     * setAdData supplies a title.
     */
    private void initDescText() {
        descText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtil.dp2px(getContext(), 10f);
        descText.setLayoutParams(layoutParams);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        descText.setLines(1);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setPadding(DensityUtil.dp2px(getContext(), 10f), 0, DensityUtil.dp2px(getContext(), 10f), 0);
        refreshContentText();
        container.addView(descText, layoutParams);
    }

    private void initIconView() {
        iconView = new AdImageView(getContext(), DensityUtil.dp2px(getContext(), 12f));
        // FIT_XY stretches the loaded icon to fill the 50dp square, whatever its aspect ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtil.dp2px(getContext(), 50f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtil.dp2px(getContext(), 15f);

        if (container != null) {
            container.addView(iconView, layoutParams);
        }

        // An icon tap behaves like a container tap: an area click with code 4, checked with
        // AdCheckUtil.isClickable.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (AdCheckUtil.isClickable(adData)) {
                        clickListener.onAreaClick(touchRawX, touchRawY, touchX, touchY, 4);
                    }
                }
            }
        });
    }

    /**
     * Receives area and button clicks. While it is null, all three click handlers do nothing.
     */
    private AdButtonListener clickListener;

    public void setBtnClick(AdButtonListener adBtnClickListener) {
        clickListener = adBtnClickListener;
    }

    /**
     * Skips requestLayout when the orientation is unchanged. Otherwise the new value takes effect
     * in the next onLayout pass.
     */
    public void setLayoutOrientation(int orientation) {
        if (layoutOrientation == orientation) {
            return;
        }
        layoutOrientation = orientation;
        requestLayout();
    }

    /**
     * Runs after the normal layout and only changes the container's layout params and the text
     * size. The width written here is read the next time the container is measured.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container != null) {
            if (container.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                int viewWidth;
                if (layoutOrientation == 0) {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                } else if (layoutOrientation == 1) {
                    viewWidth = DensityUtil.dp2px(getContext(), 233f);
                    layoutParams.width = viewWidth;
                    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                }
            }
        }
    }

    /**
     * Stores the ad, starts the icon load, styles the button, and then takes the first material
     * item's non-empty title as contentText. The icon callbacks post to this view, so the bitmap
     * and GIF updates run on the UI thread.
     */
    public void setAdData(AdInfo adData) {
        this.adData = adData;

        if (iconView != null) {
            ImageLoader.getInstance().load(AdDataUtil.getIconUrl(this.adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(final String url, final byte[] data, final File file) {
                    super.onGifLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A GIF is applied when either the bytes or the file arrived, so
                            // setGif can receive one of them as null.
                            if (data != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder2.decode(new byte[]{}, 27)));
                                iconView.setGif(data, file);
                            }
                        }
                    });
                }
            });
        }

        actionButton.setText(adData);
        actionButton.refreshStyle();
        actionButton.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 62)));
        // If the ad supplies no button colour, the button gets a built-in two-colour gradient;
        // otherwise it gets a solid fill in that colour. Both use the corner value 30.
        if (TextUtils.isEmpty(AdDataUtil.getButtonColor(adData))) {
            Drawable drawable = RoundBackgroundFactory.createGradientDrawable(getContext(), 30f, StringDecoder.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 241));
            actionButton.setBackground(drawable);
        } else {
            Drawable drawable = RoundBackgroundFactory.createSolidDrawable(getContext(), 30f, AdDataUtil.getButtonColor(adData));
            actionButton.setBackground(drawable);
        }

        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // If the first item has no title, refreshContentText does not run again here. The
        // description keeps its earlier text, and the installed-app text is not applied in that
        // case.
        if (adData != null) {
            if (adData.getMaterial() != null && adData.getMaterial().getItems() != null) {
                List<AdItem> list = adData.getMaterial().getItems();

                if (list != null && list.size() > 0) {
                    AdItem adItem = list.get(0);

                    if (adItem != null) {
                        if (adItem.getTitle() != null && !adItem.getTitle().isEmpty()) {
                            contentText = adItem.getTitle();
                            refreshContentText();
                        }
                    }
                }
            }
        }
    }

    /**
     * Coordinates are saved before super dispatches the lift, so the children's click listeners,
     * which run while or after ACTION_UP is handled, read the position of this same tap. getX and
     * getY are relative to this card, not to the tapped child.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
