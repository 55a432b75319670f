/*
 * Overrides the banner hooks so that setupViews and bindState build nothing, and each child view
 * or bitmap image is added at wrap-content size and kept in childViews.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;

/**
 * A native ad shown without a frame: only the item's own view (or its image) goes to the host, at its own size,
 * and the request is told it showed.
 */
public class NativeBlankView extends AdBannerView {

    public NativeBlankView(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindState(ViewHolder data) {
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        addChildView(makeCenterCropImage(getContext(), bitmap));
    }

    @Override
    public void addChildView(View view) {
        // WRAP_CONTENT in both directions keeps the ad at its own measured size instead of filling
        // the frame.
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        childViews.add(view);
    }

    @Override
    public String getLabel() {
        // The label is empty when no tracker is set.
        return tracker != null ? tracker.getName() : "";
    }

    @Override
    public boolean hasContent() {
        return config != null;
    }
}
