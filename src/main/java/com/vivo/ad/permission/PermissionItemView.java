/*
 * Renders one permission entry as a padded vertical layout holding a larger title and a smaller
 * description. createView builds the views and keeps them in fields, and bindData fills them from
 * the bound Permission, so createView must run before bindData; the description text gets a fixed
 * suffix appended.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PermissionItemView extends BaseItemView<Permission> {

    private TextView titleView;
    private TextView describeView;
    private LinearLayout layout;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission permission = getData();
        // A null permission leaves whatever text the views already show.
        if(permission != null) {
            titleView.setText(permission.getTitle());
            describeView.setText(permission.getDescribe()+StringDecoder2.ofuscale(new byte[]{}, 252));
        }
    }

    @Override
    public View createView() {
        // Without a context no views are built and null is returned, leaving the fields null.
        if(context == null) return null;

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleView.setTextColor(Color.parseColor(StringDecoder2.ofuscale(new byte[]{}, 21)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        describeView.setTextColor(Color.parseColor(StringDecoder.ofuscale(new byte[]{}, 18)));

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(describeView);

        // Padding values are in dp and turned into pixels; the wider right padding leaves space on
        // that side.
        int left = DensityUtil.dp2px(context, 20);
        int top = DensityUtil.dp2px(context, 10);
        int right = DensityUtil.dp2px(context, 38.33f);
        int bottom = DensityUtil.dp2px(context, 23);
        layout.setPadding(left, top, right, bottom);
        return layout;
    }
}
