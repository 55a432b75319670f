/*
 * Builds a dialog whose views are looked up by resource name at runtime, and picks one of two
 * layouts. If the first layout resource resolves, initLayout inflates it, orders its two inner
 * blocks by a configured mode, and sizes the content panel and icon for the screen orientation. It
 * then makes the window transparent and full screen. Otherwise it inflates a second layout in a
 * centered, wrap-content window. Both paths can fill in a count and a scrolling message, and route
 * button clicks through the confirmListener and cancelListener fields, which the setters assign
 * later while showing or hiding the buttons.
 */
package app.config.params;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.AppLog;
import app.net.report.UpdateDialogs;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.DecimalFormat;

/**
 * Everything is built once, from the constructor. The public fields hold the views found during
 * that build so the setters can reach them afterwards. Which fields are non-null depends on the
 * branch initLayout took.
 */
public class ProgressDialog2 extends Dialog {
    /**
     * Displays count divided by 100, and only when the constructor's count is positive.
     */
    public TextView countText;
    /**
     * Read from AdConfigHelper with default 0. Value 0 stacks messageLayout under topLayout, 1
     * does the reverse, and any other value keeps the inflated layout's own placement.
     */
    public int layoutMode;
    public TextView messageText;
    /**
     * Assigned only on the fallback path, so setProgress does nothing when the first layout was
     * used.
     */
    public TextView percentText;
    /**
     * Like percentText, only found on the fallback path; setTitle has no visible effect otherwise.
     */
    public TextView titleText;
    /**
     * Read at click time by the button wrappers, so replacing it after construction takes effect
     * without re-registering listeners.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    /**
     * Resource ids, not views. They are kept because RelativeLayout.BELOW rules take an id when
     * the two blocks are reordered.
     */
    public int contentLayoutId;
    public int bottomLayoutId;
    public LinearLayout contentLayout;
    public LinearLayout topLayout;
    public LinearLayout messageLayout;
    public ImageView iconImage;
    public ImageView progressIcon;
    public ImageView closeButton;
    public View confirmButton;
    public View cancelButton;

    /**
     * count and txtMessage feed straight into initLayout. txtMessage must be non-null because its
     * length is read on both paths.
     */
    public ProgressDialog2(Context context, int count, String txtMessage) {
        super(context);
        initLayout(context, count, txtMessage);
    }

    /**
     * Work is split by whether the first layout id resolves: getIdentifier returns 0 when no
     * resource matches, and the later return keeps the fallback path from also running.
     */
    public void initLayout(final Context context, int count, String txtMessage) {
        int layoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 26), getContext().getPackageName());
        // The configured mode is logged together with count before any view is touched.
        this.layoutMode = AdConfigHelper.getInt(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 154), 0);
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 173) + this.layoutMode + StringDecoder2.decode(new byte[]{}, 150) + count);
        if (layoutId > 0) {
            // Inflated with no parent, so the root's layout params are supplied later through
            // setContentView.
            RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
            // contentLayoutResId and iconImageId are kept in locals because the positioning rules
            // further down refer to them by id.
            int contentLayoutResId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 151), getContext().getPackageName());
            int iconImageId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 74), getContext().getPackageName());
            this.contentLayout = (LinearLayout) viewGroup.findViewById(contentLayoutResId);
            this.iconImage = (ImageView) viewGroup.findViewById(iconImageId);
            this.messageText = (TextView) viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 20), getContext().getPackageName()));
            this.countText = (TextView) viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 76), getContext().getPackageName()));
            this.confirmButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 5), getContext().getPackageName()));
            this.cancelButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 186), getContext().getPackageName()));
            // closeButton, confirmButton and cancelButton get click listeners below without null
            // checks, so this layout must contain all three ids.
            this.closeButton = (ImageView) viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 162), getContext().getPackageName()));
            this.contentLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 83), getContext().getPackageName());
            this.bottomLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 129), getContext().getPackageName());
            this.topLayout = (LinearLayout) viewGroup.findViewById(this.contentLayoutId);
            this.messageLayout = (LinearLayout) viewGroup.findViewById(this.bottomLayoutId);
            // The layout mode decides which of the two blocks is placed below the other
            if (this.layoutMode == 0) {
                // Replaces messageLayout's params entirely, so any margins or rules from the XML
                // are dropped in favor of full width, a 10dp top gap and the BELOW rule.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.contentLayoutId);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 10.0f);
                this.messageLayout.setLayoutParams(layoutParams);
            } else if (this.layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.bottomLayoutId);
                layoutParams.topMargin = UpdateDialogs.dpToPx(context, 10.0f);
                this.topLayout.setLayoutParams(layoutParams);
            }
            if (count > 0) {
                // count is treated as hundredths. For example, 2560 becomes 25.6 before being
                // formatted with this pattern and a suffix is appended; zero or negative counts
                // leave the view's text unchanged.
                DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 235));
                if (this.countText != null) {
                    this.countText.setText(format.format(count / 100.0d) + StringDecoder2.decode(new byte[]{}, 80));
                }
            }
            // An empty message leaves the layout's text in place. A non-empty one is set up for an
            // endless marquee, where the repeat limit -1 means repeat forever.
            if (txtMessage.length() > 0 && this.messageText != null) {
                this.messageText.setText(txtMessage);
                this.messageText.setHorizontallyScrolling(true);
                this.messageText.setMarqueeRepeatLimit(-1);
                this.messageText.setClickable(true);
                this.messageText.setFocusableInTouchMode(true);
                // A marquee only scrolls while its TextView holds focus, hence the focus request
                // here and again on every click.
                this.messageText.requestFocus();
                this.messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProgressDialog2.this.messageText.setClickable(true);
                        ProgressDialog2.this.messageText.setFocusableInTouchMode(true);
                        ProgressDialog2.this.messageText.requestFocus();
                    }
                });
            }
            // The close view only dismisses; it does not call cancelListener.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressDialog2.this.dismiss();
                }
            });
            // Unlike the fallback path, the confirm and cancel buttons here stay visible until a
            // setter hides them with a null listener.
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ProgressDialog2.this.confirmListener != null) {
                        ProgressDialog2.this.confirmListener.onClick(view);
                    }
                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ProgressDialog2.this.cancelListener != null) {
                        ProgressDialog2.this.cancelListener.onClick(view);
                    }
                }
            });
            // Screen size in pixels decides orientation, and together with fixed dp sizes it sets
            // the panel dimensions.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // topHeight is both the icon strip's height and the amount the content panel is
            // shifted by in landscape.
            int topHeight = UpdateDialogs.dpToPx(getContext(), 60.0f);
            int contentHeight = UpdateDialogs.dpToPx(getContext(), 350.0f);
            String temp = StringDecoder2.decode(new byte[]{}, 145) + contentHeight + StringDecoder.decode(new byte[]{}, 14) + screenWidth + StringDecoder2.decode(new byte[]{}, 170) + screenHeight;
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 122), temp);
            // Equal width and height counts as portrait and takes the else branch.
            if (screenWidth > screenHeight) {
                // Landscape: the content is limited by the screen height
                int maxHeight = screenHeight;
                // maxHeight is the smaller of 350dp and the screen height, so the panel never
                // exceeds the screen.
                if (contentHeight <= screenHeight) {
                    maxHeight = contentHeight;
                }
                int contentHeight2 = maxHeight - topHeight;
                int contentWidth = contentHeight2 - UpdateDialogs.dpToPx(getContext(), 10.0f);
                // The first value is the width and the second the height. At density 2 on a
                // 1920x1080 screen, maxHeight is 700, the width is 700-120=580 and the height is
                // 580-20=560.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(contentHeight2, contentWidth);
                // A negative bottom margin of one topHeight nudges the centered panel downward,
                // leaving room above it for the icon strip.
                layoutParams2.bottomMargin = topHeight * (-1);
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layoutParams2);
                String temp2 = StringDecoder.decode(new byte[]{}, 12) + maxHeight;
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 87), temp2);
                String temp3 = StringDecoder.decode(new byte[]{}, 243) + topHeight;
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 148), temp3);
                int leftMargin = UpdateDialogs.dpToPx(getContext(), 70.0f);
                // The icon is maxHeight minus 70dp on each side wide and topHeight tall; in the
                // example above that is 700-280=420 by 120 pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maxHeight - (leftMargin * 2), topHeight);
                // The negative bottom margin lets the icon overlap the top edge of the content
                // panel by 34dp.
                params.bottomMargin = UpdateDialogs.dpToPx(getContext(), -34.0f);
                params.topMargin = UpdateDialogs.dpToPx(getContext(), 10.0f);
                params.addRule(RelativeLayout.ABOVE, contentLayoutResId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconImage.setLayoutParams(params);
                int closeButtonLength = UpdateDialogs.dpToPx(getContext(), 40.0f);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(closeButtonLength, closeButtonLength);
                // The 40dp close button sits to the right of the icon, 18dp down, so it moves
                // along with the icon.
                params2.addRule(RelativeLayout.RIGHT_OF, iconImageId);
                params2.leftMargin = UpdateDialogs.dpToPx(getContext(), 10.0f);
                params2.topMargin = UpdateDialogs.dpToPx(getContext(), 18.0f);
                this.closeButton.setLayoutParams(params2);
            } else {
                // Portrait: the panel fills the width less 30dp per side and is a fixed 350dp
                // tall, centered. The close button keeps its inflated position.
                int leftMargin = UpdateDialogs.dpToPx(getContext(), 30.0f);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
                layoutParams3.rightMargin = leftMargin;
                layoutParams3.leftMargin = leftMargin;
                layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layoutParams3);
                int leftMargin2 = UpdateDialogs.dpToPx(getContext(), 70.0f);
                // The icon strip spans the width less 70dp per side and overlaps the panel's top
                // by 22dp.
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
                layoutParams4.rightMargin = leftMargin2;
                layoutParams4.leftMargin = leftMargin2;
                layoutParams4.bottomMargin = UpdateDialogs.dpToPx(getContext(), -22.0f);
                layoutParams4.addRule(RelativeLayout.ABOVE, contentLayoutResId);
                layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconImage.setLayoutParams(layoutParams4);
            }
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(viewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Dim is cleared and set to zero, and the background made transparent, so only the
                // inflated views draw over the activity. The window is stretched to full screen so
                // the RelativeLayout rules above measure against the whole display.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View decorView = window.getDecorView();
                // Removing the decor padding lets the content reach the window edges.
                decorView.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
            return;
        }
        // Fallback path: the window is centered and wraps its content instead of filling the
        // screen.
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes are applied before inflation, since this path relies on the window's own
        // size rather than on screen metrics.
        window.setAttributes(lp);
        int layoutId2 = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 95), context.getPackageName());
        ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(context).inflate(layoutId2, (ViewGroup) null);
        ((TextView) viewGroup2.findViewById(R.id.j3n)).setText(StringDecoder2.decode(new byte[]{}, 118));
        // From here on, views are found through the dialog's findViewById, which searches the
        // content just set.
        setContentView(viewGroup2);
        int progressId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 116), packageName);
        // Replaces the window background with a drawable resolved by name in the app package.
        window.setBackgroundDrawableResource(progressId);
        if (count > 0) {
            // Same hundredths rule as the first path, for example 150 becomes 1.5. Here the count
            // view is optional.
            DecimalFormat dft = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 212));
            TextView countView = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 57), packageName));
            if (countView != null) {
                countView.setText(dft.format(count / 100.0d) + StringDecoder2.decode(new byte[]{}, 237));
            }
        }
        // On this path the message view is optional too, and it gets the same endless-marquee
        // setup but no click listener to regain focus.
        if (txtMessage.length() > 0) {
            int contentId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 226), packageName);
            TextView messageView = (TextView) findViewById(contentId);
            if (messageView != null) {
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setText(txtMessage);
            }
        }
        // These two views are only stored; setProgress shows them later.
        this.percentText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 153), packageName));
        this.progressIcon = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 191), packageName));
        ImageButton close = (ImageButton) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 173), packageName));
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressDialog2.this.dismiss();
                }
            });
        }
        View btProgressConfirm = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 139), packageName));
        // The field is assigned even when the lookup fails, and the next setVisibility call
        // dereferences it, so this layout must contain the confirm id.
        this.confirmButton = btProgressConfirm;
        if (btProgressConfirm != null) {
            btProgressConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ProgressDialog2.this.confirmListener != null) {
                        ProgressDialog2.this.confirmListener.onClick(view);
                    }
                }
            });
        }
        // Both buttons start hidden on this path and appear only when a non-null listener is set
        // through setConfirmListener or setCancelListener.
        this.confirmButton.setVisibility(View.GONE);
        View btProgressCancel = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 183), packageName));
        this.cancelButton = btProgressCancel;
        if (btProgressCancel != null) {
            btProgressCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ProgressDialog2.this.cancelListener != null) {
                        ProgressDialog2.this.cancelListener.onClick(view);
                    }
                }
            });
        }
        // Same requirement as the confirm button: the cancel id must resolve or this call fails.
        this.cancelButton.setVisibility(View.GONE);
        this.titleText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 138), packageName));
    }

    /**
     * Does not call the superclass, so the window's own title is never set. An empty title is
     * ignored, and a null one fails on length.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    public void setConfirmListener(View.OnClickListener onButtonListener) {
        // A null listener hides the button and a non-null one shows it, so the button's visibility
        // always follows whether a listener is set.
        int visibility = View.GONE;
        if (onButtonListener != null) {
            visibility = View.VISIBLE;
        }
        this.confirmButton.setVisibility(visibility);
        this.confirmListener = onButtonListener;
    }

    /**
     * rate is a fraction: 0.456 gives (int) 45.6 = 45, shown between two decoded strings.
     * Truncation means 0.999 shows 99, and a rate of zero or less changes nothing, so the text
     * cannot be reset to zero through this method.
     */
    public void setProgress(float rate) {
        if (rate > 0.0f && this.percentText != null) {
            this.percentText.setText(StringDecoder.decode(new byte[]{}, 174) + ((int) (rate * 100.0f)) + StringDecoder.decode(new byte[]{}, 222));
            this.percentText.setVisibility(View.VISIBLE);
            // progressIcon is assumed present whenever percentText was found.
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors setConfirmListener for the cancel button. On the fallback path, cancelButton must
     * have been found or this call fails.
     */
    public void setCancelListener(View.OnClickListener onButtonListener) {
        int visibility = View.GONE;
        if (onButtonListener != null) {
            visibility = View.VISIBLE;
        }
        this.cancelButton.setVisibility(visibility);
        this.cancelListener = onButtonListener;
    }
}
