/*
 * Shows a centered agreement window whose text carries clickable policy links, and routes taps on
 * its buttons by the integer tag each one carries. onCreate fills the permission rows from
 * AdConfig tokens, picks the age-tip icon from the channel, and shows the negative button
 * according to getAgreementFlag. Agreeing releases the task from StringTableB.pollTask and calls
 * its callback's onFinished. Closing calls stop and onClosed. For some flags a confirmation dialog
 * from createMyDialog comes first, and rootView is hidden while it is up. Every path that ends the
 * flow calls finish().
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zf.kxts.vivo.R;

import app.net.report.ConfigManager;
import app.config.loader.AdConfig;
import ads.sdk.runtime.EventCache;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.DeviceUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import sdk.privacy.StringTableB;
import sdk.privacy.widget.ThemedDialog;

/**
 * All three buttons and the age-tip image share this listener; onClick tells them apart by tag, or
 * by id when there is no tag.
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {

    private View rootView = null;
    /**
     * Set to the AdConfig channel in onCreate and later passed to buildLabel when the age-tip
     * image is tapped. Local variables named flag in onCreate and onClick shadow it.
     */
    public int flag = 0; // 适龄提示图标类型
    private Button closeBtn,nagativeBtn,positiveBtn;

    // 公司序号
    public int companyIndex = 0;
    private ImageView ageAppropriateTips;
    /**
     * Kept in a field so the anonymous listeners can cancel it; showCancelDialog replaces it on
     * every call.
     */
    private Dialog cancelDialog = null;

    // 签署协议弹框
    private Dialog createMyDialog(Context context, String title, String agree, String disagree, View.OnClickListener clickAgree, View.OnClickListener clickDis, View.OnClickListener clickCancel) {
        Dialog dialog = new ThemedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dhu, R.style.zel);
        dialog.setContentView(R.layout.dhu);

        // The view lookups depend on the content view set above containing these ids; a missing id
        // yields null and fails at the first setter below.
        TextView desTv = dialog.findViewById(R.id.n97);
        Button agreeBtn = dialog.findViewById(R.id.btn_positive);
        Button disBtn = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView cancelIv = dialog.findViewById(R.id.v5t);

        // Without LinkMovementMethod, the ClickableSpan onClick handlers in the text would never
        // fire.
        desTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 1 selects the dialog's shorter text and its own span offsets.
        desTv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        agreeBtn.setText(agree);
        disBtn.setText(disagree);
        // A null listener leaves the button with no handler; showCancelDialog passes all three
        // listeners non-null.
        if (clickAgree != null) {
            agreeBtn.setOnClickListener(clickAgree);
        }
        if (clickDis != null) {
            disBtn.setOnClickListener(clickDis);
        }

        if (clickCancel != null) {
            cancelIv.setOnClickListener(clickCancel);
        }

        return dialog;
    }

    /**
     * Index 1 builds the dialog text; any other index builds the main-screen text. The span
     * offsets are hard-coded and must line up with the string resources. For example, index 0 with
     * no status text spans [7,13) and [14,20), and with status text it adds [21,29). Index 1 uses
     * [2,6), [7,11) and [12,18). A resource shorter than an end offset makes setSpan throw
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int index) {


        String statusText =  AdConfig.getInstance().getStatusText();
        // The presence of status text chooses between two resource strings, and index 1 overrides
        // both choices below.
        String all = TextUtils.isEmpty(statusText) ? getResources().getString(R.string.tt0) : getResources().getString(R.string.m2z);

        int startsex = 7;
        int startage = 14;
        int startName = 21;
        int gamestartsex = 2;
        int gamestartage = 7;
        int gamestartName = 12;


        int lengthsex = 6;
        int lengthage = 6;
        int lengthName = 8;
        if (index == 1) {
            startsex = gamestartsex;
            startage = gamestartage;
            startName = gamestartName;
            lengthsex = 4;
            lengthage = 4;
            lengthName = 6;
            all = TextUtils.isEmpty(statusText) ? getResources().getString(R.string.qpr) : getResources().getString(R.string.ql6);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(all);
        // Empty status text colors only two ranges; otherwise a third, name range is colored as
        // well, matching the third link attached further down.
        if (TextUtils.isEmpty(statusText)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 88))), startsex, startsex + lengthsex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 215))), startage, startage + lengthage, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 75))), startsex, startsex + lengthsex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 53))), startage, startage + lengthage, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 144))), startName, startName + lengthName, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // First link: logs an event, then opens the category page for companyIndex.
        // updateDrawState sets its own color and drops the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 162));
                ConfigManager.obtain().openCategory(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 72)));
                ds.setUnderlineText(false);
            }
        };

        // Second link: opens the host page and then logs, the reverse order of the first link.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ConfigManager.obtain().openHostPage(AgreementActivity.this, companyIndex);
                EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 79));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 215)));
                ds.setUnderlineText(false);
            }
        };

        // Third link: opens the fallback page. It is attached only when status text exists.
        ClickableSpan clickableSpan3 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ConfigManager.obtain().openFallbackPage(AgreementActivity.this, companyIndex);
                EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 182));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 94)));
                ds.setUnderlineText(false);
            }
        };

        // All three links reuse the same offsets as the color spans above, so each tappable range
        // matches a colored one.
        spannableString.setSpan(clickableSpan, startsex, startsex + lengthsex, 0);
        spannableString.setSpan(clickableSpan2, startage, startage + lengthage, 0);
        if (!TextUtils.isEmpty(statusText)) {
            spannableString.setSpan(clickableSpan3, startName, startName + lengthName, 0);
        }
        return spannableString;
    }


    // 未配置时 (-1) 按 6 处理
    private int getAgreementFlag() {
        int type = ConfigManager.obtain().getResultCode();
        return type == -1 ? 6 : type;
    }

    private final String TAG = StringDecoder2.decode(new byte[]{}, 41);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With target SDK 28 or higher on API 26–27, no orientation is requested and only a log
        // line is written; otherwise the orientation comes from AdConfig.getImageIndex().
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//判断版本
            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 169));
        } else {
            setRequestedOrientation(AdConfig.getInstance().getImageIndex());
        }

        AdConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fay);
        rootView = findViewById(R.id.qsq);
        // After the content is set, the window spans the full width, wraps its height and sits
        // centered.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView camera_tv = findViewById(R.id.k9v);
        TextView addres_tv = findViewById(R.id.lxn);
        TextView seting_tv = findViewById(R.id.swp);
        // All three permission rows start hidden. A row is shown when any token contains its
        // marker substring, and several tokens matching the same row just set the same text again.
        // A null or empty token array shows only the address row.
        camera_tv.setVisibility(View.GONE);
        addres_tv.setVisibility(View.GONE);
        seting_tv.setVisibility(View.GONE);

        String[] tokens = AdConfig.getInstance().getTokens();
        if (tokens != null && tokens.length > 0) {
            for (int i = 0; i < AdConfig.getInstance().getTokens().length; i++) {
                String token = AdConfig.getInstance().getTokens()[i];
                if (token.contains(StringDecoder.decode(new byte[]{}, 186))) {
                    addres_tv.setVisibility(View.VISIBLE);
                    addres_tv.setText(getResources().getString(R.string.sf6) + getResources().getString(R.string.kz0));
                }

                if (token.contains(StringDecoder.decode(new byte[]{}, 51))) {
                    camera_tv.setVisibility(View.VISIBLE);
                    camera_tv.setText(getResources().getString(R.string.de) + getResources().getString(R.string.crt));
                }

                if (token.contains(StringDecoder2.decode(new byte[]{}, 110))) {
                    seting_tv.setVisibility(View.VISIBLE);
                    seting_tv.setText(getResources().getString(R.string.j_x) + getResources().getString(R.string.ijs));
                }
            }
        } else {
            addres_tv.setVisibility(View.VISIBLE);
            addres_tv.setText(getResources().getString(R.string.sf6) + getResources().getString(R.string.kz0));
        }


        // Read before the spans are built, though the clicks read the field only when tapped.
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 160), 0);
        TextView infoTv = findViewById(R.id.y2u);
        infoTv.setMovementMethod(LinkMovementMethod.getInstance());
        infoTv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.m5a);
        // Tags 1, 2 and 3 drive the switch in onClick. The age-tip image has no tag, so its taps
        // go to the id check instead.
        closeBtn.setTag(1);

        nagativeBtn = findViewById(R.id.lup);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.hvi);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.exm);

        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 38) + AdConfig.getInstance().getChannel());

        // This assigns the field flag. Channels 1–3 each show their own icon, and any other value
        // hides the image.
        switch (flag = AdConfig.getInstance().getChannel()) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.io2));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.i9c));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.oo));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // This local shadows the field, so the field keeps the channel value that buildLabel uses.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }


        DeviceUtils.setImmersiveMode(this);
        EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 102));
    }

    /**
     * The parameter is the agreement flag, not the channel field. The dialog's agree button
     * finishes exactly as agreeing does. Its disagree button either closes or returns to the main
     * screen, depending on the flag. Its close icon always returns to the main screen.
     */
    private void showCancelDialog(int flag) {
        EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 51));


        cancelDialog = createMyDialog(this, "", getString(R.string.p8e), getString(R.string.cna), new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 226));
                cancelDialog.cancel();
                // The callback is fetched through pollTask again after release, just as in the
                // agree case of onClick.
                StringTableB.pollTask(AgreementActivity.this).release();
                if (StringTableB.pollTask(AgreementActivity.this).callback != null) {
                    StringTableB.pollTask(AgreementActivity.this).callback.onFinished();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 112));

                // This is the flag passed in when the dialog was created, not a fresh lookup.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭取消框
                EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 55));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });

        // The dialog cannot be dismissed by back or an outside touch, so only its three listeners
        // close it. Those that don't finish make rootView visible again.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the agreement can only be left through the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles are reported as unhandled.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tags were set as autoboxed ints, so this cast unboxes an Integer; any other tag
            // type would throw ClassCastException.
            int tag = (int) v.getTag();
            switch (tag) {
                case 1://关闭和取消
                    EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 18));
                    int flag = getAgreementFlag();
                    // Flags 2, 3, 5 and 6 confirm first; every other value, including 1 and 4,
                    // closes at once.
                    if (flag != 2 && flag != 3 && flag != 5 && flag != 6) {
                        closeDialog();
                    } else {
                        showCancelDialog(flag);
                    }
                    break;
                case 2://同意
                    EventCache.sendSimpleEvent(StringDecoder.decode(new byte[]{}, 103));
                    // Agreeing releases the task before notifying, the mirror of closeDialog's
                    // stop and onClosed.
                    StringTableB.pollTask(this).release();
                    if (StringTableB.pollTask(this).callback != null) {
                        StringTableB.pollTask(this).callback.onFinished();
                    }
                    finish();
                    break;
                case 3://取消
                    EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 111));

                    int flag2 = getAgreementFlag();
                    // The negative button asks for confirmation only on 5 or 6. Since it is
                    // visible only for 4–6, flag 4 closes directly.
                    if (flag2 == 5 || flag2 == 6) {
                        showCancelDialog(flag2);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (v.getId() == R.id.exm) {
                // The label is built from the channel field; an empty label shows nothing.
                String lable = AdConfig.getInstance().buildLabel(this, flag);
                if (!TextUtils.isEmpty(lable)) {
                    AdConfig.getInstance().showDialog(this, lable);
                }
            }
        }
    }

    /**
     * Used by the close and negative buttons when no confirmation is needed, and by the dialog's
     * disagree button for flags 3 and 6.
     */
    private void closeDialog() {
        StringTableB.pollTask(this).stop();
        if (StringTableB.pollTask(this).callback != null) {
            StringTableB.pollTask(this).callback.onClosed();
        }
        finish();
    }


}
