/*
 * Builds a promotional card whose layout comes from a JSON description instead of fixed sizes.
 * setupViews creates a background view, an image container and a title view inside one root
 * layout, assigns their ids, and registers those ids with a ViewHolder builder. hasContent reads
 * the JSON through the inherited tracker and colors the views from it. It then sizes this view to
 * the box that encloses every element and places each child at an offset inside that box.
 * showBitmap and addChildView put media into the image container, so setupViews must run before
 * any of them.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;
import app.ads.util.runtime.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoCardView extends AdBannerView {
    /**
     * These fields are null until setupViews runs, and every other method dereferences them.
     */
    public FrameLayout imageContainer;
    public View backgroundView;
    public TextView titleView;
    public LinearLayout buttonContainer;
    public FrameLayout rootLayout;

    /**
     * Only logs the item after the superclass constructor has run; the view tree itself is built
     * in setupViews.
     */
    public PromoCardView(Context context, VideoAdItem videoAdItem) {
        super(context, videoAdItem);
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 148),
                StringDecoder.decode(new byte[]{}, 86) + videoAdItem);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The id is fixed, so a second showBitmap call adds another ImageView with the same id to
        // the container.
        imageView.setId(R.id.jbu);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.CENTER;
        imageContainer.addView(imageView, lp);
    }

    @Override
    public void addChildView(View childView) {
        // Centers any supplied view over the whole image container, the same way showBitmap places
        // its ImageView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.CENTER;
        imageContainer.addView(childView, lp);
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 137);
    }

    @Override
    public boolean hasContent() {
        // Returns true whenever it completes. Only JSONException is caught, so a malformed color
        // string passed to Color.parseColor propagates out of this method.
        try {
            String source = tracker.getString(StringDecoder.decode(new byte[]{}, 149));
            JSONObject jsonObject = new JSONObject(source);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 254),
                    StringDecoder.decode(new byte[]{}, 148) + source);

            JSONObject image = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 96));
            JSONArray group = jsonObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 236));

            // The layout is applied only when the image object exists and the group array has at
            // least one entry; otherwise the views keep their default parameters.
            if (group != null && group.length() > 0 && image != null) {
                JSONObject bgItem = group.optJSONObject(0);
                JSONObject titleItem = null;
                // The second group entry is optional and supplies the title's color and bounds.
                if (group.length() > 1) {
                    titleItem = group.optJSONObject(1);
                    if (titleItem != null) {
                        String titleColor = titleItem.optString(StringDecoder.decode(new byte[]{}, 253));
                        // A color is parsed only when it is non-empty and contains the decoded
                        // marker; otherwise the transparent default from setupViews stays.
                        if (!TextUtils.isEmpty(titleColor)
                                && titleColor.contains(StringDecoder.decode(new byte[]{}, 153))) {
                            titleView.setBackgroundColor(Color.parseColor(titleColor));
                        }
                    }
                }

                String bgColor = bgItem.optString(StringDecoder2.decode(new byte[]{}, 218));
                if (!TextUtils.isEmpty(bgColor)
                        && bgColor.contains(StringDecoder.decode(new byte[]{}, 130))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // 父容器的大小和位置，根据组中所有控件的大小和位置换算
                int bgX = bgItem.optInt(StringDecoder2.decode(new byte[]{}, 106));
                int bgY = bgItem.optInt(StringDecoder2.decode(new byte[]{}, 236));
                int bgWidth = bgItem.optInt(StringDecoder2.decode(new byte[]{}, 212));
                int bgHeight = bgItem.optInt(StringDecoder2.decode(new byte[]{}, 113));
                // The right and bottom edges are kept so the enclosing box can be computed below.
                int bgXMax = bgX + bgWidth;
                int bgYMax = bgY + bgHeight;

                int titleX;
                int titleY;
                int titleWidth;
                int titleHeight;
                int titleXMax;
                int titleYMax;

                if (titleItem != null) {
                    titleX = titleItem.optInt(StringDecoder.decode(new byte[]{}, 182));
                    titleY = titleItem.optInt(StringDecoder2.decode(new byte[]{}, 216));
                    titleWidth = titleItem.optInt(StringDecoder.decode(new byte[]{}, 160));
                    titleHeight = titleItem.optInt(StringDecoder2.decode(new byte[]{}, 200));
                    titleXMax = titleX + titleWidth;
                    titleYMax = titleY + titleHeight;
                } else {
                    // 没有第二个控件时，标题区域沿用背景区域
                    titleX = bgX;
                    // Copying the background bounds means the title cannot enlarge the enclosing
                    // box.
                    titleY = bgY;
                    titleWidth = bgWidth;
                    titleHeight = bgHeight;
                    titleXMax = bgXMax;
                    titleYMax = bgYMax;
                }

                int imageX = image.optInt(StringDecoder2.decode(new byte[]{}, 36));
                int imageY = image.optInt(StringDecoder2.decode(new byte[]{}, 246));
                int imageWidth = image.optInt(StringDecoder2.decode(new byte[]{}, 2));
                int imageHeight = image.optInt(StringDecoder.decode(new byte[]{}, 1));

                // For example, a background at (10,20) sized 100x50 and an image at (0,30) sized
                // 40x40 give x=0, y=20, width=max(110,110,40)-0=110 and
                // height=max(70,70,70)-20=50.
                int x = Math.min(Math.min(bgX, titleX), imageX);
                int y = Math.min(Math.min(bgY, titleY), imageY);
                int width = Math.max(Math.max(bgXMax, titleXMax), imageX + imageWidth) - x;
                int height = Math.max(Math.max(bgYMax, titleYMax), imageY + imageHeight) - y;

                // 重新设置根布局的大小和位置
                FrameLayout.LayoutParams rootlp = new FrameLayout.LayoutParams(width, height);
                rootlp.topMargin = y;
                rootlp.leftMargin = x;
                // This view takes the absolute position, so each child's margin below is its own
                // position minus the box origin.
                setLayoutParams(rootlp);

                // 重新设置子组件的位置
                FrameLayout.LayoutParams bglp = new FrameLayout.LayoutParams(bgWidth, bgHeight);
                // In the example above, the background gets top margin 0 and left margin 10, and
                // the image gets top 10 and left 0.
                bglp.topMargin = bgY - y;
                bglp.leftMargin = bgX - x;
                backgroundView.setLayoutParams(bglp);

                FrameLayout.LayoutParams titlelp = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titlelp.topMargin = titleY - y;
                titlelp.leftMargin = titleX - x;
                titleView.setLayoutParams(titlelp);

                FrameLayout.LayoutParams imagelp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                imagelp.topMargin = imageY - y;
                imagelp.leftMargin = imageX - x;
                imageContainer.setLayoutParams(imagelp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The button row sits at the bottom-right of the image container. This runs even when
        // parsing failed or the layout was skipped.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.BOTTOM
                | Gravity.RIGHT;
        imageContainer.addView(buttonContainer, lp);
        addFooter(buttonContainer);

        // These three views are appended to the inherited childViews list.
        childViews.add(backgroundView);
        childViews.add(imageContainer);
        childViews.add(titleView);
        return true;
    }

    @Override
    public void setupViews() {
        // Must run before hasContent, showBitmap or addChildView, because those methods use the
        // fields created here.
        imageContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(backgroundView);
        rootLayout.addView(imageContainer);
        rootLayout.addView(titleView);
        // The buttonContainer is not attached here; hasContent later adds it to the image
        // container.
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // These ids must match the ones given to the ViewHolder builder below for the title, media
        // and call-to-action roles.
        imageContainer.setId(R.id.y4i);
        backgroundView.setId(R.id.bgv);
        titleView.setId(R.id.vws);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        buttonContainer.setId(R.id.dzm);

        // The builder is stored as dataListener without calling a build step here.
        ViewHolder.Builder builder = new ViewHolder.Builder(rootLayout);
        builder.setTitleId(R.id.vws);
        builder.setMediaId(R.id.y4i);
        builder.setCtaId(R.id.dzm);
        dataListener = builder;
    }
}
