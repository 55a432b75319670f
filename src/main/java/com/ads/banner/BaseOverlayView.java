/*
 * Abstract FrameLayout base for an ad overlay built from a VideoAdItem whose video host serves as
 * the tracker for reporting and tracking events. The constructors store the item and, only when it
 * has a video host, keep that host as the tracker and call setupViews. show hands off to the
 * subclass loadItem, but only when a tracker exists and the view has no parent yet. dismiss runs
 * cleanup(1), which tears down the animator and child views, notifies the close listener, sends
 * close tracking, releases the tracker and recycles the item.
 */
package com.ads.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayView extends FrameLayout implements OverlayCallbacks {

    public ViewHolder.Builder dataListener;
    public CloseListener closeListener;
    public List<VideoAdItem> handlers;
    public VideoAdItem config;

    public AdRequest tracker;
    public List<AdRequest> trackerList;

    public boolean dismissed;
    public Bitmap bitmap;
    public List<View> childViews = new ArrayList<>();
    public Animator animator;


    public BaseOverlayView(Context context, VideoAdItem config) {
        this(context, null, config);
    }

    public BaseOverlayView(Context context, AttributeSet attrs, VideoAdItem config) {
        this(context, attrs, 0, config);
    }

    /**
     * setupViews runs from this constructor, before any subclass field initializers have run, and
     * only when config and its video host are non-null; otherwise tracker stays null and every
     * later show call returns early.
     */
    public BaseOverlayView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdItem config) {
        super(context, attrs, defStyleAttr);
        this.config = config;
        if (config != null && config.getVideoHost() != null) {
            this.config = config;
            this.tracker = config.getVideoHost();
            setupViews();
        }
    }

    public abstract void setupViews();

    public abstract void bindState(ViewHolder data);

    public abstract void showBitmap(Bitmap bitmap);

    public abstract void addChildView(View view);

    public abstract void loadItem(AdHost listener);

    public abstract void setItemText(AdHost holder, String data);

    public abstract void handleItem(AdHost listener);

    public abstract String getLabel();

    public abstract boolean hasContent();

    @Override
    public void show(AdHost listener) {
        // A null tracker means setup never happened, so nothing is loaded.
        if (tracker == null) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 211));
            return;
        }
        // A view that is already attached is not loaded a second time; the repeat is reported
        // through the tracker instead.
        if (getParent() != null) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 159) + this);
            this.tracker.report(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 88), "", "");
            return;
        }
        loadItem(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void dismiss() {
        cleanup(1);
    }

    /**
     * Only data == 1 runs the listener, tracking and release stage; any other value removes the
     * animator and views but keeps the listeners, tracker and config.
     */
    public void cleanup(int data) {

        // Each stage has its own try, so a failure in one still lets the later stages run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 58), e);
        }

        try {
            removeAllViews();
            AdManager2.removeFromParent(this);
            childViews.clear();
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 2), e);
        }

        // Only the reference is dropped, and only for a bitmap that is not yet recycled; recycle
        // is never called here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }

        if (data == 1) {
            try {
                // onClose, the tracking calls and release share one try, so an exception in
                // onClose skips both the tracking and the release.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (tracker != null) {
                    // Without a tracking state, send the three close-time events individually
                    if (tracker.getTrackState() != -1) {
                        tracker.trackClose();
                    } else {
                        AdRequest.sendEvent(tracker.getTrackingData(StringDecoder2.decode(new byte[]{}, 116)),
                                AdRequest.EventType.CLOSE, tracker.getTrackingExtras());
                        AdRequest.sendEvent(tracker.getTrackingData(StringDecoder2.decode(new byte[]{}, 114)),
                                AdRequest.EventType.SKIP, tracker.getTrackingExtras());
                        AdRequest.sendEvent(tracker.getTrackingData(StringDecoder2.decode(new byte[]{}, 60)),
                                AdRequest.EventType.COMPLETE, tracker.getTrackingExtras());
                    }
                    // Release follows either tracking branch.
                    tracker.release();
                }
            } catch (Exception e) {
                AppLog.debugWithThrowable(StringDecoder.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 61), e);
            }

            try {

                if (config != null) {
                    config.recycle();
                    config = null;
                }

                // Nulling these means a second cleanup(1) finds no listener, tracker or config, so
                // no events are sent twice.
                closeListener = null;
                dataListener = null;
                tracker = null;
            } catch (Exception e) {
                AppLog.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 238), e);
            }
        }
    }
}
