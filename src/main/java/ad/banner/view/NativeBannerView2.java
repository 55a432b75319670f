/*
 * Adds nothing to NativeBannerView: the constructor only passes the context and the item on, so it
 * behaves the same.
 */
package ad.banner.view;

import android.content.Context;

import app.ads.platform.nativead.VideoAdItem;

/** The native banner of display style 2: the banner layout of NativeBannerView. */
public class NativeBannerView2 extends NativeBannerView {

    public NativeBannerView2(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }
}
