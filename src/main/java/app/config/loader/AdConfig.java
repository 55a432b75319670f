/*
 * Holds one shared settings object that is filled from an XML document and then drives how a
 * splash view, the Activity's fullscreen window flags and an info dialog are built. loadConfig
 * chooses the XML source (content found through a stored file name, an asset file, or a default
 * asset), decodes it where needed, copies every child element of the root into params, then maps
 * chosen keys onto typed fields through getStringOr and the parseXxxOr helpers. buildSplashView
 * reads those fields back through getInstance() to pick the layout, image, text rows and close
 * icon, and attaches a touch listener. applyFullscreen, applyNotchMode and hideSystemUi change the
 * Activity window, while buildLabel and showDialog produce the text shown when the close icon is
 * tapped. The loaded flag stops a second loadConfig call on the same instance, so settings should
 * be loaded before views are built.
 */
package app.config.loader;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.ConfigReader;
import com.reyun.tracking.utils.az;
import com.zf.kxts.vivo.R;

import ads.sdk.runtime.AdSdkManager;
import app.core.prefs.PrefsManager;
import app.net.report.ConfigManager;
import app.ads.sdk.core.widget.LabelTextView;
import app.net.report.UpdateDialogs;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.AssetLoader;
import app.ads.util.runtime.DeviceUtils;
import app.ads.util.runtime.AppInitializer;
import app.data.init.DbInitializer;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Mutable settings holder whose public fields can also be written directly. Field initializers are
 * the values used when loadConfig has not run or fails before reaching a setter.
 */
public class AdConfig {


    /**
     * Shared instance created lazily by getInstance; being public, it can also be assigned from
     * outside.
     */
    public static AdConfig adConfig;

    /**
     * Creates the instance on first call and returns that same object afterwards. buildSplashView,
     * buildLabel and applyFullscreen read settings through this instance rather than through this,
     * so values loaded into a separately constructed AdConfig are not seen by those paths.
     */
    public static AdConfig getInstance() {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }
        return adConfig;
    }

    public int adType;
    public int imageIndex;
    public String configUrl = "";
    public String channelId = "";
    public String statusText;
    public String bannerUrl;
    public int duration;
    public String subtitle;
    public String pageTitle;
    public String logoUrl;
    /**
     * ARGB color applied to every text row in buildSplashView; loadConfig defaults it to
     * -16777216, which is 0xFF000000 (opaque black).
     */
    public int textColor;
    public String assetPath;
    public String fallbackText = "";
    public String extraText = "";
    /**
     * When not -1, buildSplashView uses this as the row container's bottom margin in raw pixels,
     * replacing the 30dp default; loadConfig defaults it to -1.
     */
    public int timeout;
    /**
     * Null until loadConfig reaches the token step, after which it holds the split value or an
     * empty array.
     */
    public String[] tokens;
    /**
     * loadConfig sets -1 when the key is missing.
     */
    public int orientation;

    /**
     * Every element child of the XML root, keyed by element name with its text content as value;
     * getStringOr and getParam read from here.
     */
    public ArrayMap<String, String> params = new ArrayMap<>();

    public boolean autoClose = false;
    public boolean clickable = true;
    public boolean dialogEnabled = false;
    /**
     * When true, buildSplashView returns null for non-test calls and attaches no touch listener.
     */
    public boolean landscape = false;
    public boolean showLoading = false;
    public boolean enabled = false;

    public boolean showAd = true;
    public boolean showImage = true;
    public boolean showTitle = true;
    public boolean notchSupport = true;
    /**
     * Gates applyNotchMode inside applyFullscreen.
     */
    public boolean enableTouch = true;
    public boolean showClose = false;
    public boolean skipEnabled = false;


    public boolean useCache = false;

    public boolean debug = false;
    /**
     * Only when true does buildSplashView build the close icon and the text rows inside the
     * default layout.
     */
    public boolean forceShow = false;
    public boolean hasSplash = false;
    /**
     * Starts at 1000; loadConfig keeps the current value when its key is absent.
     */
    public int delayMs = 1000;
    /**
     * Set to true at the start of loadConfig, before any reading, so even a failed load is not
     * retried on this instance.
     */
    public boolean loaded = false;

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setFallbackText(String fallbackText) {
        this.fallbackText = fallbackText;
    }

    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }


    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDialogEnabled(boolean enabled) {
        this.dialogEnabled = enabled;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }


    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfigUrl(String url) {
        this.configUrl = url;
    }

    public void setNotchSupport(boolean notchSupport) {
        this.notchSupport = notchSupport;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }


    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }


    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void reserveLabel(String text) {
    }

    public boolean isHasSplash() {
        return hasSplash;
    }

    public void setHasSplash(boolean hasSplash) {
        this.hasSplash = hasSplash;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Same as buildSplashView with the close icon allowed.
     */
    public View createView(Context context , boolean test) {
        return buildSplashView(context,test,true);
    }
    /**
     * Returns one of three results: a plain black, stretch-scaled ImageView when test is true;
     * null when landscape is set; otherwise an inflated layout. In the last case a layout found by
     * name at runtime is used untouched, and only the built-in layout gets image, text-row and
     * bottom-label setup. Any non-null result receives the corner-tap touch listener.
     */
    public View buildSplashView(Context context, boolean test, boolean showClose) {
        AppLog.debug(
                StringDecoder.decode(new byte[]{}, 207),
                StringDecoder2.decode(new byte[]{}, 182)
        );

        View itemView = null;


        // Test mode skips every configuration lookup and yields only a black placeholder that
        // fills its parent.
        if (test) {

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundColor(Color.BLACK);
            itemView = imageView;

        } else if (getInstance().isLandscape() == false) {


            // Reads a manifest meta-data string to pick the image scale type. A value matching
            // none of the three compared strings leaves FIT_XY.
            String scaleValue = DeviceUtils.getMetaDataString(context, StringDecoder2.decode(new byte[]{}, 158));

            ImageView.ScaleType imgScaleValue = ImageView.ScaleType.FIT_XY;

            if (scaleValue.equals(StringDecoder2.decode(new byte[]{}, 29))) {
                imgScaleValue = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleValue.equals(StringDecoder2.decode(new byte[]{}, 253))) {
                imgScaleValue = ImageView.ScaleType.FIT_XY;
            } else if (scaleValue.equals(StringDecoder2.decode(new byte[]{}, 178))) {
                imgScaleValue = ImageView.ScaleType.CENTER_CROP;
            }

            Resources resources = context.getResources();
            String pkgName = context.getPackageName();


            // Looks up a layout resource by name in this package at runtime. getIdentifier returns
            // 0 when none exists, which sends control to the built-in layout.
            int resId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 137), pkgName);
            if (resId > 0) {
                // The custom layout is returned as is, with no image, text or bottom-label setup.
                itemView = View.inflate(context, resId, null);
            } else {

                itemView = View.inflate(context, R.layout.v_6, null);
                ImageView imgView = itemView.findViewById(R.id.d_2);
                imgView.setScaleType(imgScaleValue);
                // For FIT_XY the image is also given match_parent size so that stretching covers
                // the whole frame; other scale types keep the layout's own size.
                if (imgScaleValue == ImageView.ScaleType.FIT_XY) {
                    FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                    imgView.setLayoutParams(imgLayoutParams);
                }

                // A configured asset path wins over the ratio-based drawable. If opening or
                // decoding throws IOException the trace is printed and the image keeps whatever
                // the layout set.
                if (!TextUtils.isEmpty(getInstance().getAssetPath())) {
                    try {
                        InputStream picInputStream = context.getAssets().open(getInstance().getAssetPath());
                        Bitmap bitmap = BitmapFactory.decodeStream(picInputStream);
                        picInputStream.close();
                        imgView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {


                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

                    String message = StringDecoder.decode(new byte[]{}, 94) + screenWidth
                            + StringDecoder2.decode(new byte[]{}, 10) + screenHeight;
                    AppLog.debug(
                            StringDecoder.decode(new byte[]{}, 118),
                            message
                    );

                    double ratio;


                    // Dividing the shorter side by the longer keeps the ratio at most 1 whichever
                    // way the device is held, so a 1080x2340 screen and a 2340x1080 screen give
                    // the same value, about 0.46.
                    if (screenWidth < screenHeight) {
                        ratio = DeviceUtils.divide(screenWidth, screenHeight, 1);

                    } else {
                        ratio = DeviceUtils.divide(screenHeight, screenWidth, 1);
                    }

                    String message2 = StringDecoder2.decode(new byte[]{}, 251) + ratio;
                    AppLog.debug(
                            StringDecoder.decode(new byte[]{}, 215),
                            message2
                    );


                    // Tall screens (ratio below 0.8) get drawable p9f and squarer ones get hdb;
                    // applyNotchMode uses the same 0.8 cut.
                    int cfgResId = ratio < 0.8 ? R.drawable.p9f : R.drawable.hdb;
                    if (cfgResId > 0) {
                        imgView.setImageResource(cfgResId);
                    }

                }

                // The row container's layout params are later cast to FrameLayout.LayoutParams, so
                // inside R.layout.v_6 its parent must be a FrameLayout.
                LinearLayout linearLayout = itemView.findViewById(R.id.mvz);


                // Side margin of 6dp and bottom margin of 30dp; the bottom one may be replaced by
                // timeout below.
                int padding10 = UpdateDialogs.dpToPx(context, 6f);
                int padding60 = UpdateDialogs.dpToPx(context, 30f);
                // Label size for rows 2 to 6: 14sp while the device configuration is landscape,
                // 12sp otherwise.
                int font14 = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                if (getInstance().isForceShow()) {

                    // timeout is applied as pixels with no dp conversion, so the same value gives
                    // a smaller gap on denser screens.
                    if (getInstance().getTimeout() != -1) {
                        padding60 = getInstance().getTimeout();
                    }

                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    lp.setMargins(padding10, 0, padding10, padding60);
                    linearLayout.setLayoutParams(lp);

                    // Row 1 is a bold 16sp heading from R.string.dek; its visibility is later set
                    // from showVvisibility and copied into rows 2 and 3.
                    TextView unhiddenTextView1 = new TextView(context);
                    unhiddenTextView1.setMaxLines(1);
                    unhiddenTextView1.setGravity(Gravity.CENTER);

                    unhiddenTextView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    unhiddenTextView1.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView1.setText(context.getResources().getString(R.string.dek));
                    unhiddenTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    // Rows 2 and 3 start GONE and 100 ms after posting copy row 1's visibility. By
                    // then showVvisibility has already been applied to row 1, so all three match.
                    final LabelTextView unhiddenTextView2 = new LabelTextView(context);
                    unhiddenTextView2.setMaxLines(1);
                    unhiddenTextView2.setGravity(Gravity.CENTER);
                    unhiddenTextView2.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView2.setCornerRadius(UpdateDialogs.dpToPx(context, 14f));
                    unhiddenTextView2.setPaddingHorizontal(UpdateDialogs.dpToPx(context, 8f));
                    unhiddenTextView2.setPaddingVertical(UpdateDialogs.dpToPx(context, 6f));
                    unhiddenTextView2.setVisibility(View.GONE);
                    unhiddenTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, font14);
                    unhiddenTextView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unhiddenTextView2.setVisibility(unhiddenTextView1.getVisibility());
                        }
                    }, 100);


                    final LabelTextView unhiddenTextView3 = new LabelTextView(context);
                    unhiddenTextView3.setMaxLines(1);
                    unhiddenTextView3.setGravity(Gravity.CENTER);
                    unhiddenTextView3.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView3.setCornerRadius(UpdateDialogs.dpToPx(context, 14f));
                    unhiddenTextView3.setPaddingHorizontal(UpdateDialogs.dpToPx(context, 8f));
                    unhiddenTextView3.setPaddingVertical(UpdateDialogs.dpToPx(context, 6f));
                    unhiddenTextView3.setVisibility(View.GONE);
                    unhiddenTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, font14);
                    unhiddenTextView3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unhiddenTextView3.setVisibility(unhiddenTextView1.getVisibility());
                        }
                    }, 100);

                    // Rows 4 to 6 switch to VISIBLE after 100 ms whatever happens later. Only rows
                    // added to the container are on screen, so the GONE set at the end of this
                    // block on rows that are not added has no visible effect.
                    final LabelTextView unhiddenTextView4 = new LabelTextView(context);
                    unhiddenTextView4.setMaxLines(1);
                    unhiddenTextView4.setGravity(Gravity.CENTER);
                    unhiddenTextView4.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView4.setCornerRadius(UpdateDialogs.dpToPx(context, 14f));
                    unhiddenTextView4.setPaddingHorizontal(UpdateDialogs.dpToPx(context, 8f));
                    unhiddenTextView4.setPaddingVertical(UpdateDialogs.dpToPx(context, 6f));
                    unhiddenTextView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, font14);
                    unhiddenTextView4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unhiddenTextView4.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final LabelTextView unhiddenTextView5 = new LabelTextView(context);
                    unhiddenTextView5.setMaxLines(1);
                    unhiddenTextView5.setGravity(Gravity.CENTER);
                    unhiddenTextView5.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView5.setCornerRadius(UpdateDialogs.dpToPx(context, 14f));
                    unhiddenTextView5.setPaddingHorizontal(UpdateDialogs.dpToPx(context, 8f));
                    unhiddenTextView5.setPaddingVertical(UpdateDialogs.dpToPx(context, 6f));
                    unhiddenTextView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, font14);
                    unhiddenTextView5.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unhiddenTextView5.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final LabelTextView unhiddenTextView6 = new LabelTextView(context);
                    unhiddenTextView6.setMaxLines(1);
                    unhiddenTextView6.setGravity(Gravity.CENTER);
                    unhiddenTextView6.setTextColor(context.getResources().getColor(android.R.color.black));
                    unhiddenTextView6.setCornerRadius(UpdateDialogs.dpToPx(context, 14f));
                    unhiddenTextView6.setPaddingHorizontal(UpdateDialogs.dpToPx(context, 8f));
                    unhiddenTextView6.setPaddingVertical(UpdateDialogs.dpToPx(context, 6f));
                    unhiddenTextView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, font14);
                    unhiddenTextView6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unhiddenTextView6.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    // The length of this string is the width target that rows 4 to 6 are padded
                    // toward, so they look about as wide as row 2.
                    String unhiddenValue1 = context.getResources().getString(R.string.o77);
                    unhiddenTextView2.setText(unhiddenValue1);
                    unhiddenTextView3.setText(R.string.vjk);
                    // Built by concatenation, so a null part would appear as the text null;
                    // loadConfig stores at least an empty string in both fields.
                    String unhiddenValue3 = getInstance().getLogoUrl() + StringDecoder.decode(new byte[]{}, 199) + getInstance().getStatusText();

                    if (!TextUtils.isEmpty(unhiddenValue3)) {
                        // 字母和数字按半个字符宽度计算，其余字符按一个计算
                        float maxWeightIndex = 0;
                        // Letters and digits count 0.5, everything else 1, and scan direction does
                        // not matter. Example: for "AB12" the weight is 2; against a 10-character
                        // row 2 the pad count is (int)((10 - 2) / 2 + 1) = 5 pieces on each side.
                        int lenUnhiddenValue3 = unhiddenValue3.length();
                        for (int i = lenUnhiddenValue3 - 1; i >= 0; --i) {
                            char tempC = unhiddenValue3.charAt(i);
                            if (Character.isDigit(tempC) ||
                                    (tempC >= 'A' && tempC <= 'Z') || (tempC >= 'a' && tempC <= 'z')) {
                                maxWeightIndex += 0.5;
                            } else {
                                maxWeightIndex += 1;

                            }
                        }

                        if (unhiddenValue1.length() > maxWeightIndex) {
                            // The cast truncates toward zero. Because this branch only runs when
                            // row 2 is longer than the weight, the result is at least 1.
                            int diff = (int) ((unhiddenValue1.length() - maxWeightIndex) / 2 + 1);
                            if (diff > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < diff; i++) {
                                    sb.append(StringDecoder2.decode(new byte[]{}, 48));
                                }
                                // The same pad string goes on both sides to roughly center the
                                // text; when row 2 is not longer, the text is left unpadded.
                                unhiddenValue3 = (sb.toString() + unhiddenValue3 + sb.toString());
                            }
                        }
                        unhiddenTextView4.setText(unhiddenValue3);

                    }

                    // Row 5 joins page title and subtitle and is padded the same way as row 4,
                    // with its own pad string.
                    String unhiddenValue4 = getInstance().getPageTitle() + StringDecoder.decode(new byte[]{}, 46) + getInstance().getSubtitle();

                    if (!TextUtils.isEmpty(unhiddenValue4)) {
                        float maxWeightIndex = 0;
                        int lenUnhiddenValue4 = unhiddenValue4.length();
                        for (int i = lenUnhiddenValue4 - 1; i >= 0; --i) {
                            char tempC = unhiddenValue4.charAt(i);
                            if (Character.isDigit(tempC) ||
                                    (tempC >= 'A' && tempC <= 'Z') || (tempC >= 'a' && tempC <= 'z')) {
                                maxWeightIndex += 0.5;
                            } else {
                                maxWeightIndex += 1;

                            }
                        }

                        if (unhiddenValue1.length() > maxWeightIndex) {
                            int diff = (int) ((unhiddenValue1.length() - maxWeightIndex) / 2 + 1);
                            if (diff > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < diff; i++) {
                                    sb.append(StringDecoder2.decode(new byte[]{}, 119));
                                }
                                unhiddenValue4 = (sb.toString() + unhiddenValue4 + sb.toString());
                            }
                        }
                        unhiddenTextView5.setText(unhiddenValue4);
                    }

                    // Row 6 uses the banner field on its own. When that field is empty, row 6 gets
                    // no text and is not added below.
                    final String unhiddenValue5 = getInstance().getBannerUrl();
                    if (!TextUtils.isEmpty(unhiddenValue5)) {
                        float maxWeightIndex = 0;
                        int lenunhiddenValue5 = unhiddenValue5.length();
                        for (int i = lenunhiddenValue5 - 1; i >= 0; --i) {
                            char tempC = unhiddenValue5.charAt(i);
                            if (Character.isDigit(tempC) ||
                                    (tempC >= 'A' && tempC <= 'Z') || (tempC >= 'a' && tempC <= 'z')) {
                                maxWeightIndex += 0.5;
                            } else {
                                maxWeightIndex += 1;

                            }
                        }

                        if (unhiddenValue1.length() > maxWeightIndex) {
                            int diff = (int) ((unhiddenValue1.length() - maxWeightIndex) / 2 + 1);
                            String message3 = StringDecoder2.decode(new byte[]{}, 214) + diff;
                            AppLog.verbose(
                                    StringDecoder2.decode(new byte[]{}, 119),
                                    message3
                            );

                            if (diff > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < diff; i++) {
                                    sb.append(StringDecoder.decode(new byte[]{}, 180));
                                }
                                unhiddenTextView6.setText(sb.toString() + unhiddenValue5 + sb.toString());
                            } else {
                                unhiddenTextView6.setText(unhiddenValue5);
                            }
                        } else {
                            unhiddenTextView6.setText(unhiddenValue5);
                        }
                    }


                    // Every row takes the configured color, overriding the black set at creation.
                    unhiddenTextView1.setTextColor(getInstance().getTextColor());
                    unhiddenTextView2.setTextColor(getInstance().getTextColor());
                    unhiddenTextView3.setTextColor(getInstance().getTextColor());
                    unhiddenTextView4.setTextColor(getInstance().getTextColor());
                    unhiddenTextView5.setTextColor(getInstance().getTextColor());
                    unhiddenTextView6.setTextColor(getInstance().getTextColor());
                    // Rows 1 to 3 are shown only when row 2 has text and clickable is set;
                    // otherwise all three are GONE.
                    int showVvisibility = unhiddenTextView2.getText().length() > 0 && getInstance().isClickable() ? View.VISIBLE : View.GONE;
                    unhiddenTextView1.setVisibility(showVvisibility);
                    unhiddenTextView2.setVisibility(showVvisibility);
                    unhiddenTextView3.setVisibility(showVvisibility);


                    // One params object is shared by all rows. removeAllViews drops the layout's
                    // own children, so only the icon and rows added below remain.
                    LinearLayout.LayoutParams paramecfg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.removeAllViews();

                    // Channel values 1, 2 and 3 each pick a different icon drawable, and any other
                    // value hides the icon. getChannel throws NumberFormatException here when the
                    // configured channel text is not an integer.
                    final int showType = getInstance().getChannel();
                    ImageView cancelImageView = new ImageView(context);
                    switch (showType) {
                        case 1:
                            cancelImageView.setVisibility(View.VISIBLE);
                            cancelImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.io2));
                            break;
                        case 2:
                            cancelImageView.setVisibility(View.VISIBLE);
                            cancelImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.i9c));
                            break;
                        case 3:
                            cancelImageView.setVisibility(View.VISIBLE);
                            cancelImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.oo));
                            break;
                        default:
                            cancelImageView.setVisibility(View.GONE);
                            break;
                    }
                    // A false showClose hides the icon for every channel. A GONE view receives no
                    // clicks, so its listener then never fires.
                    if (!showClose) {
                        cancelImageView.setVisibility(View.GONE);
                    }
                    cancelImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // showType is the channel captured when the view was built, while
                            // buildLabel re-reads the current channel, so the two can differ if
                            // the channel changes later. An empty label opens no dialog.
                            String unhiddenLabel = buildLabel(context, showType);
                            if (!TextUtils.isEmpty(unhiddenLabel)) {
                                showDialog(context, unhiddenLabel);
                            }
                        }
                    });

                    // The icon is 40x50dp with a 20dp bottom margin, centered, and added first so
                    // it sits above the rows.
                    LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(UpdateDialogs.dpToPx(context, 40), UpdateDialogs.dpToPx(context, 50));
                    ivParams.bottomMargin = UpdateDialogs.dpToPx(context, 20);
                    ivParams.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(cancelImageView, ivParams);

                    linearLayout.addView(unhiddenTextView1, paramecfg);
                    linearLayout.addView(unhiddenTextView2, paramecfg);
                    linearLayout.addView(unhiddenTextView3, paramecfg);
                    // Whether row 4 is added depends on the raw logo and status fields, not on the
                    // padded string, which always contains at least the separator.
                    if (!TextUtils.isEmpty(getInstance().getLogoUrl()) || !TextUtils.isEmpty(getInstance().getStatusText())) {
                        AppLog.verbose(
                                StringDecoder.decode(new byte[]{}, 146),
                                StringDecoder.decode(new byte[]{}, 161)
                        );

                        linearLayout.addView(unhiddenTextView4, paramecfg);
                    } else {
                        unhiddenTextView4.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(getInstance().getPageTitle()) || !TextUtils.isEmpty(getInstance().getSubtitle())) {
                        linearLayout.addView(unhiddenTextView5, paramecfg);
                    } else {
                        unhiddenTextView5.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(getInstance().getBannerUrl())) {
                        linearLayout.addView(unhiddenTextView6, paramecfg);
                    } else {
                        unhiddenTextView6.setVisibility(View.GONE);
                    }

                }

                // A non-empty result is shown in the bottom TextView clr; an empty one hides it.
                final String versionStr = az.rvKhrAxexDi();

                TextView textViewHideBottom = itemView.findViewById(R.id.clr);
                if (!TextUtils.isEmpty(versionStr)) {
                    textViewHideBottom.setText(versionStr);
                    textViewHideBottom.setVisibility(View.VISIBLE);
                } else {
                    textViewHideBottom.setVisibility(View.GONE);
                }

            }
        }

        // The listener returns true for every event, so touches that no child consumes end at this
        // view.
        if (itemView != null)
            itemView.setOnTouchListener(new View.OnTouchListener() {

                // Counts ACTION_DOWN events inside the top-left 200x200-pixel corner. Presses
                // elsewhere do not reset it, so the three corner presses need not follow one
                // another.
                public int mTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            float x = event.getX();
                            float y = event.getY();
                            String message = StringDecoder.decode(new byte[]{}, 152) + mTime;
                            AppLog.debug(StringDecoder2.decode(new byte[]{}, 190), message);
                            // 左上角连续点击三次后触发
                            if (x < 200 && y < 200) {
                                mTime++;
                                if (mTime >= 3) {
                                    // After firing, the counter drops to -1000, so another 1003
                                    // corner presses are needed before it fires again.
                                    mTime = -1000;
                                    try {
                                        // Any exception from the init call is printed and does not
                                        // stop the log line that follows.
                                        DbInitializer.init(AdSdkManager.obtain().getContext());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String message2 = StringDecoder2.decode(new byte[]{}, 183) + az.ZYHgWDISRhE();
                                    AppLog.debug(StringDecoder.decode(new byte[]{}, 80), message2);
                                    return true;
                                }
                            }
                            break;
                    }

                    return true;
                }
            });
        return itemView;
    }

    /**
     * Returns the dialog text for a close-icon tap. For type 2 the fixed R.string.wbs text is
     * returned when the current channel no longer equals 2 or when no label is found. Other types
     * return the looked-up label even if empty or null, which the click handler treats as no
     * dialog.
     */
    public String buildLabel(Context context, int showType) {
        String message = StringDecoder.decode(new byte[]{}, 216) + showType;
        AppLog.verbose(
                StringDecoder.decode(new byte[]{}, 136),
                message
        );

        int reqType = getInstance().getChannel();
        if (showType == 2 && reqType != showType) {
            return context.getResources().getString(R.string.wbs);
        }

        // A value from ConfigReader wins; when it is empty, the label comes from getPrimaryLabel.
        // Example: showType 1 with both sources empty returns the empty value, so no dialog opens.
        String unhiddenValue1 = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 26));
        if (TextUtils.isEmpty(unhiddenValue1)) {
            unhiddenValue1 = getInstance().getPrimaryLabel();
        }

        String message2 = StringDecoder.decode(new byte[]{}, 111) + unhiddenValue1;
        AppLog.verbose(
                StringDecoder2.decode(new byte[]{}, 218),
                message2
        );

        if (showType == 2) {
            if (!TextUtils.isEmpty(unhiddenValue1))
                return unhiddenValue1;
        } else {
            return unhiddenValue1;
        }
        return context.getResources().getString(R.string.wbs);
    }

    /**
     * Does nothing when showAd is false. Otherwise it sets the fullscreen window flag, applies the
     * cutout mode only when enableTouch is set, then hides the system bars.
     */
    public void applyFullscreen(Activity activity) {
        if (!getInstance().isShowAd()) {
            return;
        }
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getInstance().isEnableTouch()) {
            applyNotchMode(activity);
        }
        hideSystemUi(activity);
    }

    /**
     * 全屏隐藏状态栏和底部导航栏
     */
    public void hideSystemUi(Activity activity) {
        // IMMERSIVE_STICKY needs API 19, so older devices get only the fullscreen window flag from
        // applyFullscreen. With the sticky flag, bars that a swipe reveals hide again on their
        // own.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN// 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏底部导航栏
            );
        }
    }

    /**
     * On API 28 and above, tall screens (ratio below 0.8, the same cut used for the splash
     * drawable) let the window extend into the display cutout along the short edges. Squarer
     * screens and older APIs keep the default cutout mode.
     */
    public void applyNotchMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

            String message = StringDecoder2.decode(new byte[]{}, 246) + screenWidth + StringDecoder2.decode(new byte[]{}, 162) + screenHeight;
            AppLog.debug(StringDecoder.decode(new byte[]{}, 226), message);
            double ratio;

            if (screenWidth < screenHeight) {
                ratio = DeviceUtils.divide(screenWidth, screenHeight, 1);
            } else {
                ratio = DeviceUtils.divide(screenHeight, screenWidth, 1);
            }

            String message2 = StringDecoder2.decode(new byte[]{}, 234) + ratio;
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 105), message2);

            if (ratio < 0.8) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Empty or null text yields the default. Any other text gives true only for "true" in any
     * letter case, so "yes" or "1" give false rather than the default.
     */
    public final boolean parseBoolOr(String text, boolean defaultValue) {
        if (!TextUtils.isEmpty(text)) {
            return Boolean.parseBoolean(text);
        }
        return defaultValue;
    }

    /**
     * Non-numeric text throws NumberFormatException. Inside loadConfig the parse catch absorbs it,
     * which skips every setter after the failing key, so those fields keep their previous values.
     */
    public final int parseIntOr(String text, int defaultValue) {
        if (!TextUtils.isEmpty(text)) {
            return Integer.parseInt(text);
        }
        return defaultValue;
    }

    /**
     * Parsing as long and then casting lets eight-digit ARGB text fit: "FF000000" is 4278190080 as
     * a long and -16777216 as an int, where Integer.parseInt with radix 16 would reject it. A
     * leading "#" or "0x" throws NumberFormatException.
     */
    public final int parseHexOr(String text, int defaultValue) {
        if (!TextUtils.isEmpty(text)) {
            return ((int) Long.parseLong(text, 16));
        }
        return defaultValue;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getFallbackText() {
        return fallbackText;
    }


    public int getDuration() {
        return duration;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public int getTimeout() {
        return timeout;
    }

    public String[] getTokens() {
        return tokens;
    }


    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public void reserveTag(String text) {
    }


    /**
     * Returns the live map, so changes made by callers are seen by getStringOr and getParam.
     */
    public ArrayMap<String, String> getConfigMap() {
        return params;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Fallback label for buildLabel, taken from ConfigManager rather than from the loaded XML.
     */
    public String getPrimaryLabel() {
        return ConfigManager.obtain().extraData();
    }



    public void setTokens(String[] tokens) {
        this.tokens = tokens;
    }

    public String getChannelId() {
        return channelId;
    }


    /**
     * Uses the ConfigReader value when it is non-empty, otherwise ConfigManager's getMaxRetry.
     * Non-numeric text throws NumberFormatException to the caller, since nothing here catches it.
     */
    public int getChannel() {
        String channelStr = ConfigReader.fetchConfig(StringDecoder.decode(new byte[]{}, 22));
        if (TextUtils.isEmpty(channelStr)) {
            return ConfigManager.obtain().getMaxRetry();
        }
        return Integer.parseInt(channelStr);
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isShowClose() {
        return showClose;
    }

    /**
     * A missing key gives an empty string, but a key stored with a null value gives null.
     */
    public String getParam(String key) {
        if (params != null && params.containsKey(key)) {
            return params.get(key);
        }
        return "";
    }

    /**
     * Runs at most once per instance. Every read or parse failure is absorbed, leaving fields at
     * their values from before the call.
     */
    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;


        InputStream inputStream;
        try {
            // The stored file name decides the source. Content found for it is decoded twice and
            // used; if that decoding throws, the raw content is parsed instead. With no content,
            // an empty name or one matching a fixed string opens a default asset with no decoding.
            // Any other name is read from assets and decoded twice.
            String cfgFileName = PrefsManager.instance().getValue(StringDecoder.decode(new byte[]{}, 76));
            String unhiddenValue2 = AssetLoader.readContent(context, cfgFileName);
            if (!TextUtils.isEmpty(unhiddenValue2)) {
                try {
                    String decodedValue = new String(AppInitializer.decode(new String(AppInitializer.decode(unhiddenValue2))));


                    inputStream = new ByteArrayInputStream(decodedValue.getBytes(StringDecoder.decode(new byte[]{}, 243)));
                } catch (Throwable ex) {
                    inputStream = new ByteArrayInputStream(unhiddenValue2.getBytes(StringDecoder2.decode(new byte[]{}, 4)));
                }
            } else if (TextUtils.isEmpty(cfgFileName) || cfgFileName.equals(StringDecoder.decode(new byte[]{}, 172))) {
                inputStream = context.getAssets().open(StringDecoder.decode(new byte[]{}, 43));
            } else {
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(cfgFileName));
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                StringBuffer sb = new StringBuffer();
                String readLine;
                // Lines are joined with no separator, so line breaks in the asset are dropped
                // before decoding. A decode failure here is not caught locally and ends the load
                // through the outer catch.
                while ((readLine = bufReader.readLine()) != null) {
                    sb.append(readLine);
                }
                bufReader.close();
                unhiddenValue2 = new String(AppInitializer.decode(new String(AppInitializer.decode(sb.toString()))));
                String logTag = StringDecoder.decode(new byte[]{}, 22);
                try {
                    AppLog.debug(
                            logTag,
                            StringDecoder.decode(new byte[]{}, 138)
                                    + unhiddenValue2
                    );
                    // Only byte conversion is guarded here; if it fails the method returns with no
                    // fields changed.
                    inputStream = new ByteArrayInputStream(unhiddenValue2.getBytes(StringDecoder.decode(new byte[]{}, 121)));
                } catch (Exception e) {

                    return;
                }
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止解析外部实体，解析器不支持时保持默认设置
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder dombuilder = factory.newDocumentBuilder();
                Document doc = dombuilder.parse(inputStream);

                Element root = doc.getDocumentElement();
                if (root != null) {

                    NodeList books = root.getChildNodes();
                    if (books != null) {
                        // Only element nodes are copied; text and comment nodes between them are
                        // skipped. getTextContent includes the text of nested elements, and a
                        // repeated element name keeps the last value.
                        for (int i = 0; i < books.getLength(); i++) {
                            if (books.item(i).getNodeType() == Node.ELEMENT_NODE) {

                                getConfigMap().put(books.item(i).getNodeName(), books.item(i).getTextContent());
                            }
                        }
                    }

                    // imageIndex becomes 0 only when the value equals the compared string ignoring
                    // case. A missing key yields "" and therefore 1.
                    setImageIndex(!getStringOr(StringDecoder2.decode(new byte[]{}, 228), "")
                            .equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 183)) ? 1 : 0);
                    // Most boolean settings pass their current field value as the default, so a
                    // missing key keeps the initializer value. useCache instead always falls back
                    // to false.
                    setEnabled(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 0), ""), enabled));

                    setConfigUrl(getStringOr(StringDecoder.decode(new byte[]{}, 183), ""));
                    setAssetPath(getStringOr(StringDecoder.decode(new byte[]{}, 23), ""));
                    reserveTag(getStringOr(StringDecoder2.decode(new byte[]{}, 229), ""));
                    setShowTitle(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 64), ""), showTitle));

                    setShowImage(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 126), ""), showImage));
                    setNotchSupport(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 190), ""), notchSupport));
                    setLandscape(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 28), ""), landscape));
                    setAutoClose(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 76), ""), autoClose));
                    setEnableTouch(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 40), ""), enableTouch));
                    setShowClose(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 162), ""), showClose));
                    setShowAd(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 181), ""), showAd));

                    // duration falls back to 3000 instead of its current value; delayMs keeps its
                    // current value.
                    setDuration(parseIntOr(getStringOr(StringDecoder2.decode(new byte[]{}, 231), ""), 3000));
                    setDelayMs(parseIntOr(getStringOr(StringDecoder2.decode(new byte[]{}, 139), ""), getInstance().getDelayMs()));

                    reserveSlot(parseIntOr(getStringOr(StringDecoder.decode(new byte[]{}, 134), ""), 0));
                    setAdType(parseIntOr(getStringOr(StringDecoder.decode(new byte[]{}, 87), ""), 0));
                    setOrientation(parseIntOr(getStringOr(StringDecoder2.decode(new byte[]{}, 96), ""), -1));

                    setUseCache(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 10), ""), false));
                    setForceShow(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 249), ""), forceShow));
                    setClickable(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 232), ""), clickable));

                    setLogoUrl(getStringOr(StringDecoder.decode(new byte[]{}, 105), ""));
                    setStatusText(getStringOr(StringDecoder.decode(new byte[]{}, 136), ""));
                    setPageTitle(getStringOr(StringDecoder.decode(new byte[]{}, 201), ""));
                    setSubtitle(getStringOr(StringDecoder2.decode(new byte[]{}, 11), ""));
                    setBannerUrl(getStringOr(StringDecoder2.decode(new byte[]{}, 30), ""));
                    // A missing color key gives opaque black; a malformed one throws and skips the
                    // remaining setters.
                    setTextColor(parseHexOr(getStringOr(StringDecoder2.decode(new byte[]{}, 34), ""), -16777216));

                    // -1 means no override of the bottom margin in buildSplashView.
                    setTimeout(parseIntOr(getStringOr(StringDecoder2.decode(new byte[]{}, 146), ""), -1));

                    setSkipEnabled(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 128), ""), skipEnabled));
                    setDialogEnabled(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 39), ""), dialogEnabled));
                    setShowLoading(parseBoolOr(getStringOr(StringDecoder2.decode(new byte[]{}, 123), ""), showLoading));

                    setDebug(parseBoolOr(getStringOr(StringDecoder.decode(new byte[]{}, 23), ""), debug));
                    setFallbackText(getStringOr(StringDecoder.decode(new byte[]{}, 143), ""));

                    setChannelId(getStringOr(StringDecoder2.decode(new byte[]{}, 65), ""));
                    reserveIndex(parseIntOr(getStringOr(StringDecoder.decode(new byte[]{}, 46), ""), 0));

                    reserveLabel(getStringOr(StringDecoder.decode(new byte[]{}, 65), ""));
                    setExtraText(getStringOr(StringDecoder.decode(new byte[]{}, 141), ""));

                    // When the presence key exists, a non-empty value is split into tokens, with
                    // split treating the separator as a regular expression. An empty value leaves
                    // tokens unchanged, null on the first load. When the key is absent, tokens
                    // becomes an empty array.
                    if (getStringOr(StringDecoder2.decode(new byte[]{}, 24), null) != null) {
                        String unhiddenValue1_1 = getStringOr(StringDecoder.decode(new byte[]{}, 118), "");
                        if (!TextUtils.isEmpty(unhiddenValue1_1)) {
                            setTokens(unhiddenValue1_1.split(StringDecoder.decode(new byte[]{}, 98)));
                        }
                    } else {
                        setTokens(new String[]{});
                    }
                }
            } catch (Exception e) {
                // 解析失败时保持默认配置
            }
        } catch (Exception e) {
            // 读取失败时保持默认配置
        }


    }

    /**
     * Below API 19 this always returns the default. From 19 onward it returns the stored text,
     * which may be "" for an empty element, and falls back to the default only for a missing key
     * or a null value.
     */
    public final String getStringOr(String key, String defvalue) {
        if ((Build.VERSION.SDK_INT >= 19) && getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
            return getConfigMap().get(key);
        } else {
            return defvalue;
        }
    }

    public void reserveSlot(int slot) {
    }

    public void reserveIndex(int index) {
    }


    /**
     * Shows a dialog that only its confirm button can close, since back presses and outside
     * touches are disabled. Long text scrolls inside a box capped at half the screen height.
     */
    public void showDialog(Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.evl);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogContentView = inflater.inflate(R.layout.m3p, null);

        TextView title = dialogContentView.findViewById(R.id.aee);
        TextView content = dialogContentView.findViewById(R.id.x_3);
        TextView confirmButton = dialogContentView.findViewById(R.id.wz_);


        title.setText(context.getResources().getString(R.string.x7q));

        content.setScrollbarFadingEnabled(false);
        int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5);
        content.setMaxHeight(maxHeight);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        content.setText(text);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alpha animation is started and the dialog is dismissed right away, without
                // waiting for the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f, 300}).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogContentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window size is set after show(); width is 80 percent of the screen, so a
        // 1080-pixel-wide screen gives 864 pixels, and height wraps the content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int w = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.width = w;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }
}
