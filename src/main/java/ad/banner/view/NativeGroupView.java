/*
 * Reuses NativeBannerView unchanged; the constructor only forwards the context and the item to it.
 */
package ad.banner.view;

import android.content.Context;

import app.ads.platform.nativead.VideoAdItem;

/** A native ad with a group of images (open types 6-8): shown in the banner layout with its first image. */
public class NativeGroupView extends NativeBannerView {

    public NativeGroupView(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }
}
