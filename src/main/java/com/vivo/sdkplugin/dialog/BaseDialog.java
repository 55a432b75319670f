/*
 * The constructor builds the frame through setupContentView, then adds the header, the title and
 * the button bar to contentLayout from top to bottom. Buttons are added later on demand and share
 * the bar's width equally.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plug-in's plain dialog: a header, a title and up to two buttons, in a frame. */
public class BaseDialog extends Dialog {
    public final Context context;
    public ViewGroup contentLayout;
    public boolean clicked;
    private final TextView headerView;
    private final TextView titleView;
    private final LinearLayout buttonBar;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // This must run before the views are added because it sets contentLayout. A subclass that
        // overrides setupContentView must set contentLayout too, and that subclass's own fields
        // are not yet initialised when this runs.
        setupContentView();
        headerView = new TextView(context);
        titleView = new TextView(context);
        buttonBar = new LinearLayout(context);
        contentLayout.addView(headerView);
        contentLayout.addView(titleView);
        contentLayout.addView(buttonBar);
    }

    /** Puts the frame that the views go in. */
    public void setupContentView() {
        DialogFrame frame = new DialogFrame(context, DialogFrame.Style.PLAIN);
        setContentView(frame, frame.createLayoutParams());
        contentLayout = frame;
    }

    public Context getHostContext() {
        // Returns the constructor's context when it is an Activity; otherwise returns the dialog's
        // own context from getContext().
        return context instanceof Activity ? context : getContext();
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public View getTitleView() {
        return titleView;
    }

    private View addButton(String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        // A width of 0 with a weight of 1 gives every button an equal share of the bar, so two
        // buttons each get half.
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * Each call adds one more button; the returned view is where the caller attaches its click
     * handling.
     */
    public View setPositiveButton(String text) {
        return addButton(text, Color.rgb(0x41, 0x7f, 0xf9));
    }

    public View setNegativeButton(String text) {
        return addButton(text, Color.GRAY);
    }

    /** Closes the dialog if it is still shown. */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
