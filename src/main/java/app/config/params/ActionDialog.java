/*
 * Builds a full-screen, transparent dialog from a layout looked up by resource name in the app's
 * own package. It wires up a content panel, an image, positive, negative and close buttons, and
 * two stacked sections. The constructor runs initLayout, which finds each view, orders the two
 * sections from a config integer, and sizes the panel and image differently for wide and tall
 * screens. The click handlers read the listener fields only when tapped, so listeners set after
 * construction still take effect. The two button setters touch the buttons directly, so they rely
 * on initLayout having inflated the layout.
 */
package app.config.params;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.net.report.UpdateDialogs;

public class ActionDialog extends Dialog {

    /**
     * These are the two sections whose vertical order layoutMode decides; they stay null when
     * initLayout skips inflation.
     */
    public LinearLayout primaryLayout;
    public LinearLayout secondaryLayout;
    /**
     * The central panel; its id is also the anchor the image is placed above.
     */
    public LinearLayout contentLayout;

    /**
     * These ids are kept because RelativeLayout BELOW rules refer to sibling views by id.
     */
    public int topViewId;
    public int secondaryId;
    public ImageView imageView;
    public ImageView closeButton;
    public View positiveButton;
    public View negativeButton;
    /**
     * Read from AdConfigHelper with a default of 0. Mode 0 puts the secondary section below the
     * primary, mode 1 puts the primary below the secondary, and any other value keeps the
     * arrangement from the XML.
     */
    public int layoutMode;

    /**
     * Each listener is null until set; the handlers check for null at click time, so tapping a
     * button with no listener does nothing beyond the handler's own steps.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener closeListener = null;

    /**
     * A null listener hides the button with GONE, so it also frees its space; a non-null listener
     * makes it visible.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.positiveListener = listener;
    }

    public void setNegativeListener(
            View.OnClickListener listener) {
        negativeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.negativeListener = listener;
    }

    /**
     * Unlike the other two setters, this changes no visibility; the close button stays shown and
     * still dismisses the dialog when no listener is set.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * The layout is built here so the view fields exist before any setter is called.
     */
    public ActionDialog(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Every view is found through getIdentifier by name, so renaming a resource in XML breaks
     * these lookups at runtime rather than at compile time.
     */
    public void initLayout(final Context context) {
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();
        // 加载包名同级别下的 layout 文件
        int layoutId = resources.getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 50), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 237), pkgName);
        // This is read before the check below, so layoutMode is set even when nothing is inflated.
        layoutMode = AdConfigHelper.getInt(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 86), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 73), 0);
        if (layoutId != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent ignores the root's XML layout attributes;
            // setContentView later gives the root MATCH_PARENT params.
            @SuppressLint("InflateParams") RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null);

            pkgName = context.getPackageName();
            int contentId = context.getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 174), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 49), pkgName);
            pkgName = context.getPackageName();
            int imgId = context.getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 237), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 6), pkgName);

            // These casts assume the XML uses a LinearLayout and an ImageView; any other view type
            // throws ClassCastException here.
            contentLayout = (LinearLayout) layout.findViewById(contentId);
            imageView = (ImageView) layout.findViewById(imgId);
            /////===加载包名同级别下的 id
            pkgName = context.getPackageName();
            /////===加载包名同级别下的 id
            positiveButton = layout.findViewById(context.getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 58), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 243), pkgName));
            /////===加载包名同级别下的 id
            pkgName = context.getPackageName();
            /////===加载包名同级别下的 id
            negativeButton = layout.findViewById(context.getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 134), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 58), pkgName));

            pkgName = context.getPackageName();
            closeButton = (ImageView) layout.findViewById(context.getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 102), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 123), pkgName));

            pkgName = this.getContext().getPackageName();
            topViewId = getContext().getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 85), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 200), pkgName);
            pkgName = this.getContext().getPackageName();
            secondaryId = getContext().getResources().getIdentifier(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 232), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 151), pkgName);

            primaryLayout = layout.findViewById(topViewId);
            secondaryLayout = layout.findViewById(secondaryId);

            // 根据配置决定两块区域的上下顺序
            RelativeLayout.LayoutParams layoutParams;
            // Only one section gets new params: mode 0 anchors secondary below topViewId, and mode
            // 1 anchors primary below secondaryId, each with a 20 dp gap. The new params replace
            // that view's XML params, so any other rules from the layout file for it are dropped.
            if (layoutMode == 0) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, topViewId);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 20);
                secondaryLayout.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondaryId);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 20);
                primaryLayout.setLayoutParams(layoutParams);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler animates the tapped view's alpha from 0 to 1 over 300 ms and
                    // calls the close listener if one is set. It then dismisses the dialog in
                    // every case.
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    fadeOut.setDuration(300);
                    fadeOut.start();
                    if (getCloseListener(ActionDialog.this) != null) {
                        getCloseListener(ActionDialog.this).onClick(view);
                    }
                    dismiss();
                }
            });

            // The positive and negative handlers only forward the click and never dismiss, so the
            // caller's listener decides whether the dialog closes.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getPositiveListener(ActionDialog.this) != null) {
                        getPositiveListener(ActionDialog.this).onClick(view);
                    }
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getNegativeListener(ActionDialog.this) != null) {
                        getNegativeListener(ActionDialog.this).onClick(view);
                    }
                }
            });

            // The screen size in pixels picks the branch below: a screen wider than it is tall
            // takes the landscape sizing.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // The image strip is 60 dp tall and the panel's preferred height is 340 dp.
            int imgHeight = UpdateDialogs.dpToPx(context, 60);
            int height = UpdateDialogs.dpToPx(context, 340);
            AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 112), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 82) + height + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 11) + screenWidth + iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 137) + screenHeight);
            int imageViewSize;
            int contentHeight;
            // Example at density 1 on an 800x480 screen: 340 fits, so contentHeight is 340. The
            // panel is then 280 wide and 270 tall with a -60 bottom margin. The image strip is 340
            // - 140 = 200 wide and 60 tall. On a screen only 300 px tall, contentHeight clamps to
            // 300 and the panel becomes 240 by 230.
            if (screenWidth > screenHeight) {
                if (height > screenHeight) {
                    contentHeight = screenHeight;
                } else {
                    contentHeight = height;
                }
                imageViewSize = contentHeight - imgHeight;
                layoutParams = new RelativeLayout.LayoutParams(imageViewSize, imageViewSize - UpdateDialogs.dpToPx(context, 10));
                layoutParams.bottomMargin = imgHeight * -1;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);

                AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 135), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1111_2.iII1iI(new byte[]{}, 84) + contentHeight);
                AppLog.verbose(iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 1), iI1i1iIi.iII1111.iII1111.iII1iI.iII1iI.iII1iI_2.iII1iI(new byte[]{}, 9) + imgHeight);

                int weight = UpdateDialogs.dpToPx(context, 70);
                layoutParams = new RelativeLayout.LayoutParams(contentHeight - weight * 2, imgHeight);
                // The negative bottom margin makes the image extend 34 dp past the panel's top
                // edge, so the two overlap.
                layoutParams.bottomMargin = UpdateDialogs.dpToPx(context, -34);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 10);
                layoutParams.addRule(RelativeLayout.ABOVE, contentId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
                
                // The imageViewSize variable is reused here for a 40 dp square close button placed
                // to the right of the image.
                imageViewSize = UpdateDialogs.dpToPx(context, 40);
                layoutParams = new RelativeLayout.LayoutParams(imageViewSize, imageViewSize);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, imgId);
                layoutParams.leftMargin = UpdateDialogs.dpToPx(context, 10);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 18);
                closeButton.setLayoutParams(layoutParams);
            } else {
                // For tall screens, the panel fills the width minus 30 dp on each side at the
                // fixed 340 dp height. The image strip spans the width minus 70 dp on each side
                // and overlaps the panel by 22 dp.
                int contentPadding = UpdateDialogs.dpToPx(context, 30);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.rightMargin = contentPadding;
                layoutParams.leftMargin = contentPadding;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);

                int weight = UpdateDialogs.dpToPx(context, 70);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
                layoutParams.rightMargin = weight; // 按竖型比例关系
                layoutParams.leftMargin = weight; // 按竖型比例关系
                layoutParams.bottomMargin = UpdateDialogs.dpToPx(context, -22);
                layoutParams.addRule(RelativeLayout.ABOVE, contentId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
            }
            // This must run before setContentView; Android throws if a window feature is requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(layout, params);

            // The window is made full size, padding-free, transparent and undimmed, so only the
            // inflated layout's own backgrounds are visible.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0x0000));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }
    }

    /**
     * These getters return the current field, which may be null; the handlers in initLayout
     * null-check before invoking it.
     */
    public static View.OnClickListener getNegativeListener(ActionDialog dialog) {
        return dialog.negativeListener;
    }

    public static View.OnClickListener getPositiveListener(ActionDialog dialog) {
        return dialog.positiveListener;
    }

    public static View.OnClickListener getCloseListener(ActionDialog dialog) {
        return dialog.closeListener;
    }
}
