/*
 * The constructor stores the inputs, builds the vertical container, registers the dialog as its
 * own show listener and then calls initViews. Because initViews runs from this superclass
 * constructor, a subclass's own field initializers and constructor body have not run yet when it
 * builds its views. resetViews makes the four app-info labels visible again.
 */
package com.vivo.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdEventListener;
import com.vivo.ad.view.AdRelativeLayout;

/**
 * The base of the ad dialogs: holds the ad, its app info and the dialog's data, builds the content (a vertical
 * container that the subclass fills in initViews) and listens to its own show. The caller binds the data
 * (bindData) and shows the dialog; the subclass sets the content view with the width it needs.
 */
public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {
    protected final AdInfo adInfo;
    protected final AdExtraInfo adExtraInfo;
    /** The app that the ad offers, as the ad names it. */
    protected final AdExtraInfo appInfo;
    protected final AdDialogData dialogData;
    protected final AdEventListener widgetListener;
    /** 1: the dialog carries the ad's interaction bar. */
    protected final int showType;

    protected final View contentView;
    protected final LinearLayout container;
    protected AdRelativeLayout rootLayout;
    protected TextView topLabel;
    protected TextView topSubLabel;
    protected TextView subtitleView;
    protected TextView priceView;

    public BaseAdDialog(Context context, AdInfo adInfo, AdExtraInfo adExtraInfo, AdDialogData dialogData, String source,
                        AdEventListener widgetListener, int showType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.adInfo = adInfo;
        this.adExtraInfo = adExtraInfo;
        // Null when adInfo is null; otherwise it is taken from adInfo.getExtraInfo().
        this.appInfo = adInfo == null ? null : adInfo.getExtraInfo();
        this.dialogData = dialogData;
        this.widgetListener = widgetListener;
        this.showType = showType;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // contentView and container are the same object.
        contentView = container;
        // Set before initViews, so a subclass that sets its own show listener there replaces this
        // one.
        setOnShowListener(this);
        // Inside initViews, the fields assigned above are set, but a subclass's own fields still
        // hold their defaults, null or 0.
        initViews();
    }

    /** Builds the dialog's views into the container. */
    public abstract void initViews();

    /** Shows the dialog's data in its views. */
    public abstract void bindData();

    /** Shows again the app-info labels that an earlier bindData hid. */
    public void resetViews() {
        // Labels the subclass never created stay null and are skipped.
        for (TextView label : new TextView[]{topLabel, topSubLabel, subtitleView, priceView}) {
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
