/*
 * Supplies list rows for ad items, building each row's views in code and reusing them through a
 * holder stored as the view's tag. The adapter has two modes: a normal list, where each row's
 * style depends on whether its item has sub-items or a subtitle, and section mode, set by
 * setSectionItems, where every row is drawn as a plain title row with tighter padding.
 * getItemViewType picks the style, getView sends the row to one of three builders and then hides
 * the divider under the last row. Both setters replace the whole list and refresh, but ignore null
 * or empty input.
 */
package com.vivo.ad.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ViewIdUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list; setters clear it and copy the caller's elements in rather than
     * keeping the caller's list.
     */
    private ArrayList<AdItem> items;
    /**
     * True after setSectionItems and false after setItems; it overrides the per-item row type and
     * changes the padding of plain rows.
     */
    private boolean sectionMode;

    public ItemAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        sectionMode = false;
    }

    public void setItems(ArrayList<AdItem> list) {
        // A null or empty list leaves both the current items and the mode unchanged, so this
        // method never empties the adapter.
        if(list == null || list.size() <= 0) return;

        sectionMode = false;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSectionItems(ArrayList<AdItem> list) {
        if(list == null || list.size() <= 0) {
            return;
        }

        // The mode is set before notifyDataSetChanged so the redraw already sees the new row
        // types.
        sectionMode = true;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies an item until the list is
        // replaced.
        return position;
    }

    /**
     * In section mode every row is type 1, which getView draws with the plain builder; otherwise
     * sub-items win over a subtitle. Example: an item with two sub-items and a subtitle gets type
     * 3 and is drawn with an arrow.
     */
    @Override
    public int getItemViewType(int position) {
        AdItem item = getItem(position);

        if(sectionMode) {
            return 1;
        }

        if(item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        }

        if(!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        }

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Four types (0 to 3) give ListView separate recycling pools, so a type 1 row is never
        // recycled into a type 0 row even though both use the plain layout.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Because recycling is per type, a convertView passed in was built by the same builder, so
        // its tag holds a holder with the fields that builder uses.
        if(getItemViewType(position) == 3) {
            view = createArrowItemView(position, convertView);
        } else if(getItemViewType(position) == 2) {
            view = createSubtitleView(position, convertView);
        } else {
            view = createPlainItemView(position, convertView);
        }

        // Every builder stores a ViewHolder with a divider as the tag, so this cast holds for all
        // types; the last row's divider is made INVISIBLE (space kept), and recycled rows get it
        // back through VISIBLE.
        ViewHolder holder = (ViewHolder) view.getTag();
        if(position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds or reuses a vertical row of title and divider; used for type 0 items and for every
     * row in section mode.
     */
    private View createPlainItemView(int position, View convertView) {
        ViewHolder holder;

        // Views are created only for a fresh row; a recycled row keeps its colors and sizes and
        // only receives new text and padding below.
        if(convertView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 57)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            root.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 131)));
            // The divider is a full-width strip 0.5dp high, drawn by its background color.
            root.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(context, 0.5f)));

            convertView = root;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        AdItem item = getItem(position);

        holder.titleView.setText(item.getTitle());
        // Padding is set on every bind, not only at creation, because the same row may be reused
        // after the mode changes; section rows use 14.33dp top and bottom, normal rows 19.33dp top
        // and 20.33dp bottom.
        if(sectionMode) {
            holder.titleView.setPadding(0, DensityUtil.dp2px(context, 14.33f), 0, DensityUtil.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtil.dp2px(context, 19.33f), 0, DensityUtil.dp2px(context, 20.33f));
        }

        return convertView;
    }

    /**
     * Builds or reuses a vertical row of title, smaller subtitle and divider for items with a
     * subtitle but no sub-items.
     */
    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;

        if(convertView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 69)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            // Only top padding on the title; the subtitle's own padding supplies the gap below the
            // pair.
            titleView.setPadding(0, DensityUtil.dp2px(context, 10.33f), 0, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 115)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtil.dp2px(context, 2.33f), 0, DensityUtil.dp2px(context, 9.33f));
            root.addView(subtitleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 161)));
            root.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(context, 0.5f)));

            convertView = root;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        AdItem item = getItem(position);

        holder.titleView.setText(item.getTitle());
        // Both views are set on every bind so a recycled row never keeps the previous item's text.
        holder.subtitleView.setText(item.getSubtitle());

        return convertView;
    }

    /**
     * Builds or reuses a RelativeLayout row for items with sub-items: an arrow pinned right, title
     * and subtitle stacked to its left, and a divider under the arrow.
     */
    private View createArrowItemView(int position, View convertView) {
        ViewHolder holder;

        if(convertView == null) {
            RelativeLayout root = new RelativeLayout(context);
            root.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);

            ImageView arrow = new ImageView(context);
            // Generated ids are needed because RelativeLayout rules refer to siblings by id; each
            // new row gets its own ids.
            int arrowId = ViewIdUtils.generateViewId();
            arrow.setId(arrowId);
            arrow.setImageDrawable(BitmapUtil.getDrawable(context, StringDecoder2.ofuscale(new byte[]{}, 160)));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 7.67f), DensityUtil.dp2px(context, 13.27f));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The divider is placed below the arrow rather than the text, so these arrow margins
            // decide where the divider sits.
            arrowParams.topMargin = DensityUtil.dp2px(context, 25.67f);
            arrowParams.bottomMargin = DensityUtil.dp2px(context, 29.73f);
            arrowParams.leftMargin = DensityUtil.dp2px(context, 20.53f);
            root.addView(arrow, arrowParams);

            TextView titleView = new TextView(context);
            int titleId = ViewIdUtils.generateViewId();
            titleView.setId(titleId);
            titleView.setTextColor(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 103)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtil.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow stops a long title from running under the arrow; it ellipsizes in
            // the space left of it.
            titleParams.addRule(RelativeLayout.LEFT_OF, arrowId);
            root.addView(titleView, titleParams);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 69)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtil.dp2px(context, 2.33f), 0, DensityUtil.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.LEFT_OF, arrowId);
            // BELOW the title stacks the subtitle under it, in the same column left of the arrow.
            subtitleParams.addRule(RelativeLayout.BELOW, titleId);
            root.addView(subtitleView, subtitleParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 155)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.BELOW, arrowId);
            root.addView(divider, dividerParams);

            convertView = root;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        AdItem item = getItem(position);

        holder.titleView.setText(item.getTitle());
        // Type 3 is chosen on sub-items alone, so the subtitle may be null or empty here; the view
        // then shows no text but keeps its padding.
        holder.subtitleView.setText(item.getSubtitle());

        return convertView;
    }

    /**
     * Keeps the views a builder created so rebinding needs no lookups; subtitleView stays null in
     * plain rows.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView divider;
    }

}
