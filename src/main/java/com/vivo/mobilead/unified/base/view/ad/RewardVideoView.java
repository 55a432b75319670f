/*
 * Hosts one reward-video ad inside a tree of virtual views, plays its video, grants the reward and
 * turns clicks into ad actions and reports. setAdData stores the ad, picks the retain dialog,
 * reads the reward settings and calls bindAdContent. bindAdContent finds the named child views,
 * registers this view as the event processor, attaches the view and starts the player. From then
 * on the callbacks in videoEventListener drive the flow: progress ticks count down to the reward
 * threshold, detect stalls and swap the countdown for the skip views, while completion or a close
 * leads to onAdFinish and the end-card, the ad page or finishing the Activity. Clicks from
 * process, the VafClickListener callbacks and the dialogs all go through AdActionHelper, often
 * with downloadCallback as an interceptor. The many boolean flags are shared by these paths, and
 * every path that grants the reward checks and sets isRewardGiven first, so onRewardVerify fires
 * at most once.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog2.ItemListDialog;
import com.vivo.ad.model.ActionConfig;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.RewardConfig;
import com.vivo.ad.model.TouchInfo;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.global.config.AdConfig;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.model.AdViewContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.vaf.VafClickListener;
import com.vivo.mobilead.unified.base.vaf.util.ViewBaseUtil;
import com.vivo.mobilead.unified.base.view.AdStateImageView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.vaf.widget.InteractiveView;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.AppRetainDialog;
import com.vivo.mobilead.unified.base.view.RetainDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayController;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogClickListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdEventUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * RewardVideoView is the surface that hosts a reward-video ad.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Hosting the VAF view tree and dispatching its events</li>
 *   <li>Playing the video and tracking playback progress</li>
 *   <li>Granting the reward ({@link UnifiedVivoRewardVideoAdListener#onRewardVerify})
 *       once the configured watch-time threshold is reached</li>
 *   <li>Showing the end-card overlay and the retain dialog</li>
 *   <li>Reporting clicks, close actions, and ad-completion events</li>
 * </ul>
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, VafClickListener {

    // -------------------------------------------------------------------------
    // Core collaborators
    // -------------------------------------------------------------------------

    /** The currently loaded ad. */
    public AdInfo adModel;

    /** Video player component (VAF view). */
    public VideoPlayerView videoPlayer;

    /** Mute state icon overlaid on the video. */
    public AdStateImageView volumeView;

    /** Title text shown in the end-card overlay. */
    private NativeText titleView;

    /** Logo image shown in the end-card overlay. */
    private NativeImage logoView;

    /** Icon shown in the end-card overlay. */
    private NativeImage iconView;

    /** Skip button label, shown after the reward threshold is met. */
    private NativeText skipView;

    /** Countdown text shown while the reward threshold has not been reached. */
    private NativeText countdownView;

    /** Divider line between the countdown and the skip button. */
    private NativeLine dividerView;

    /** Interactive view bound to this view as its click listener. */
    public InteractiveView interactiveView;

    /**
     * Ad label view found in the tree by bindAdContent, which passes the current ad to its
     * applyState.
     */
    public AdTextView adTextView;

    /** Close (X) button. */
    public ViewBase closeView;

    /** Retain dialog shown when the user tries to close before the reward. */
    private BaseRetainDialog<AdInfo> dialogContainer;

    /** Small tip label shown to the user. */
    private TipView tipView;

    /** Overlay controller responsible for showing/hiding the end-card. */
    public AdOverlayController overlayView;

    // -------------------------------------------------------------------------
    // Activity / context
    // -------------------------------------------------------------------------

    private Context hostContext;

    /** Holder of the inflated VAF view and its context. */
    private AdViewContainer adContainer;

    // -------------------------------------------------------------------------
    // Listeners
    // -------------------------------------------------------------------------

    /** Forwarded reward + click events. */
    public UnifiedVivoRewardVideoAdListener rewardListener;

    /** Forwarded start / complete / pause / resume events. */
    public MediaListener mediaListener;

    /**
     * Layout type given at construction; it is only compared with 45 to set isVerticalAd.
     */
    private int adType;

    /** Current playback position in milliseconds. */
    public long currentPosition;

    /** Total video duration in milliseconds. */
    public long totalDuration;

    // -------------------------------------------------------------------------
    // Content parameters
    // -------------------------------------------------------------------------

    public String requestId;

    // -------------------------------------------------------------------------
    // Tap tracking (used to pass click coordinates to reports)
    // -------------------------------------------------------------------------

    /** Raw-screen x of the most recent touch event. */
    private int touchRawX;

    /** Raw-screen y of the most recent touch event. */
    private int touchRawY;

    /** Whether VAF events are currently processed. */
    private boolean isTouchEnabled;

    /**
     * Checked by the mute action in process, which does nothing while it is false; the constructor
     * and stopAdPlayback both set it to true.
     */
    private boolean isClickEnabled;

    /**
     * Most recent detail dialog; showRewardDialog builds a new instance on every call and stores
     * it here.
     */
    private AdDetailDialog adDialog;

    // -------------------------------------------------------------------------
    // State flags
    // -------------------------------------------------------------------------

    private boolean isPrepared;
    /**
     * Set by onAdFinish; once true, showEndCardHint returns early, so no interaction hints appear
     * after the ad has finished.
     */
    private boolean isAdRendered;
    /**
     * Set on a video error. From then on resumeVideo returns early, handleClose shows the retain
     * dialog unless the reward was given, and finishAd and openAdPage use the default reason
     * rather than the completion reason.
     */
    private boolean isLandingShown;

    /**
     * True between onDialogShown and onDialogDismissed; resumeVideo returns early while it is set,
     * so an open dialog keeps the video paused.
     */
    public boolean isDialogShowing;
    /**
     * Declared volatile so a write is visible to other threads. It only ever goes from false to
     * true, and every grant path tests it before calling onRewardVerify.
     */
    public volatile boolean isRewardGiven;
    /**
     * Set when downloadCallback sends a click to the ad page instead of letting AdActionHelper
     * handle it.
     */
    private boolean isEndCardShown;
    /**
     * Set the first time progress passes completePercent, or on a video error. It keeps the
     * countdown/skip swap from running twice, and in handleClose it sends an unrewarded close to
     * the retain dialog instead of straight to onAdFinish.
     */
    private boolean isDownloadWaiting;
    /**
     * Recorded by setPlaybackState. onBackPressed returns to the video only while it is false,
     * that is, when the end-card came from a click and not from the video ending or a close.
     */
    private boolean isSkipRequested;
    /**
     * Set by the overlay error callback for non-vertical ads; while it is true, a delayed end-card
     * starts with the click area instead of the click text.
     */
    private boolean isAutoClose;
    /**
     * Set when the overlay page finishes loading; a delayed end-card shows its click text at once
     * only when this is true and no overlay error set isAutoClose.
     */
    private boolean isSkipEnabled;
    /**
     * Keeps the VIDEO_START event to the first onVideoStart, while reportVideoStart runs on every
     * start.
     */
    private boolean isPlayingOnce;
    /**
     * Guards reportBack so the show is reported once per view, even though onVideoStart schedules
     * a fresh polling timer on every start.
     */
    private boolean hasReportedBack;
    /**
     * Guards onRenderStart so the render-start report, which carries the player's load time, is
     * sent only once.
     */
    private boolean isClickPending;
    /**
     * Set true when the overlay page finishes loading, and set back to false by an overlay error
     * for vertical ads.
     */
    public boolean isVerifyDone;
    /**
     * Set on the first completion. It limits the COMPLETE event to one, and together with
     * isLandingShown it picks the reason string in finishAd and openAdPage.
     */
    public boolean hasCompleted;
    /**
     * Mirrors the window focus; onStateChanged plays at once only when it is true and otherwise
     * defers through isPendingResume.
     */
    private boolean hasWindowFocus;
    /**
     * Chooses the overlay behaviour: whether the overlay player autoplays, whether overlay clicks
     * are reported, and how an overlay error is handled.
     */
    private boolean isVerticalAd;
    /**
     * Mute state shared by the player setup in bindAdContent and bindVideoPlayer and by the mute
     * action in process, which flips it.
     */
    public boolean isMuted;
    /**
     * Marks a play that must wait: set in onStateChanged without window focus, or after a video
     * error with no network. onWindowFocusChanged and resumeVideo clear it.
     */
    private boolean isPendingResume;
    /**
     * Per-view half of the guard that sends the click event once; the other half is a flag stored
     * through SessionManager, and both must be unset for the event to go out.
     */
    private boolean hasReportedClick;

    /** Position recorded at a playback error, used when resuming. */
    private long pausedPosition;

    // -------------------------------------------------------------------------
    // Timers
    // -------------------------------------------------------------------------

    /** Periodic task that polls the playback position. */
    private ScheduledExecutorService progressTimer;

    /** Main-thread handler used for UI-thread work. */
    private Handler mainHandler;

    /** Delay (seconds) before the end-card switches to its click text. */
    private long endCardDelay;

    // -------------------------------------------------------------------------
    // Ad state data
    // -------------------------------------------------------------------------

    public String sourceType;

    /**
     * Back-link info handed unchanged to every ad-open and click-handling call.
     */
    public BackUrlInfo backUrlInfo;

    /** Result of the last click handling. */
    public int clickResult;

    /**
     * Display type from setAdData, forwarded to click handling, BitUtil.openAd and the overlay.
     */
    public int showType;

    /** Interaction type string passed to click reporting. */
    private String interactiveText;

    // -------------------------------------------------------------------------
    // Reward tracking
    // -------------------------------------------------------------------------

    /** Countdown value (seconds) shown in the countdown text. */
    private int countdownSeconds;

    /** Reward threshold in seconds. */
    private int rewardSeconds;

    /** Percentage watched after which the countdown views are shown (default 80). */
    private int completePercent;

    /** Every Nth progress tick the position-diff stall check runs. */
    private int checkInterval;

    /** Number of progress ticks since playback started. */
    private int tickCount;

    /** Position seen on the last stall check. */
    private long lastReportPosition;

    /**
     * Sets defaults that setAdData may overwrite from RewardConfig: reward after 30 s, countdown
     * views at 80 %, a stall check every 5 ticks, no end-card delay. Touch starts disabled so no
     * virtual-view event is acted on before the video is prepared, and a plain RetainDialog is
     * made so dialogContainer is never null when setAdData finds no reward config.
     */
    public RewardVideoView(Context context, AdViewContainer unit,
                           int adType) {
        super(context);
        isPrepared = false;
        isMuted = false;
        isAdRendered = false;
        isAutoClose = false;
        isSkipEnabled = false;
        isRewardGiven = false;
        isDownloadWaiting = false;
        isVerifyDone = false;
        completePercent = 80;
        checkInterval = 5;
        rewardSeconds = 30;
        tickCount = 0;
        lastReportPosition = 0L;
        countdownSeconds = 0;
        // Handler on the main looper, so the delayed switch to the click text in setPlaybackState
        // runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        endCardDelay = 0L;
        isTouchEnabled = false;
        isClickEnabled = true;
        isPlayingOnce = false;
        hasReportedBack = false;
        isSkipRequested = false;

        hostContext = context;
        adContainer = unit;
        this.adType = adType;
        // Ad type 45 uses the vertical layout.
        isVerticalAd = (adType == 45);
        tipView = new TipView(context);
        // Default retain dialog; setAdData may replace it with an AppRetainDialog, depending on
        // the ad's reward config.
        dialogContainer = new RetainDialog(context);
        overlayView = new AdOverlayController(context);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        // Receives start, play, pause, completion and error events from videoEventListener and
        // from the stall check.
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        // Receives onAdShow, onAdClick, onRewardVerify and onAdClose; every call site checks it
        // for null, so leaving it unset only silences the callbacks.
        rewardListener = listener;
    }

    /**
     * Shows the end-card; when {@code skipRequested} is false the video is paused first.
     */
    private void setPlaybackState(boolean skipRequested) {
        try {
            isSkipRequested = skipRequested;
            // A skip request comes from onAdFinish after the video ended or was closed, so nothing
            // is paused; a click-driven end-card pauses the video so onBackPressed can resume it
            // later.
            if (!skipRequested) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }

            if (interactiveView != null) {
                interactiveView.hide();
            }

            if (overlayView != null) {
                // With a delay, the end-card starts with either the click text or the click area
                // and switches to the click text after endCardDelay seconds; for example, a delay
                // of 3 posts the switch 3000 ms later. The close button is hidden on both
                // branches.
                if (endCardDelay > 0L) {
                    if (!isAutoClose && isSkipEnabled) {
                        overlayView.showClickText();
                    } else {
                        overlayView.showClickArea();
                    }
                    hideCloseButton();
                    overlayView.showVideoLayout();
                    // After the configured delay, switch to the click text.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayView.showClickText();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    // No delay — show end-card immediately.
                    hideCloseButton();
                    overlayView.showVideoLayout();
                    overlayView.showClickText();
                }
            }
        } catch (Exception e) {
            // Any exception while switching is logged and swallowed, so the view stays in whatever
            // state it had reached.
            String message = StringDecoder2.decode(new byte[]{}, 236) + e.getMessage();
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 20), message);
        }
    }

    /**
     * Stops playback and the progress timer without closing the ad.
     */
    public void stopAdPlayback() {
        // Re-enables the mute toggle, hides the tip, stops the player and shuts down the
        // show-report timer. Unlike releaseVideoView, it keeps the player reference, so a later
        // back action can still resume it.
        isClickEnabled = true;
        hideTip();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        // Shutdown errors are swallowed so that stopping always completes.
        try {
            if (progressTimer != null) {
                progressTimer.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the close (X) button.
     */
    public void hideCloseButton() {
        if (closeView != null) {
            // In this view tree, visibility 2 is used as hidden and 1 as shown, here and in every
            // other setVisibility call in this class.
            closeView.setVisibility(2);
        }
    }

    /**
     * Shows the close (X) button.
     */
    public void showCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Records the raw-screen position of the latest touch for click reporting.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The raw coordinates are stored after the super dispatch returns; performClick and
        // performClickInternal later read touchRawX and touchRawY as the click's screen position.
        boolean consumed = super.dispatchTouchEvent(event);
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        return consumed;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Finishes the deferral started in onStateChanged or after a network error: a play held
        // back while the window had no focus runs as soon as focus returns.
        hasWindowFocus = hasFocus;
        if (hasFocus) {
            VideoPlayerView player = videoPlayer;
            if (isPendingResume && player != null) {
                // Resume deferred while the window had no focus.
                player.play();
                isPendingResume = false;
            }
        }
    }

    // -----------------------------------------------------------------------
    // IEventProcessor — VAF event callback
    // -----------------------------------------------------------------------

    /**
     * Routes VAF action strings to their handlers.
     */
    @Override
    public boolean process(EventData event) {
        // Incomplete events return false; every other path returns true and consumes the event.
        if (event == null || event.mVB == null || event.mContainer == null) {
            return false;
        }

        // Until enableTouch runs (on prepare, on error, or 500 ms after the end is near), events
        // are consumed and ignored.
        if (!isTouchEnabled) {
            return true; // Consume the event but ignore it.
        }

        // The action string picks the branches below. Several separate if-chains run in turn, so
        // every non-empty action other than the click action is first reported through
        // AdReportUtil.reportClick and then handled again by a later chain, for example mute or
        // close.
        String action = event.mVB.getAction();
        int rawX = event.rawX;
        int rawY = event.rawY;
        int clickXInView = event.x;
        int clickYInView = event.y;

        String logMsg = StringDecoder2.decode(new byte[]{}, 210) + action + StringDecoder.decode(new byte[]{}, 249)
                + event.mView.getVisibility() + StringDecoder2.decode(new byte[]{}, 244) + event.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecoder.decode(new byte[]{}, 71), logMsg);

        // The click action reads a target area from the JSON action parameter; a missing, empty or
        // malformed parameter falls back to an empty area, and the click goes through
        // clickWithTarget with downloadCallback as the interceptor.
        if (StringDecoder2.decode(new byte[]{}, 59).equals(action)) {
            boolean isCta2 = event.mVB.isAutoDL();
            String targetArea;
            if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                String actionParam = event.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject json = new JSONObject(actionParam);
                        targetArea = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 129), json);
                    } catch (Exception e) {
                        String message = "" + e.getMessage();
                        LogUtil.e(StringDecoder2.decode(new byte[]{}, 173), message);
                        targetArea = "";
                    }
                } else {
                    targetArea = "";
                }
            } else {
                targetArea = "";
            }

            clickWithTarget(isCta2, null, rawX, rawY,
                    clickXInView, clickYInView, targetArea,
                    interactiveText, downloadCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            // Any other non-empty action is only reported: the area is read from the JSON action
            // parameter under a key produced by StringDecoder2, and a parse failure reports an
            // empty area instead.
            boolean isCta = event.mVB.isAutoDL();
            String actionParam;
            if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(event.mVB.getActionParam());
                    byte[] bs = new byte[13];
                    bs[0] = 78;
                    bs[1] = 49;
                    bs[2] = 115;
                    bs[3] = 121;
                    bs[4] = 85;
                    bs[5] = 84;
                    bs[6] = 112;
                    bs[7] = 55;
                    bs[8] = 67;
                    bs[9] = 87;
                    bs[10] = 119;
                    bs[11] = 78;
                    bs[12] = 10;
                    actionParam = JsonParserUtil.getString(StringDecoder2.decode(bs, 84), json);
                } catch (Exception e) {
                    String message = StringDecoder.decode(new byte[]{}, 169) + e.getMessage();
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 32), message);
                    actionParam = "";
                }
            } else {
                actionParam = "";
            }
            AdReportUtil.reportClick(adModel, actionParam,
                    rawX, rawY, clickXInView, clickYInView,
                    clickResult, sourceType, requestId,
                    "" + AdConfig.reportFlag, 1, "", isCta, -1, interactiveText);
        }

        // ---- Dialog anchored by the action parameters ----
        boolean isDialogAction = StringDecoder.decode(new byte[]{}, 37).equals(action);
        // Gravity used to anchor the list dialog. An anchor type of 2 gives 80, 3 gives 48, and
        // anything else gives 17; if parsing fails before the type is read, 17 is kept and the y
        // offset stays 0.
        int gravity = 17;
        // The dialog action always ends processing with true. The list dialog opens only while the
        // icon view is visible, and its show and dismiss listeners pause and resume the video
        // around it.
        if (isDialogAction) {
            if (iconView != null && iconView.getVisibility() == 1) {
                float yOffset = 0.0f;
                if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(event.mVB.getActionParam());
                        byte[] bs = new byte[21];
                        bs[0] = 47;
                        bs[1] = 112;
                        bs[2] = 102;
                        bs[3] = 50;
                        bs[4] = 109;
                        bs[5] = 118;
                        bs[6] = 87;
                        bs[7] = 83;
                        bs[8] = 51;
                        bs[9] = 114;
                        bs[10] = 72;
                        bs[11] = 83;
                        bs[12] = 115;
                        bs[13] = 56;
                        bs[14] = 101;
                        bs[15] = 117;
                        bs[16] = 119;
                        bs[17] = 97;
                        bs[18] = 56;
                        bs[19] = 61;
                        bs[20] = 10;
                        int anchorType = JsonParserUtil.getInt(StringDecoder2.decode(bs, 154), json);
                        if (anchorType == 2) {
                            gravity = 80;
                        } else if (anchorType == 3) {
                            gravity = 48;
                        } else {
                            gravity = 17;
                        }
                        yOffset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 87), json);
                    } catch (Exception e) {
                        String message = StringDecoder2.decode(new byte[]{}, 13) + e.getMessage();
                        LogUtil.e(StringDecoder.decode(new byte[]{}, 247), message);
                    }
                }
                new ItemListDialog.Builder(hostContext)
                        .setAdData(adModel)
                        .setTag(sourceType)
                        .setOnShowListener(onShowListener)
                        .setOnDismissListener(onDismissListener)
                        .showAt(gravity, yOffset);
                return true;
            }
            return true;
        }

        // Play and pause actions look up the player by name in the container's own tree each time
        // instead of using the videoPlayer field.
        if (StringDecoder.decode(new byte[]{}, 142).equals(action)) {
            ViewBase virtualRoot = event.mContainer.getVirtualView();
            if (virtualRoot != null) {
                ViewBase vbPlayer = virtualRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 61));
                if (vbPlayer instanceof VideoPlayerView) {
                    ((VideoPlayerView) vbPlayer).start();
                }
            }
        } else if (StringDecoder2.decode(new byte[]{}, 190).equals(action)) {
            ViewBase virtualRoot = event.mContainer.getVirtualView();
            if (virtualRoot != null) {
                ViewBase vbPlayer = virtualRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 28));
                if (vbPlayer instanceof VideoPlayerView) {
                    ((VideoPlayerView) vbPlayer).pause();
                }
            }
        }

        // Flips isMuted in place with the XOR assignment and passes the new value to the player.
        // The icon shows its first state when muted and its second when unmuted, the same mapping
        // as bindAdContent.
        if (StringDecoder2.decode(new byte[]{}, 84).equals(action)) {
            // ---- Mute toggle ----
            if (!isClickEnabled) {
                return true;
            }
            ViewBase virtualRoot = event.mContainer.getVirtualView();
            if (virtualRoot != null) {
                ViewBase vbPlayer = virtualRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 64));
                if (vbPlayer instanceof VideoPlayerView) {
                    ((VideoPlayerView) vbPlayer).setMute(isMuted ^= true);
                    ViewBase vbMute = virtualRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 18));
                    if (vbMute instanceof AdStateImageView) {
                        AdStateImageView muteIcon = (AdStateImageView) vbMute;
                        if (isMuted) {
                            muteIcon.showFirstState();
                        } else {
                            muteIcon.showSecondState();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 63).equals(action)) {
            // Both detail actions report an info click and open AdDetailDialog; this one passes
            // true as its isClose flag and the next one passes false.
            AdReportUtil.reportInfoClick(adModel, sourceType);
            showRewardDialog(true);
        } else if (StringDecoder.decode(new byte[]{}, 173).equals(action)) {
            AdReportUtil.reportInfoClick(adModel, sourceType);
            showRewardDialog(false);
        } else if (StringDecoder.decode(new byte[]{}, 185).equals(action)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 223));
            // Follows the same rules as the close button, so before the reward the result depends
            // on how far playback has gone.
            onCloseClicked();
        } else if (StringDecoder.decode(new byte[]{}, 62).equals(action)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 130));
            onBackPressed();
        }

        return true;
    }

    /**
     * Handles the back action: returns from the end-card to the video, or
     * finishes the ad.
     */
    public void onBackPressed() {
        // When the end-card came from a click and is ready, back returns to the video: the
        // interactive view and player resume, the close button comes back and the overlay label
        // hides. Otherwise the ad is finished as skipped, and the back-close is reported after the
        // Activity has been asked to finish.
        try {
            if (!isSkipRequested && isPrepared) {
                if (interactiveView != null) {
                    interactiveView.resume();
                }
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
                showCloseButton();
                overlayView.hideLabel();
            } else {
                if (interactiveView != null) {
                    interactiveView.stop();
                }
                finishAd(true);
                AdReportUtil.reportBackClose(adModel, sourceType);
            }
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 150) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 59), message);
        }
    }

    /**
     * Called when the user taps the close button.
     */
    public void onCloseClicked() {
        handleClose();
    }

    /**
     * Finishes the ad when the reward is granted (or the video is not far
     * enough), otherwise pauses and shows the retain dialog.
     */
    private void handleClose() {
        // Once the reward is given, closing always stops playback and goes to onAdFinish, which
        // shows the end-card or opens the end page.
        if (isRewardGiven) {
            stopAdPlayback();
            onAdFinish(adModel);
            return;
        }
        // Before the reward, a close also goes straight to onAdFinish unless playback has passed
        // completePercent or has failed. Example with a 30 s video, 80 % and a 30 s reward: a
        // close at 10 s finishes directly; a close at 25 s, where (25000+1000)/30000 is about
        // 0.87, pauses the video and shows the retain dialog.
        if (!isDownloadWaiting && !isLandingShown) {
            stopAdPlayback();
            onAdFinish(adModel);
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        showExitDialog();
    }

    // -----------------------------------------------------------------------
    // VafClickListener callbacks
    // -----------------------------------------------------------------------

    /**
     * Reports the interaction values and stops playback.
     */
    @Override
    public void onInteractionSuccess() {
        // The sensor readings default to 0 when no interactive view is bound. After the report,
        // playback stops and the overlay blurs its background; the ad itself is not finished here.
        double x = 0, y = 0, coverage = 0;
        if (interactiveView != null) {
            x = interactiveView.getSensorX();
            y = interactiveView.getSensorY();
            coverage = interactiveView.getSensorZ();
        }
        AdReportUtil.reportInteraction(adModel, sourceType, x, y, coverage);
        stopAdPlayback();
        overlayView.showBlurBackground();
    }

    @Override
    public void onInteractionCancel() {
    }

    @Override
    public void onInteractionHint() {
        // The hint text depends on whether the skip view or the overlay click text is visible; no
        // hint appears after onAdFinish has run.
        showEndCardHint();
    }

    /**
     * Pauses both the video player and the overlay.
     */
    @Override
    public void pauseVideo() {
        // Pauses the overlay as well as the player, because either one may be playing when a
        // dialog opens.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        overlayView.pauseVideo();
    }

    /**
     * Resumes playback unless a dialog or the landing page is showing.
     * A pending resume restarts the player at the recorded position.
     */
    @Override
    public void resumeVideo() {
        // A pending resume from a network error stops the player and seeks to pausedPosition
        // before it resumes. When the overlay label is visible, the overlay resumes instead of the
        // player.
        if (isDialogShowing || isLandingShown) {
            return;
        }
        VideoPlayerView player = videoPlayer;
        if (isPendingResume && player != null) {
            isPendingResume = false;
            player.stop();
            player.seekTo(pausedPosition);
        }
        if (!overlayView.isLabelVisible()) {
            if (player != null) {
                player.resume();
            }
        } else {
            overlayView.resumeVideo();
        }
    }

    // -----------------------------------------------------------------------
    // Dialog click handling
    // -----------------------------------------------------------------------

    public void onEndCardClick(int xInView, int yInView, int viewId,
                               AdInfo ad) {
        // Id 505 is the retain dialog's end-card code: it clicks through downloadCallback with
        // scene 505 and then grants the reward if that has not happened yet. Any other id uses
        // plain handling with click type 1, and onAdClick fires in both cases.
        boolean isCtaLink = AdUtil.isClickAutoDownload(ad);
        if (viewId == 505) {
            performClickWithCallback(isCtaLink, 4, 1, xInView, yInView,
                    downloadCallback, viewId);
            grantRewardIfNeeded();
        } else {
            performClick(isCtaLink, 4, 1, xInView, yInView);
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void onRetainDialogClick(int xInView, int yInView, int viewId,
                                    AdInfo ad) {
        // Code 503 clicks through the interceptor and grants the reward. Any other id uses click
        // type 2, which performClick treats as a button click.
        boolean isCtaLink = AdUtil.isButtonAutoDownload(ad);
        if (viewId == 503) {
            performClickWithCallback(isCtaLink, 4, 1, xInView, yInView,
                    downloadCallback, viewId);
            grantRewardIfNeeded();
        } else {
            performClick(isCtaLink, 4, 2, xInView, yInView);
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Grants the reward if it has not been granted yet.
     *
     * @return {@code true} if a reward listener was notified
     */
    private boolean grantRewardIfNeeded() {
        // When no reward listener is set, the result is false, but the reward flag is still set
        // and the skip view still appears.
        boolean notified = false;
        if (!isRewardGiven) {
            isRewardGiven = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                notified = true;
            }
            switchToSkipView();
        }
        return notified;
    }

    /**
     * Binds all media assets and VAF views for the new ad content.
     *
     * @param ad          the ad data
     * @param params      request parameters
     * @param context     the host Context
     */
    private void bindAdContent(AdInfo ad, AdParams params,
                               Context context) {
        // setAdData passes null params, so sourceType keeps the value setAdData already stored.
        if (params != null) {
            sourceType = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }

        // The inflated view must be a container of virtual views; otherwise nothing is bound, the
        // view is not attached and the player never starts.
        View adView = adContainer.getView();
        if (!(adView instanceof IContainer)) {
            return;
        }
        ViewBase virtualView = ((IContainer) adView).getVirtualView();
        if (virtualView != null) {
            // The close button is found by name and made visible; the same reference is what
            // hideCloseButton and showCloseButton toggle later.
            ViewBase btnCloseView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 42));
            closeView = btnCloseView;
            if (btnCloseView != null) {
                btnCloseView.setVisibility(1);
            }

            // The overlay receives this view and the same tree before the player is configured.
            overlayView.bindViews(this, virtualView);

            // Bind video player.
            ViewBase videoView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 254));
            // Autoplay, repeat and the current mute state are set here. The play listener and the
            // play/start calls come later in bindVideoPlayer, after the view has been attached.
            if (videoView instanceof VideoPlayerView) {
                VideoPlayerView player = (VideoPlayerView) videoView;
                videoPlayer = player;
                player.setAutoPlay(true);
                AdMaterial material = ad.getMaterial();
                if (material != null) {
                    player.setVideoId(material.getVideoId());
                    player.setVideoDuration(material.getDuration());
                }
                player.setAdId(ad.getAdId());
                player.setPositionId(ad.getPositionId());
                player.setRepeat(true);
                player.setMute(isMuted);
            }

            // The mute button is only shown for style 4.
            boolean showMuteBtn = AdStyleUtil.getStyle(ad) == 4;

            // This state image is the mute icon. Its two image paths come from the template, with
            // built-in paths used when either one is empty, and the bitmaps are replaced only when
            // both load.
            ViewBase playButtonView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 124));
            if (playButtonView instanceof AdStateImageView) {
                volumeView = (AdStateImageView) playButtonView;
                if (showMuteBtn) {
                    String muteIconPath = volumeView.getFirstStateValue();
                    String unmuteIconPath = volumeView.getSecondStateValue();
                    if (com.vivo.advv.TextUtils.isEmpty(muteIconPath) || com.vivo.advv.TextUtils.isEmpty(unmuteIconPath)) {
                        muteIconPath = StringDecoder2.decode(new byte[]{}, 115);
                        unmuteIconPath = StringDecoder.decode(new byte[]{}, 228);
                    }
                    Bitmap muteBitmap = BitmapUtil.loadBitmap(context, muteIconPath);
                    Bitmap unmuteBitmap = BitmapUtil.loadBitmap(context, unmuteIconPath);
                    if (muteBitmap != null && unmuteBitmap != null) {
                        volumeView.setBitmaps(new Bitmap[]{muteBitmap, unmuteBitmap});
                    }
                    if (isMuted) {
                        volumeView.showFirstState();
                    } else {
                        volumeView.showSecondState();
                    }
                } else {
                    playButtonView.setVisibility(2);
                }
            }

            // Fills the end-card header, then hides the countdown views, fills the app details and
            // ratings, and lets the overlay bind its info.
            bindEndCard(virtualView, ad, context);

            // Countdown / skip views start hidden.
            bindCountdownViews(virtualView);

            bindAppDetail(virtualView, ad);

            bindRatingViews(virtualView, ad, context);

            overlayView.bindInfo(context);

            ViewBase adTextViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 102));
            if (adTextViewBase instanceof AdTextView) {
                adTextView = (AdTextView) adTextViewBase;
                adTextView.applyState(ad);
            }
            overlayView.reportShown();

            // The interaction type string is kept in interactiveText and sent with every later
            // click and show report. This view becomes the interactive view's click listener, so
            // onInteractionSuccess and onInteractionHint reach it; it is bound with adModel, which
            // setAdData assigns before calling here.
            ViewBase interactiveViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 38));
            if (interactiveViewBase instanceof InteractiveView) {
                interactiveView = (InteractiveView) interactiveViewBase;
                interactiveText = interactiveView.getInteractionType();
                interactiveView.setClickListener(this);
                ViewBase visibilityControl = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 198));
                interactiveView.bind(adModel, visibilityControl);
            }
        }

        // This view is registered with the event manager so virtual-view events reach process; the
        // view is attached and the video started only when a VafContext exists.
        if (adContainer != null) {
            VafContext vafContext = adContainer.getVafContext();
            if (vafContext != null) {
                vafContext.getEventManager().register(0, this);
                addView(adView);
                bindVideoPlayer(ad);
            }
        }
    }

    /**
     * Called when the video ends or is closed.
     *
     * @param ad the ad that just finished
     */
    private void onAdFinish(AdInfo ad) {
        // ad must be non-null, as it is dereferenced. The ad is marked rendered, which stops later
        // hints. Without an end page URL the player is released and then: a ready end-card is
        // shown as a skip; an auto-jump ad opens its page and finishes; otherwise the close button
        // hides, the overlay blurs and an end-card event is reported.
        if (interactiveView != null) {
            interactiveView.stop();
        }
        isAdRendered = true;
        if (TextUtils.isEmpty(ad.getEndPageUrl())) {
            releaseVideoView();
            if (isPrepared) {
                setPlaybackState(true);
            } else if (ad.isAutoJump()) {
                openAdPage(true);
                finishAd(true);
            } else {
                if (closeView != null) {
                    closeView.setVisibility(2);
                }
                overlayView.showBlurBackground();
                AdReportUtil.reportEndCardEvent(ad, StringDecoder.decode(new byte[]{}, 213), sourceType, "");
            }
        } else {
            // An end page URL is set: open it and close.
            releaseVideoView();
            // With an end page URL, that page opens and the ad finishes as not skipped, so
            // reportClose is used instead of reportCloseWithReason.
            BitUtil.openAd(getContext(), ad, false, false, backUrlInfo,
                    sourceType, -1, 1, showType, false, "", -1, false);
            closeWithoutReward();
        }
    }

    /**
     * Binds the title, logo and icon views of the end-card.
     */
    private void bindEndCard(ViewBase virtualView, AdInfo ad, Context context) {
        // Title and logo are searched inside the header subtree only, so they stay null when the
        // header view is missing.
        ViewBase headerView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 62));
        if (headerView != null) {
            ViewBase titleBase = headerView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 18));
            if (titleBase instanceof NativeText) {
                titleView = (NativeText) titleBase;
            }
            ViewBase logoBase = headerView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 215));
            if (logoBase instanceof NativeImage) {
                logoView = (NativeImage) logoBase;
            }
        }
        String brandName = ad.getBrandName();
        String title = ad.getTagText();
        if (title == null) {
            title = "";
        }
        Bitmap iconBitmap = BitmapCache.getInstance().get(ad.getIconUrl());
        // Without a cached icon, a shortened brand name goes in front of the tag text. A brand
        // containing Chinese characters keeps its first 4 characters and any other keeps its first
        // 8; for example, a 12-letter Latin brand becomes its first 8 letters followed by the tag.
        if (iconBitmap == null && !TextUtils.isEmpty(brandName)) {
            // Without an icon the shortened brand name is put in front of the title.
            if (StringUtil.containsChinese(brandName)) {
                if (brandName.length() > 4) {
                    brandName = brandName.substring(0, 4);
                }
            } else if (brandName.length() > 8) {
                brandName = brandName.substring(0, 8);
            }
            title = brandName + title;
        }
        // Passes the icon bitmap as the logo; a null bitmap hides the logo view.
        updateTitleAndImage(title, iconBitmap);
        ViewBase iconBase = null;
        if (headerView != null) {
            iconBase = headerView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 79));
        }
        if (iconBase instanceof NativeImage) {
            NativeImage image = (NativeImage) iconBase;
            iconView = image;
            // An icon view with no source from the template gets a built-in drawable.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(BitmapUtil.loadDrawable(context,
                        StringDecoder2.decode(new byte[]{}, 1)), true);
            }
        }
        // The overlay cover uses the same title and icon as the header.
        overlayView.setCoverImage(title, iconBitmap);
    }

    /**
     * Binds the countdown-text and skip-button views.
     *
     * @param virtualView root VAF view
     */
    private void bindCountdownViews(ViewBase virtualView) {
        // All three views start hidden; updateCountdownText, switchToSkipView and
        // showCountdownViews reveal them later. A skip label left empty by the template gets
        // default text.
        ViewBase skipViewBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 32));
        if (skipViewBase instanceof NativeText) {
            skipViewBase.setVisibility(2);
            skipView = (NativeText) skipViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(skipView.getText())) {
                skipView.setText(StringDecoder2.decode(new byte[]{}, 106));
            }
        }
        ViewBase dividerViewBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 247));
        if (dividerViewBase instanceof NativeLine) {
            dividerViewBase.setVisibility(2);
            dividerView = (NativeLine) dividerViewBase;
        }
        ViewBase countdownViewBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 98));
        if (countdownViewBase instanceof NativeText) {
            countdownViewBase.setVisibility(2);
            countdownView = (NativeText) countdownViewBase;
        }
    }

    /**
     * A null bitmap hides the logo instead of clearing it, and an empty title leaves the
     * template's text as it is.
     */
    public void updateTitleAndImage(String title, Bitmap logoBitmap) {
        if (logoBitmap != null) {
            ImageBase logo = logoView;
            if (logo != null) {
                logo.setBitmap(logoBitmap);
            }
        } else if (logoView != null) {
            logoView.setVisibility(2);
        }
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Binds the rating views (rating bar + score text + icon).
     *
     * @param virtualView root VAF view
     * @param ad          the ad
     * @param context     for drawable resolution
     */
    private void bindRatingViews(ViewBase virtualView, AdInfo ad,
                                 Context context) {
        // The score is clamped to the range 4 to 5: 3.2 shows as 4.0, 4.6 stays 4.6 and 5.3
        // becomes 5.0. Text already set by the template is kept. Without extra info all five
        // rating views are hidden.
        AdExtraInfo extra = ad.getExtraInfo();
        ViewBase ratingDisplayView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 169));
        ViewBase ratingTextView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 18));
        ViewBase scoreLabelView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 32));
        ViewBase adScoreDescView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 160));
        ViewBase adScoreIconView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 215));

        if (extra != null) {
            float rating = 4.0f;
            if (extra != null) {
                // The displayed score is clamped to [4, 5].
                float r = extra.getScore();
                if (r < 4.0f) {
                    r = 4.0f;
                }
                if (r > 5.0f) {
                    r = 5.0f;
                }
                rating = r;
            }
            if (ratingDisplayView instanceof RatingView) {
                ((RatingView) ratingDisplayView).setRating(rating);
            }
            if (ratingTextView instanceof NativeText) {
                NativeText text = (NativeText) ratingTextView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText("" + rating);
                }
            }
            if (adScoreDescView instanceof NativeText) {
                NativeText text = (NativeText) adScoreDescView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String adScoreDesc = extra.getScoreText();
                    if (!com.vivo.advv.TextUtils.isEmpty(adScoreDesc)) {
                        // The score description gets a fixed suffix from StringDecoder, and only
                        // when the description itself is non-empty.
                        text.setText(adScoreDesc + StringDecoder.decode(new byte[]{}, 247));
                    }
                }
            }
            if (adScoreIconView instanceof NativeImage) {
                NativeImage img = (NativeImage) adScoreIconView;
                if (com.vivo.advv.TextUtils.isEmpty(img.getSrc())) {
                    img.setImageDrawable(
                            BitmapUtil.loadDrawable(context,
                                    StringDecoder2.decode(new byte[]{}, 181)),
                            true);
                }
            }
        } else {
            // No extra info — hide all rating views.
            if (ratingDisplayView != null) {
                ratingDisplayView.setVisibility(2);
            }
            if (ratingTextView != null) {
                ratingTextView.setVisibility(2);
            }
            if (scoreLabelView != null) {
                scoreLabelView.setVisibility(2);
            }
            if (adScoreDescView != null) {
                adScoreDescView.setVisibility(2);
            }
            if (adScoreIconView != null) {
                adScoreIconView.setVisibility(2);
            }
        }
    }

    /**
     * Configures the video player with the ad's material and starts it.
     *
     * @param ad the current ad model
     */
    private void bindVideoPlayer(AdInfo ad) {
        // Playback starts only when the material has a non-empty video URL and a player was found.
        // videoEventListener is attached before play and start, so it receives the first
        // callbacks.
        AdMaterial material = ad.getMaterial();
        if (material != null) {
            String videoUrl = material.getVideoUrl();
            VideoPlayerView player = videoPlayer;
            if (!TextUtils.isEmpty(videoUrl) && player != null) {
                player.setVideoId(material.getVideoId());
                player.setVideoDuration(material.getDuration());
                player.setAdId(ad.getAdId());
                player.setPositionId(ad.getPositionId());
                player.setMute(isMuted);
                player.setPlayListener(videoEventListener);
                player.play();
                player.start();
            }
        }
    }

    /**
     * Binds end-card app-detail views.
     *
     * @param virtualView root VAF view
     * @param ad          the ad model
     */
    private void bindAppDetail(ViewBase virtualView, AdInfo ad) {
        // Non-app ads hide all six detail views. App ads fill each view only when the template
        // left it empty, and for them getExtraInfo must be non-null because it is dereferenced.
        ViewBase nameViewBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 219));
        ViewBase versionViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 134));
        ViewBase sizeViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 98));
        ViewBase permissionViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 163));
        ViewBase privacyViewBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 74));
        ViewBase developerViewBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 22));

        boolean isAppAd = AppUtil.isAppAd(ad);
        if (!isAppAd) {
            // Non-app ad: hide all app detail views.
            if (nameViewBase != null) {
                nameViewBase.setVisibility(2);
            }
            if (versionViewBase != null) {
                versionViewBase.setVisibility(2);
            }
            if (sizeViewBase != null) {
                sizeViewBase.setVisibility(2);
            }
            if (permissionViewBase != null) {
                permissionViewBase.setVisibility(2);
            }
            if (privacyViewBase != null) {
                privacyViewBase.setVisibility(2);
            }
            if (developerViewBase != null) {
                developerViewBase.setVisibility(2);
            }
        } else {
            AdExtraInfo extra = ad.getExtraInfo();
            if (nameViewBase instanceof NativeText) {
                NativeText et = (NativeText) nameViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    et.setText(extra.getAppName());
                }
            }
            if (versionViewBase instanceof NativeText) {
                NativeText et = (NativeText) versionViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    et.setText(StringDecoder.decode(new byte[]{}, 192) + extra.getVersionName());
                }
            }
            if (sizeViewBase instanceof NativeText) {
                NativeText et = (NativeText) sizeViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    // The size is divided by 1024 with integer division before the unit text is
                    // added; for example, 5500 becomes 5.
                    et.setText(extra.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 167));
                }
            }
            if (permissionViewBase instanceof NativeText) {
                NativeText et = (NativeText) permissionViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    et.setText(StringDecoder.decode(new byte[]{}, 241));
                }
            }
            if (privacyViewBase instanceof NativeText) {
                NativeText et = (NativeText) privacyViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    et.setText(StringDecoder.decode(new byte[]{}, 117));
                }
            }
            if (developerViewBase instanceof NativeText) {
                NativeText et = (NativeText) developerViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(et.getText())) {
                    et.setText(extra.getDeveloper());
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Click interceptor — decides whether a click shows the end-card or the
    // ad page instead of the default handling.
    // -----------------------------------------------------------------------

    private AdActionHelper.ClickInterceptor downloadCallback = new AdActionHelper.ClickInterceptor() {
        // Decides whether a click goes to the end-card or the ad page. Each branch that diverts
        // the click returns true, and false leaves the click to AdActionHelper.
        @Override
        public boolean handleClick(AdInfo clickedAd, boolean isTrackedClick) {
            // For an untracked click, a ready end-card is shown with the video paused, or else an
            // auto-jump ad opens its page. A tracked click needs download mode 1 for either path,
            // and it opens the page only when the app's package is not installed.
            if (!isTrackedClick) {
                if (isPrepared) {
                    setPlaybackState(false);
                    return true;
                }
                if (clickedAd.isAutoJump()) {
                    isEndCardShown = true;
                    openAdPage(false);
                    return true;
                }
            }

            AdExtraInfo extra = clickedAd.getExtraInfo();
            if (isTrackedClick
                    && isPrepared
                    && extra != null
                    && extra.getDownloadMode() == 1) {
                setPlaybackState(false);
                return true;
            }
            if (isTrackedClick
                    && extra != null
                    && extra.getDownloadMode() == 1
                    && clickedAd.isAutoJump()
                    && !BitUtil.isAppInstalled(hostContext, extra.getAppPackage())) {
                isEndCardShown = true;
                openAdPage(false);
                return true;
            }
            return false;
        }
    };

    // -----------------------------------------------------------------------
    // Dialog show/dismiss listeners
    // -----------------------------------------------------------------------

    private DialogInterface.OnShowListener onShowListener =
            new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Shown by the list dialog and the retain dialog; sets isDialogShowing and
                    // pauses the video and the overlay.
                    RewardVideoView.this.onDialogShown();
                }
            };

    private DialogInterface.OnDismissListener onDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears isDialogShowing and tries to resume; resumeVideo still stays put
                    // after a video error.
                    RewardVideoView.this.onDialogDismissed();
                }
            };

    // -----------------------------------------------------------------------
    // Player callbacks (start / pause / resume / progress / error)
    // -----------------------------------------------------------------------

    public PlayerListener videoEventListener =
            new PlayerListener() {

                /** True once the enable-runnable has been posted. */
                public boolean endCardPosted = false;

                /** Re-enables event processing after the last frames. */
                public Runnable endCardRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Turns touch back on 500 ms after playback first came within 500 ms of
                        // the end.
                        enableTouch();
                    }
                };

                @Override
                public void onVideoError(int what, int extra, String message) {
                    // An error sets both isDownloadWaiting and isLandingShown. From then on an
                    // unrewarded close shows the retain dialog and resumeVideo returns early.
                    // Touch is enabled and the skip view shown.
                    isDownloadWaiting = true;
                    isLandingShown = true;
                    enableTouch();
                    RewardVideoView.this.switchToSkipView();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(
                                new VivoAdError(
                                        ErrorMessages.parseCodeB(what),
                                        message));
                    }
                    // Record the position for a later resume.
                    if (videoPlayer != null) {
                        pausedPosition = videoPlayer.getLastPosition();
                    }
                    // Without network the play is deferred, and the next window-focus gain calls
                    // play.
                    if (!NetworkUtils.isConnected(RewardVideoView.this.getContext())) {
                        isPendingResume = true;
                    }
                    AdReportUtil.reportVideoError(adModel, 1, sourceType, requestId);
                }

                @Override
                public void onVideoPrepared() {
                    // The countdown is the shorter of the video length and the reward threshold;
                    // for example, a 15 s video with a 30 s reward counts from 15, and a 60 s
                    // video counts from 30. It shows before the first progress tick, and touch is
                    // enabled here.
                    updateCountdownSeconds();
                    RewardVideoView.this.updateCountdownText(countdownSeconds, 0L);
                    enableTouch();
                }

                @Override
                public void onVideoCompletion() {
                    RewardVideoView.this.onVideoComplete();
                }

                @Override
                public void onVideoPause() {
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (mediaListener != null) {
                        mediaListener.onVideoPlay();
                    }
                }

                @Override
                public void onVideoStart() {
                    // The cover hides on start. onAdShow fires on every start, and a rewardSeconds
                    // of 0 grants the reward right away.
                    if (videoPlayer != null) {
                        videoPlayer.hideCover();
                    }
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                        mediaListener.onVideoPlay();
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    if (!isRewardGiven && rewardSeconds == 0) {
                        isRewardGiven = true;
                        if (rewardListener != null) {
                            rewardListener.onRewardVerify();
                        }
                        RewardVideoView.this.switchToSkipView();
                    }
                    // The start report goes out on every start, and each start also schedules a
                    // new show-report timer.
                    AdReportUtil.reportVideoStart(adModel, sourceType, requestId,
                            "" + AdConfig.reportFlag);
                    if (!isPlayingOnce) {
                        isPlayingOnce = true;
                        AdEventUtil.reportEvent(adModel, Constants.ReportType.VIDEO_START, sourceType);
                    }
                    RewardVideoView.this.showDefaultTip();
                    scheduleProgressCheck();
                }

                /**
                 * Progress update: stall detection, reward check, countdown
                 * update and countdown-view display.
                 */
                @Override
                public void onProgress(long currentMs, long totalMs) {
                    // The position is stored first so that code running after releaseVideoView can
                    // fall back to currentPosition and totalDuration.
                    RewardVideoView.this.currentPosition = currentMs;
                    RewardVideoView.this.totalDuration = totalMs;

                    // During the last 500 ms events are ignored until the runnable re-enables them.
                    if (totalMs - currentMs <= 500L) {
                        disableTouchState();
                        if (!endCardPosted) {
                            endCardPosted = true;
                            RewardVideoView.this.postDelayed(
                                    endCardRunnable, 500L);
                        }
                    }

                    // Stall detection every checkInterval ticks.
                    tickCount = tickCount + 1;
                    // Every checkInterval ticks the position is compared with the one saved at the
                    // previous check; with 5, the checks run at ticks 5, 10, 15 and so on. A move
                    // of less than 1000 ms counts as a stall: playback stops, error 40221 is sent,
                    // the player shows its error and onAdFinish runs. The first check compares
                    // with 0.
                    if (tickCount % checkInterval == 0) {
                        if (Math.abs(lastReportPosition - currentMs) < 1000L) {
                            // Less than 1 s of progress since the last check: treat as stalled.
                            RewardVideoView.this.stopAdPlayback();
                            if (mediaListener != null) {
                                mediaListener.onVideoError(
                                        new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 236)));
                            }
                            if (videoPlayer != null) {
                                videoPlayer.showError();
                            }
                            onAdFinish(adModel);
                            return;
                        }
                        lastReportPosition = currentMs;
                    }

                    // Check if the reward threshold has been reached.
                    if (!isRewardGiven
                            && currentMs / 1000L >= rewardSeconds) {
                        isRewardGiven = true;
                        if (rewardListener != null) {
                            rewardListener.onRewardVerify();
                        }
                        RewardVideoView.this.switchToSkipView();
                    }

                    // The remaining time is countdownSeconds minus the elapsed whole seconds; for
                    // example, 15 minus 4 shows 11.
                    if (!isRewardGiven) {
                        RewardVideoView.this.updateCountdownText(
                                countdownSeconds,
                                currentMs / 1000L);
                    }

                    // Adding 1000 ms looks one second ahead. With a total of 30000 and
                    // completePercent 80, the condition (current+1000)/30000 > 0.8 first holds
                    // once current passes 23000. After a reward the skip view shows; before it,
                    // the countdown, divider and skip all show.
                    float currentPct = (float) (currentMs + 1000L) / totalMs;
                    if (!isDownloadWaiting
                            && currentPct > completePercent / 100.0f) {
                        isDownloadWaiting = true;
                        if (isRewardGiven) {
                            RewardVideoView.this.switchToSkipView();
                        } else {
                            RewardVideoView.this.showCountdownViews();
                        }
                    }
                }

                /**
                 * Plays on a non-zero state event, or defers it until the
                 * window regains focus.
                 */
                @Override
                public void onStateChanged(int what) {
                    // A state event of 0 is ignored. Any other value plays at once when the window
                    // has focus, or marks a pending resume otherwise.
                    if (videoPlayer != null && what != 0) {
                        if (hasWindowFocus) {
                            videoPlayer.play();
                        } else {
                            isPendingResume = true;
                        }
                    }
                }

                @Override
                public void onRenderStart() {
                    // Reported only once.
                    if (!isClickPending) {
                        // The render-start report carries the player's load time, or 0 when no
                        // player exists.
                        isClickPending = true;
                        long position = 0L;
                        if (videoPlayer != null) {
                            position = videoPlayer.getLoadTime();
                        }
                        AdReportUtil.reportRenderStart(adModel, sourceType, requestId,
                                "" + AdConfig.reportFlag, position);
                    }
                }
            };

    // -----------------------------------------------------------------------
    // Detail dialog callbacks — pause/resume playback while it is on screen.
    // -----------------------------------------------------------------------

    private AdDetailDialog.DialogListener dialogListener = new AdDetailDialog.DialogListener() {
        @Override
        public void dismiss() {
            // Same pause/resume pairing as the dialog listeners above, for AdDetailDialog.
            RewardVideoView.this.onDialogDismissed();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShown();
        }
    };

    // -----------------------------------------------------------------------
    // Touch state
    // -----------------------------------------------------------------------

    private void enableTouch() {
        isTouchEnabled = true;
    }

    private void disableTouchState() {
        isTouchEnabled = false;
    }

    private void updateCountdownSeconds() {
        if (videoPlayer != null) {
            // Integer milliseconds are divided by 1000 before the minimum is taken, so 14999 ms
            // counts as 14 s.
            countdownSeconds = Math.min(videoPlayer.getDuration() / 1000, rewardSeconds);
        }
    }

    // -----------------------------------------------------------------------
    // Close paths
    // -----------------------------------------------------------------------

    private void closeWithoutReward() {
        // A close not counted as a skip: finishAd reports it through reportClose.
        finishAd(false);
    }

    /**
     * Reports the close, stops playback and finishes the host Activity.
     */
    private void finishAd(boolean skipped) {
        // onAdClose fires first, then the close is reported: a close that is not a skip uses
        // reportClose with type 7, and a skip uses reportCloseWithReason with type 16 and a reason
        // picked by hasCompleted and isLandingShown. Playback then stops, and the host finishes
        // only when the context is an Activity.
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        VideoPlayerView player = videoPlayer;
        int position;
        if (player == null) {
            position = 0;
        } else {
            position = player.getCurrentPosition();
        }
        if (!skipped) {
            AdReportUtil.reportClose(adModel, sourceType, requestId, 1, position, 7);
        } else {
            String defaultReason = StringDecoder2.decode(new byte[]{}, 158);
            String reason = hasCompleted && !isLandingShown ? StringDecoder.decode(new byte[]{}, 106) : defaultReason;
            AdReportUtil.reportCloseWithReason(adModel, sourceType, requestId, -1, position, 16, reason, -1);
        }
        stopAdPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void openAdPage(boolean fromEnd) {
        String defaultReason = StringDecoder2.decode(new byte[]{}, 156);
        // The page is asked to close afterwards only when it is not opened from the end of the ad
        // and either an error or completion has happened. The position falls back to the last
        // progress value once the player has been released.
        boolean closeAfter = !fromEnd && (isLandingShown || hasCompleted);
        String reason = hasCompleted && !isLandingShown ? StringDecoder2.decode(new byte[]{}, 76) : defaultReason;
        VideoPlayerView player = videoPlayer;
        int position = player == null ? (int) currentPosition : player.getCurrentPosition();
        BitUtil.openAd(hostContext, adModel, false, false, backUrlInfo, sourceType, -1, 1, showType,
                closeAfter, reason, position, fromEnd);
    }

    public void onVideoComplete() {
        // Completion grants the reward if no progress tick already did.
        if (!isRewardGiven) {
            isRewardGiven = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            switchToSkipView();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        VideoPlayerView player = videoPlayer;
        // After releaseVideoView the player is null, so the stored progress values are reported
        // instead.
        int position = player == null ? (int) currentPosition : player.getCurrentPosition();
        int duration = player == null ? (int) totalDuration : player.getDuration();
        AdReportUtil.reportVideoComplete(adModel, position, duration, 1, sourceType, requestId);
        // The completion report goes out on every completion, and the COMPLETE event only on the
        // first. Playback then stops and onAdFinish decides what follows.
        if (!hasCompleted) {
            hasCompleted = true;
            AdEventUtil.reportEvent(adModel, Constants.ReportType.COMPLETE, sourceType);
        }
        stopAdPlayback();
        onAdFinish(adModel);
    }

    // -----------------------------------------------------------------------
    // Progress timer
    // -----------------------------------------------------------------------

    /**
     * Polls every 100 ms until playback has started, then reports the show
     * once and shuts itself down.
     */
    private void scheduleProgressCheck() {
        // A single-thread executor polls every 100 ms. Once the position is positive, the show is
        // reported and the executor shuts itself down; stopAdPlayback also shuts down the instance
        // held in the field.
        progressTimer = new ScheduledThreadPoolExecutor(1);
        progressTimer.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int pos;
                if (videoPlayer != null) {
                    pos = videoPlayer.getCurrentPosition();
                } else {
                    pos = (int) RewardVideoView.this.currentPosition;
                }
                if (pos > 0) {
                    reportBack();
                    progressTimer.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void reportBack() {
        // The show report and the SHOW event carry interactiveText as the interaction type.
        if (!hasReportedBack) {
            hasReportedBack = true;
            AdReportUtil.reportShow(adModel, sourceType, requestId, "" + AdConfig.reportFlag, 1,
                    interactiveText);
            AdEventUtil.reportEvent(adModel, Constants.ReportType.SHOW, sourceType);
        }
    }

    // -----------------------------------------------------------------------
    // Dialog show/dismiss
    // -----------------------------------------------------------------------

    public void onDialogShown() {
        // Pairs with onDialogDismissed; the flag set here is what keeps resumeVideo from running
        // while a dialog is up.
        isDialogShowing = true;
        pauseVideo();
    }

    public void onDialogDismissed() {
        isDialogShowing = false;
        resumeVideo();
    }

    // -----------------------------------------------------------------------
    // Tips
    // -----------------------------------------------------------------------

    /**
     * Shows a tip whose text depends on whether the skip text or the
     * overlay click text is visible.
     */
    public void showEndCardHint() {
        // Returns early after onAdFinish. One message is chosen when the skip view or the overlay
        // click text is visible and the other otherwise.
        if (isAdRendered || getContext() == null) {
            return;
        }
        String message;
        if (isTipVisible()) {
            message = StringDecoder.decode(new byte[]{}, 241);
        } else {
            message = StringDecoder.decode(new byte[]{}, 55);
        }
        showTip(message);
    }

    public void showDefaultTip() {
        // Called on every video start, so the default tip shows again after each restart.
        if (tipView == null) {
            return;
        }
        tipView.show(StringDecoder2.decode(new byte[]{}, 190));
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    public void showTip(String message) {
        if (tipView != null) {
            tipView.show(message);
        }
    }

    // -----------------------------------------------------------------------
    // Countdown text update
    // -----------------------------------------------------------------------

    public void updateCountdownText(long totalSeconds, long elapsedSeconds) {
        // Negative input is ignored. The view is made visible on every call, and its text is the
        // remaining seconds between two fixed parts; for example, total 15 and elapsed 4 put 11
        // between them.
        if (totalSeconds < 0 || elapsedSeconds < 0) {
            return;
        }
        if (countdownView != null) {
            if (countdownView.getVisibility() != 1) {
                countdownView.setVisibility(1);
            }
            String template = StringDecoder.decode(new byte[]{}, 219);
            countdownView.setText(
                    template + (totalSeconds - elapsedSeconds)
                            + StringDecoder2.decode(new byte[]{}, 219));
        }
    }

    /**
     * Hides the countdown/divider pair and shows the skip button.
     */
    public void switchToSkipView() {
        // Used once the reward is given: the countdown and divider hide, and only the skip view
        // stays. The visibility checks skip redundant updates.
        if (countdownView != null) {
            if (countdownView.getVisibility() != 2) {
                countdownView.setVisibility(2);
            }
        }
        if (dividerView != null) {
            if (dividerView.getVisibility() != 2) {
                dividerView.setVisibility(2);
            }
        }
        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Shows the countdown text, divider and skip button.
     */
    public void showCountdownViews() {
        // Used when progress passes completePercent before the reward, so the skip view shows next
        // to the still-running countdown.
        if (countdownView != null) {
            if (countdownView.getVisibility() != 1) {
                countdownView.setVisibility(1);
            }
        }
        if (dividerView != null) {
            if (dividerView.getVisibility() != 1) {
                dividerView.setVisibility(1);
            }
        }
        if (skipView != null) {
            if (skipView.getVisibility() != 1) {
                skipView.setVisibility(1);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Release
    // -----------------------------------------------------------------------

    /**
     * Stops and hides the video player and drops the reference.
     */
    public void releaseVideoView() {
        // Dropping the reference makes later code use currentPosition and totalDuration, and
        // stopAdPlayback then only hides the tip and stops the timer.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.setVisibility(2);
            videoPlayer = null;
        }
    }

    private boolean isTipVisible() {
        // The skip view counts first; otherwise the overlay decides.
        if (skipView != null && skipView.getVisibility() == 1) {
            return true;
        }
        return overlayView.isClickTextVisible();
    }

    // -----------------------------------------------------------------------
    // Dialogs
    // -----------------------------------------------------------------------

    /**
     * Shows the ad detail dialog. No-op until the ad data is bound.
     */
    private void showRewardDialog(boolean isClose) {
        // Returns early until setAdData has stored an ad. Each call builds a new dialog, whose
        // listener pauses the video on show and resumes it on dismiss.
        if (adModel == null) {
            return;
        }

        adDialog = new AdDetailDialog(getContext(), adModel, sourceType);
        if (dialogListener != null) {
            adDialog.setDialogListener(dialogListener);
        }
        if (adDialog != null && !adDialog.isShowing()) {
            adDialog.show(isClose);
        }
    }

    /**
     * Shows the retain dialog and handles its button codes.
     */
    public void showExitDialog() {
        // Codes 501 and 504 close without a reward (504 only when an ad is set), 502 resumes the
        // video, 503 is the retain button click and 505 the end-card click, and both of those
        // grant the reward; any other code is ignored.
        dialogContainer.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(int code, ClickPoint point) {
                AdInfo ad = adModel;
                switch (code) {
                    case 501:
                        closeWithoutReward();
                        break;
                    case 502:
                        resumeVideo();
                        break;
                    case 503:
                        if (ad != null && point != null) {
                            onRetainDialogClick(point.getX(), point.getY(), code, adModel);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            closeWithoutReward();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            onEndCardClick(point.getX(), point.getY(), code, ad);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The shared show and dismiss listeners pause the video around the dialog and try to
        // resume it afterwards.
        dialogContainer.setDismissListener(onDismissListener);
        dialogContainer.setShowListener(onShowListener);
        dialogContainer.show();
    }

    // -----------------------------------------------------------------------
    // Called by the parent unit to initialize the ad
    // -----------------------------------------------------------------------

    @Override
    public void setAdData(AdInfo ad, BackUrlInfo backUrl, String sourceAppend,
                          int showType, int renderType) {
        // ad must be non-null, since getRequestId is called on it before any null check.
        adModel = ad;
        backUrlInfo = backUrl;
        this.sourceType = sourceAppend;
        requestId = ad.getRequestId();
        this.showType = showType;

        // Whether the end-card is ready; it decides the end-card path in onAdFinish,
        // downloadCallback and onBackPressed.
        isPrepared = AdDataUtil.isEndCardReady(ad);

        // Pick the retain dialog type from the ad config.
        if (ad != null) {
            // An AppRetainDialog is used when retain style is 1 and retain mode is not 1,
            // otherwise a RetainDialog; without a reward config the constructor's dialog stays.
            if (ad.getRewardConfig() != null && hostContext != null) {
                if (ad.getRewardConfig().getRetainStyle() == 1 && ad.getRewardConfig().getRetainMode() != 1) {
                    dialogContainer = new AppRetainDialog(hostContext);
                } else {
                    dialogContainer = new RetainDialog(hostContext);
                }
            }
            if (dialogContainer != null) {
                dialogContainer.setData(ad);
            }
        }

        // Events are ignored until the video is prepared.
        disableTouchState();

        // Config values replace the constructor defaults; a missing config keeps 30 s, 80 %, 5
        // ticks and no end-card delay.
        RewardConfig config = ad.getRewardConfig();
        if (config != null) {
            completePercent = config.getCompletePercent();
            checkInterval = config.getCheckInterval();
            config.getPlayMode();
            rewardSeconds = config.getRewardSeconds();
            endCardDelay = config.getEndCardDelay();
        }

        // The overlay gets the ad before bindAdContent binds its views and sets the cover.
        overlayView.bindAd(ad, sourceAppend, backUrl, showType, renderType);

        bindAdContent(ad, null, hostContext);

        overlayView.setMuted(isPrepared);
        overlayView.setPlayerAutoPlay(isVerticalAd);
        // For vertical ads an overlay error clears isVerifyDone; for others it sets isAutoClose
        // and reports an end-card event at most once per callback object. A finished page enables
        // the skip, and overlay clicks are reported, with -999 coordinates and area 6, only for
        // vertical ads.
        overlayView.setPlayerCallback(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onError() {
                if (isVerticalAd) {
                    isVerifyDone = false;
                } else {
                    isAutoClose = true;
                    if (!reported) {
                        AdReportUtil.reportEndCardEvent(adModel,
                                StringDecoder.decode(new byte[]{}, 163),
                                sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                isVerifyDone = true;
                isSkipEnabled = true;
            }

            @Override
            public void onClick(int position, boolean autoDownload) {
                if (isVerticalAd) {
                    reportClickWithPosition(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", autoDownload, -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onRefresh() {
            }
        });
        // Started last, after the overlay callback is in place, so the overlay's first events are
        // already handled.
        overlayView.startVideo();
    }

    // -----------------------------------------------------------------------
    // Click handling
    // -----------------------------------------------------------------------

    @Override
    public void onViewClick(ViewBase parentView, boolean autoDownload, String actionType,
                            int rawX, int rawY, int xInView, int yInView) {
        // Plain and gesture clicks take the same path; the gesture type and value are not
        // reported.
        clickWithTarget(autoDownload, null, rawX, rawY, xInView, yInView,
                actionType, interactiveText, downloadCallback);
    }

    @Override
    public void onGestureClick(ViewBase parentView, boolean autoDownload, String actionType, int gestureType,
                               double gestureValue, int rawX, int rawY, int xInView, int yInView) {
        clickWithTarget(autoDownload, null, rawX, rawY, xInView, yInView,
                actionType, interactiveText, downloadCallback);
    }

    @Override
    public void onTouchClick(ViewBase parentView, TouchInfo touchInfo, boolean autoDownload) {
        // Touch clicks carry their data in touchInfo, so fixed coordinates are passed and the area
        // comes from the view's action tag.
        clickWithTarget(autoDownload, touchInfo, -999, -999, -99, -999,
                ViewBaseUtil.getActionTag(parentView), interactiveText, downloadCallback);
    }

    private void clickWithTarget(boolean autoDownload, TouchInfo touchInfo, int rawX, int rawY,
                                 int xInView, int yInView, String area, String interactionType,
                                 AdActionHelper.ClickInterceptor interceptor) {
        // onAdClick fires even while the Activity is finishing, but handling and reporting run
        // only while it is alive. clickResult is stored before reportClick, so that report sends
        // the fresh result.
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            clickResult = AdActionHelper.handleClickWithCallback(context, adModel, autoDownload, false, -1, -1,
                    sourceType, requestId, backUrlInfo, 1, showType, interceptor);
            reportClick(touchInfo, rawX, rawY, xInView, yInView, area, "", autoDownload, -1, interactionType);
        }
    }

    private void performClickWithCallback(boolean autoDownload, int area, int clickType, int xInView, int yInView,
                                          AdActionHelper.ClickInterceptor interceptor, int clickScene) {
        // Passes zero slide values and no slide flag; clickScene goes into the position report.
        performClickInternal(autoDownload, area, clickType, xInView, yInView, 0.0, 0.0, false, clickScene, interceptor);
    }

    private void performClickInternal(boolean autoDownload, int area, int clickType, int xInView, int yInView,
                                      double valueX, double valueY, boolean isSlide, int clickScene,
                                      AdActionHelper.ClickInterceptor interceptor) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Click type 2 is treated as a button click. The click coordinates come from the last
            // touch recorded in dispatchTouchEvent, not from the dialog.
            boolean isButton = clickType == 2;
            AdActionHelper.handleClickWithCallback(context, adModel, autoDownload, isButton, area, clickType,
                    sourceType, requestId, backUrlInfo, 1, showType, interceptor);
            reportClickWithPosition(touchRawX, touchRawY, xInView, yInView, valueX, valueY, area, clickType,
                    isSlide, "", autoDownload, clickScene);
        }
    }

    private void performClick(boolean autoDownload, int area, int clickType, int xInView, int yInView) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Same as performClickInternal but without an interceptor, and it reports scene -2
            // with a fixed extra string.
            boolean isButton = clickType == 2;
            AdActionHelper.handleClick(context, adModel, autoDownload, isButton, area, clickType,
                    sourceType, requestId, backUrlInfo, 1, showType);
            reportClickWithPosition(touchRawX, touchRawY, xInView, yInView, 0.0, 0.0, area, clickType, false,
                    StringDecoder2.decode(new byte[]{}, 162), autoDownload, -2);
        }
    }

    public void reportClick(TouchInfo touchInfo, int rawX, int rawY, int xInView, int yInView, String area,
                            String extra, boolean autoDownload, int clickScene, String interactionType) {
        // The click event is reported only once.
        if (!this.hasReportedClick && !SessionManager.getInstance()
                .getBoolean(StringDecoder2.decode(new byte[]{}, 158),
                        false)) {
            this.hasReportedClick = true;
            AdEventUtil.reportClickEvent(adModel, Constants.ReportType.CLICK, rawX, rawY, xInView, yInView,
                    -999, -999, -999, -999, touchInfo, sourceType);
            SessionManager manager = SessionManager.getInstance();
            boolean reported = this.hasReportedClick;
            manager.putBoolean(StringDecoder2.decode(new byte[]{}, 180), reported);
        }
        AdReportUtil.reportClick(adModel, area, rawX, rawY, xInView, yInView, clickResult, sourceType, requestId,
                "" + AdConfig.reportFlag, 1, extra, autoDownload, clickScene, interactionType);
    }

    public void reportClickWithPosition(int rawX, int rawY, int xInView, int yInView, double valueX, double valueY,
                                        int area, int clickType, boolean isSlide, String extra,
                                        boolean autoDownload, int clickScene) {
        // The click event is reported only once.
        if (!this.hasReportedClick && !SessionManager.getInstance()
                .getBoolean(StringDecoder.decode(new byte[]{}, 164), false)) {
            this.hasReportedClick = true;
            // adModel must be non-null here, since its tracking data seeds the TouchInfo.
            TouchInfo touchInfo = new TouchInfo(this.adModel.getTrackingData());
            touchInfo.setValueX(valueX);
            touchInfo.setValueY(valueY);
            AdEventUtil.reportClickEvent(this.adModel, Constants.ReportType.CLICK, rawX, rawY, xInView, yInView,
                    -999, -999, -999, -999, touchInfo, sourceType);
            SessionManager manager = SessionManager.getInstance();
            boolean reported = this.hasReportedClick;
            manager.putBoolean(StringDecoder2.decode(new byte[]{}, 105), reported);
        }
        AdInfo ad = this.adModel;
        Map<String, String> params = new HashMap<>();
        if ((clickScene == 3 || clickScene == 4 || clickScene == 505 || clickScene == 503)
                && ad != null && ad.getRewardConfig() != null && ad.getRewardConfig().getRetainStyle() == 1) {
            List<ActionConfig> configs = ad.getRewardConfig().getActionConfigs();
            if (configs != null && configs.size() > 0) {
                ActionConfig first = configs.get(0);
                if (first != null) {
                    int count = first.getCount();
                    if (clickScene != 505 && clickScene != 503) {
                        if (count > 0) {
                            String value = String.valueOf(count);
                            params.put(StringDecoder.decode(new byte[]{}, 167), value);
                        }
                    } else if (count >= 10) {
                        String value = String.valueOf(10);
                        params.put(StringDecoder2.decode(new byte[]{}, 198), value);
                    }
                }
            }
        }
        if (clickScene == 505) {
            String value = String.valueOf(0);
            params.put(StringDecoder2.decode(new byte[]{}, 43), value);
        } else if (clickScene == 503) {
            String value = String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 109), value);
        }
        // The position report runs on every call, whatever the once-only guard decided, and sends
        // the clickResult stored by the last clickWithTarget.
        AdReportUtil.reportClickPosition(this.adModel, -1, area, clickType, rawX, rawY, xInView, yInView, clickResult,
                sourceType, requestId, "" + AdConfig.reportFlag, 1, isSlide, extra, -999, autoDownload);
    }

}
