/*
 * Changes nothing in NativeBannerView; its constructor only hands the context and the item to the
 * parent.
 */
package ad.banner.view;

import android.content.Context;

import app.ads.platform.nativead.VideoAdItem;

/** A native video ad (open type 5): the item's video view goes in the banner layout. */
public class NativeVideoView2 extends NativeBannerView {

    public NativeVideoView2(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }
}
