/*
 * Shows a rounded white dialog listing an ad's items and reports which one the user picks. The
 * constructor builds the window and content once. show refuses to appear without an unfinished
 * Activity or any items, and shows only a toast when the ad is already marked submitted. Tapping
 * an item with sub-items switches the list into section mode under a header with a back arrow,
 * while tapping any other item dismisses the dialog, shows the toast, notifies the listener,
 * reports the choice and marks the ad submitted. Builder gathers data and listeners, then creates
 * and shows a new dialog on each call.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ViewIdUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

public class ItemListDialog extends Dialog {

    /**
     * Set through setData before show; show and the click handling read its items and status.
     */
    private AdInfo adData;
    private Context context;

    private DialogContentLayout contentLayout;
    private TextView headerTitleView;
    private ListView listView;

    private ItemAdapter adapter;
    private View headerView;

    /**
     * Passed unchanged to the selection report.
     */
    private String tag;

    private ItemSelectListener itemListener;

    public ItemListDialog(@NonNull Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;
        initWindow(gravity, yOffset);
    }

    private void showToast() {
        // The cast assumes an Activity context; show checks this before any path that can reach
        // here.
        if(!((Activity)context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder2.ofuscale(new byte[]{}, 91), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        if(context == null) {
            return;
        }

        if(!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // With no items there is nothing to list, so the dialog stays hidden.
        if(adData == null || adData.getAdItems() == null || adData.getAdItems().size() == 0) return;

        // Once an item has been chosen, later show calls only repeat the toast.
        if(adData.getStatus() != null && adData.getStatus().isSubmitted()) {
            showToast();
            return;
        }

        // Resetting on every show makes the dialog open at the top level even if it was last left
        // inside a section.
        resetItems();
        super.show();
    }

    /**
     * Returns to the top-level list: the header is removed only when attached, detected as the
     * content layout having two children (header plus list), then setItems takes the adapter out
     * of section mode.
     */
    private void resetItems() {
        if(headerView != null) {
            if(contentLayout.getChildCount() == 2) {
                contentLayout.removeView(headerView);
            }
        }
        adapter.setItems(adData.getAdItems());
    }

    private void initWindow(int gravity, float yOffset) {
        // requestWindowFeature must come before setContentView, which is why the content is set at
        // the end of this method.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // yOffset is given in dp and turned into pixels for the window's y offset relative to
            // the gravity.
            lp.y = DensityUtil.dp2px(context, yOffset);
            dialogWindow.setGravity(gravity);
            // A transparent window background lets the rounded corners of the content drawable
            // show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }

        // The same drawable instance is set as background on both the content layout and the list.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtil.dp2px(context, 10f));

        contentLayout = new DialogContentLayout(context, DensityUtil.dp2px(context, 249f));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(drawable);

        adapter = new ItemAdapter(context);
        listView = new ListView(context);
        listView.setBackground(drawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Clicks go through the adapter, so position refers to whichever list, top level or
        // section, is shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItem adItem = adapter.getItem(position);

                if(adItem == null) return;

                // Items with sub-items open their section instead of counting as a selection.
                if(adItem.getSubItems() != null && adItem.getSubItems().size() != 0) {
                    insertSection(adItem.getTitle(), adItem.getSubItems());
                    return;
                }

                handleItemClick(adItem);
            }
        });

        contentLayout.addView(listView, new LinearLayout.LayoutParams(-1, -2));

        // The content is 320dp wide and wraps its height.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 320f), -2));

    }

    public void setData(AdInfo adData, String tag) {
        this.adData = adData;
        this.tag = tag;
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    /**
     * Dismisses first, so the listener and the report run after the dialog is gone; marking the ad
     * submitted last makes the next show give only the toast.
     */
    private void handleItemClick(AdItem item) {
        dismiss();

        showToast();

        if(itemListener != null) itemListener.onSelect(item.getId());

        // adData is non-null here because show only opens the dialog when it has items.
        AdReportUtil.reportSelection(adData, item.getId(), tag);

        if(adData.getStatus() != null) adData.getStatus().setSubmitted(true);
    }

    private void insertSection(String title, ArrayList<AdItem> items) {
        // A section with no items or no title is ignored and the list stays as it was.
        if(items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        // The header is created once per dialog and reused; createHeader also assigns
        // headerTitleView, so the next line needs this step first.
        if(headerView == null) {
            headerView = createHeader();
        }

        headerTitleView.setText(title);
        // Adding only when detached avoids adding a view that already has a parent, which Android
        // rejects; index 0 puts the header above the list.
        if (headerView.getParent() == null) {
            contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(-1, -2));
        }
        adapter.setSectionItems(items);
    }

    /**
     * Builds the section header: a tappable back arrow on the left, a centered single-line title
     * to its right, and an indented divider under the title.
     */
    private View createHeader() {
        RelativeLayout header = new RelativeLayout(context);
        header.setPadding(0, 0, DensityUtil.dp2px(context, 20.33f), 0);

        int arrowId;

        int rightPadding = DensityUtil.dip2px(context, 10);
        RelativeLayout arrow = new RelativeLayout(context);
        arrowId = ViewIdUtils.generateViewId();
        arrow.setId(arrowId);
        // The icon sits inside a padded RelativeLayout so the tappable area is larger than the
        // 7.67 by 13.27 dp image.
        arrow.setPadding(DensityUtil.dp2px(context, 20.33f), rightPadding, rightPadding, rightPadding);

        ImageView arrowContent = new ImageView(context);
        arrowContent.setImageDrawable(BitmapUtil.getDrawable(context, StringDecoder.ofuscale(new byte[]{}, 211)));
        arrow.addView(arrowContent, new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 7.67f), DensityUtil.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
        arrowParams.addRule(RelativeLayout.ALIGN_LEFT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(arrow, arrowParams);

        // 点击返回上一级列表
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow returns to the top-level list, which also removes the header.
                resetItems();
            }
        });

        headerTitleView = new TextView(context);
        headerTitleView.setId(ViewIdUtils.generateViewId());
        headerTitleView.setTextColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 82)));
        headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        headerTitleView.setSingleLine(true);
        headerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        headerTitleView.setGravity(Gravity.CENTER);

        headerTitleView.setPadding(DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 15.33f), DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Between RIGHT_OF the arrow and the parent's right edge, the title fills the rest of the
        // header and its text is centered there.
        titleParams.addRule(RelativeLayout.RIGHT_OF, arrowId);
        titleParams.rightMargin = DensityUtil.dip2px(context, 17.67f);
        header.addView(headerTitleView, titleParams);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 52))));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dp2px(context, 0.5f));
        // Placed below the title by id, so the divider stays under the title whatever its height.
        dividerParams.addRule(RelativeLayout.BELOW, headerTitleView.getId());
        dividerParams.leftMargin = DensityUtil.dp2px(context, 20.33f);
        header.addView(divider, dividerParams);

        return header;
    }

    /**
     * Receives the id of the selected item.
     */
    public interface ItemSelectListener {
        void onSelect(String message);
    }

    public static class Builder {
        private Context context;

        private AdInfo adData;

        private OnDismissListener dismissListener;
        private OnShowListener showListener;
        private ItemSelectListener itemListener;

        private String tag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdInfo adData) {
            this.adData = adData;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setItemListener(ItemSelectListener itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public void show() {
            // Centers the dialog with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        /**
         * Each call builds a new dialog, so header and section state never carry over between
         * showings; the listeners are set on it through wrapper objects.
         */
        public void showAt(int gravity, float distanceY) {
            ItemListDialog view = new ItemListDialog(context, gravity, distanceY);
            view.setData(adData, tag);
            view.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            view.setOnShowListener(new ShowListenerWrapper<>(showListener));
            view.setItemListener(itemListener);
            view.show();
        }

    }

}
