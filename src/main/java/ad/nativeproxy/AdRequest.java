/*
 * Holds one ad position's string parameters and its load and show status, and turns each platform
 * callback into a call on the AdController hub. The many getters and notify methods fold onto a
 * few members. getParam reads params and gives "" for a missing key, toInt parses with 0 on
 * failure, and setStatus or a notify method writes status before it tells the hub. Each
 * construction takes the next id from a class-wide counter under a lock. notifyClosed is the only
 * event guarded against repeats, and release drops the callbacks and the ad item but leaves a
 * closed status in place.
 */
package ad.nativeproxy;

import app.ads.platform.nativead.VideoAdItem;
import app.ads.util.runtime.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the position's parameters (name, type, ids) as the ad config gives them, its load/show state,
 * and the events that the platform agents report on it; each event goes on to the hub (AdController).
 */
public class AdRequest {

    public static final int TYPE_DEFAULT = 0;
    /**
     * Values of status: setStatus and the notify methods move a request among them, and release
     * returns any status except STATUS_CLOSED to STATUS_IDLE.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_REQUESTED = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SHOWN = 4;
    public static final int STATUS_CLOSED = 5;
    public static final int STATUS_FAILED = 6;

    /** Parameter keys of a position. */
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_FORMAT = "format";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_MUTED = "muted";
    public static final String KEY_PLACEMENT = "placement";
    /**
     * When this key is present, getKey returns its value instead of the name.
     */
    public static final String KEY_KEY = "key";
    public static final String KEY_CONTAINER = "container";
    public static final String KEY_RESIZE = "resize";
    /**
     * Read as a number by getLayoutMode, getLayoutType and getLayoutType(int), and as text by
     * getAssetPath; a value that is not numeric reads as 0 through the number getters.
     */
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_ALIGN = "align";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_CONFIG_URL = "configUrl";

    /** The close-time events of a view shown without a tracking state. */
    public enum EventType { CLOSE, SKIP, COMPLETE }

    /**
     * Tags that the static log helpers put in front of each line; report(String, String) always
     * uses SHOW.
     */
    public enum AdLogTags { SHOW, CLICK, CLOSE, DISMISS, READY, FAIL, FAILED, ERROR, ERROR_LOAD, ERROR_SHOW, NOT_SHOWN, SPLASH }

    /**
     * Called by notifyClosed after the hub has heard CLOSE, and dropped by release.
     */
    public interface CloseListener {
        void clearAd();
    }

    public interface DestroyListener {
        void onViewDestroy();
    }

    /**
     * Shared by all requests, and read and incremented only under the AdRequest.class lock in the
     * constructor.
     */
    private static int nextId = 0;

    private final int id;
    /**
     * The map the caller passed, kept as given, so setValue writes into it and getParams hands out
     * the same map.
     */
    private final HashMap<String, String> params;
    private final HashMap<String, String> extras = new HashMap<>();
    /**
     * Staged apart from extras and merged into them only by applyProperties.
     */
    private final HashMap<String, String> properties = new HashMap<>();
    private int status = STATUS_IDLE;
    private int loadState = 0;
    /**
     * -1 means no video item. setVideoAd sets 0 for an item and -1 for null, and detach sets -1
     * again.
     */
    private int videoState = -1;
    private boolean handled;
    /**
     * True once an ad item is set or preload is called; setAdItem(null) and release clear it.
     */
    private boolean cached;
    private String placement = "";
    private String resolvedPlacement = "";
    private String sessionId = "";
    private VideoAdItem adItem;
    private CloseListener closeCallback;
    private DestroyListener destroyCallback;

    public AdRequest(HashMap<String, String> params) {
        // The lock keeps two requests built on different threads from reading the same counter
        // value.
        synchronized (AdRequest.class) {
            this.id = nextId++;
        }
        // A null map becomes an empty one, so getParam and setValue never meet null.
        this.params = params != null ? params : new HashMap<String, String>();
        // The clock in milliseconds, a dash and the id: a clock of 1000 and id 7 give "1000-7".
        this.sessionId = String.valueOf(System.currentTimeMillis()) + "-" + id;
    }

    // ---- parameters ----
    public String getParam(String key) {
        // Missing keys read as "", never null, so callers can use equals or contains on the result
        // directly.
        String value = params.get(key);
        return value != null ? value : "";
    }

    public int getInt(String key) {
        return toInt(getParam(key));
    }

    private static int toInt(String value) {
        // Never null here, because getParam and getExtra return "". Trimming lets " 12 " parse as
        // 12. Input such as "", "abc" or "3000000000" (beyond int range) gives 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * All of these id getters return the same counter value.
     */
    public int getId() { return id; }
    public int getRequestId() { return id; }
    public int getSlotId() { return id; }
    public int getAdId() { return id; }
    public int getPosition() { return id; }
    public String getName() { return getParam(KEY_NAME); }
    /**
     * containsKey tests presence, not content, so a key parameter set to "" still wins over the
     * name.
     */
    public String getKey() { return params.containsKey(KEY_KEY) ? getParam(KEY_KEY) : getName(); }
    public String getType() { return getParam(KEY_TYPE); }
    public String getAdType() { return getType(); }
    public String getDisplayType() { return getParam(KEY_DISPLAY); }
    public int getOpenType() { return getInt(KEY_OPEN_TYPE); }
    public String getPosId() { return getParam(KEY_POS_ID); }
    public String getPositionId() { return getPosId(); }
    public String getAdUnitId() { return getPosId(); }
    public String getPlacementId() { return getName(); }
    public String getTalkingDataId() { return getName(); }
    public String getAppId() { return getParam(KEY_APP_ID); }
    public String getSlot() { return getParam(KEY_SLOT); }
    public String getFormat() { return getParam(KEY_FORMAT); }
    public String getChannel() { return getParam(KEY_CHANNEL); }
    public String getSource() { return getParam(KEY_SOURCE); }
    /**
     * Only the exact text "1" counts; "true" or " 1" reads as not muted.
     */
    public boolean isMuted() { return "1".equals(getParam(KEY_MUTED)); }
    public String getSessionId() { return sessionId; }
    /**
     * True when a video item was set through setVideoAd, or when the type text contains "video"
     * (for example "rewarded_video").
     */
    public boolean isVideo() { return videoState != -1 || getType().contains("video"); }
    public boolean isCached() { return cached; }
    public boolean isOptionEnabled() { return isMuted(); }
    public int getStatus() { return status; }

    public String getExtra(String key) {
        String value = extras.get(key);
        return value != null ? value : "";
    }

    /**
     * The whole extras map as HashMap.toString, for example "{w=320}"; the key order follows the
     * hash, not the order of insertion.
     */
    public String getExtra() {
        return extras.toString();
    }

    /** An extra that the game gave as a number (the size of the ad it asked for), 0 when it gave none. */
    public int getExtraInt(String key) {
        return toInt(getExtra(key));
    }

    public String getPayload() {
        return properties.toString();
    }

    public void putExtra(String key, String value) { extras.put(key, value); }
    public void setExtra(String key, String value) { extras.put(key, value); }
    public void setProperty(String key, String value) { properties.put(key, value); }
    /**
     * Copies every property into extras and overwrites extras under the same keys; the properties
     * stay as they were.
     */
    public void applyProperties() { extras.putAll(properties); }
    public int getVideoState() { return videoState; }

    public void setLoadState(int state) { this.loadState = state; }
    public int getLoadState() { return loadState; }
    public void setHandled(boolean handled) { this.handled = handled; }
    public boolean isHandled() { return handled; }
    public void setPlacement(String placement) { this.placement = placement; }
    public String getPlacement() { return placement; }
    public void setResolvedPlacement(String placement) { this.resolvedPlacement = placement; }

    public void setAdItem(VideoAdItem item) {
        this.adItem = item;
        // cached follows the item, so setting null clears a flag that preload had set.
        this.cached = item != null;
    }

    public void setVideoAd(VideoAdItem item) {
        setAdItem(item);
        this.videoState = item != null ? 0 : -1;
    }

    public VideoAdItem getAdItem() { return adItem; }
    public VideoAdItem getVideoHostObj() { return adItem; }
    /** The named container over the activity that a full-screen native ad of this request goes in. */
    public String getContainerName() { return params.containsKey(KEY_CONTAINER) ? getParam(KEY_CONTAINER) : getName(); }
    public boolean shouldResizeContainer() { return "1".equals(getParam(KEY_RESIZE)); }
    public void setCloseCallback(CloseListener listener) { this.closeCallback = listener; }
    public void setDestroyCallback(DestroyListener listener) { this.destroyCallback = listener; }

    /**
     * Compares only name and type; ids, extras and status may differ.
     */
    public boolean isSameAdParam(AdRequest other) {
        return other != null && other.getName().equals(getName()) && other.getType().equals(getType());
    }

    /** Takes the state of a newer copy of this request. */
    public void update(AdRequest other) {
        // A null or self update does nothing. Otherwise this request takes the other's extras (its
        // keys win), its status and its handled flag, but keeps its own params, properties, item
        // and callbacks. The hub is not told of the copied status.
        if (other == null || other == this) return;
        this.extras.putAll(other.extras);
        this.status = other.status;
        this.handled = other.handled;
    }

    // ---- state and events ----
    private void setStatus(int status) {
        // The status is stored before the hub is called, so the hub reads the new value from the
        // request.
        this.status = status;
        AdController.getController().onStatus(this, status);
    }

    public void preload() { cached = true; }
    public void markRequested() { setStatus(STATUS_REQUESTED); }
    public void markLoaded() { setStatus(STATUS_LOADED); }
    public void markReady() { setStatus(STATUS_READY); }
    public void markShown() { setStatus(STATUS_SHOWN); }
    /**
     * Reports exposure without any change of status.
     */
    public void markExposed() { AdController.getController().onEvent(this, AdResultType.EXPOSE, null); }
    public void markClicked() { notifyClicked(); }

    public void notifyLoaded() {
        // Writes STATUS_LOADED directly and calls the hub's onLoaded rather than onStatus.
        this.status = STATUS_LOADED;
        AdController.getController().onLoaded(this);
    }

    public void notifyLoadSuccess() { notifyLoaded(); }
    public void onLoaded() { notifyLoaded(); }
    /**
     * The hub hears onLoaded and then onStatus with STATUS_READY, and the request ends in
     * STATUS_READY.
     */
    public void notifyReady() { notifyLoaded(); markReady(); }
    public void onSplashReady() { notifyReady(); }

    public void notifyShown() {
        // Like notifyLoaded, this writes the status directly and uses the hub's own onShown call.
        this.status = STATUS_SHOWN;
        AdController.getController().onShown(this);
    }

    public void notifyShow() { notifyShown(); }
    public void onShow() { notifyShown(); }

    public void notifyClicked() { AdController.getController().onEvent(this, AdResultType.CLICK, null); }
    public void notifyClick() { notifyClicked(); }

    public void notifyReward() { AdController.getController().onEvent(this, AdResultType.REWARD, null); }

    public void notifyClosed() {
        // A repeat close returns here, so the hub hears CLOSE once and each callback runs once.
        // release keeps STATUS_CLOSED, so a close arriving after release is still ignored.
        if (status == STATUS_CLOSED) return;
        this.status = STATUS_CLOSED;
        AdController.getController().onEvent(this, AdResultType.CLOSE, null);
        // The order is hub first, then clearAd, then onViewDestroy.
        if (closeCallback != null) closeCallback.clearAd();
        if (destroyCallback != null) destroyCallback.onViewDestroy();
    }

    public void notifyClose() { notifyClosed(); }
    public void finish() { notifyClosed(); }
    public void close() { notifyClosed(); }

    /** A failure: its code is the event name that the hub's ad-event watchdog counts. */
    public void notifyError(String code, String msg, String platformCode, String platformMsg) {
        // Only code reaches the hub; msg and the platform fields are not used. No guard applies,
        // so every failure call reaches the hub again.
        this.status = STATUS_FAILED;
        AdController.getController().onFailed(this, code);
    }

    /**
     * Every failure method below, with four arguments or with two (the platform fields passed as
     * ""), ends in notifyError.
     */
    public void notifyShowFailed(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void reportFail(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void reportFailureDetail(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void reportError(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void reportNotReady(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void notifyLoadFailed(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    public void notifyLoadFailed(String code, String msg) { notifyError(code, msg, "", ""); }
    public void notifyShowFailed(String code, String msg) { notifyError(code, msg, "", ""); }
    public void notifyVideoError(String code, String msg) { notifyError(code, msg, "", ""); }
    public void reportError(String code, String msg) { notifyError(code, msg, "", ""); }
    public void reportFailure(String code, String msg) { notifyError(code, msg, "", ""); }
    /**
     * Only writes a log line tagged SHOW with this id; the value is not used and the hub is not
     * told.
     */
    public void report(String event, String value) { logEvent(event, AdLogTags.SHOW, id); }
    public void reportShow() { notifyShown(); }
    public void reportClick() { notifyClicked(); }
    public void reportClose() { notifyClosed(); }

    /**
     * Resets only the video state; isVideo may stay true through the type text.
     */
    public void detach() { videoState = -1; }

    // ---- what a native ad view reports on its request ----
    public int getStatusCode() { return status; }
    /**
     * The tracking state and the status code are both the status value.
     */
    public int getTrackState() { return status; }
    public int getRequestIndex() { return id; }
    public int getLayoutMode() { return getInt(KEY_LAYOUT); }
    public int getLayoutType() { return getInt(KEY_LAYOUT); }
    /** Where a native view sits (top, bottom, centre, or a "left,top" pair), its orientation and layout asset. */
    public String getAlignment() { return getParam(KEY_ALIGN); }
    public String getOrientationMode() { return getParam(KEY_ORIENTATION); }
    public String getAssetPath() { return getParam(KEY_LAYOUT); }
    public String getSubtitle() { return getParam(KEY_SUBTITLE); }
    public String getConfigUrl() { return getParam(KEY_CONFIG_URL); }
    public void setValue(String key, String value) { params.put(key, value); }
    /**
     * The fallback applies only when the layout key is absent; a present value that is not numeric
     * gives 0.
     */
    public int getLayoutType(int fallback) { return params.containsKey(KEY_LAYOUT) ? getInt(KEY_LAYOUT) : fallback; }
    public String getString(String key) { return getParam(key); }
    public String getSourceTag() { return getSource(); }
    public String getTrackingData(String key) { return getParam(key); }
    public String getTagInfo() { return getExtra(); }
    public String getExtras() { return getExtra(); }
    public String getTrackingExtras() { return getExtra(); }
    /**
     * A name of "banner_1" and a message of "timeout" give "banner_1:timeout".
     */
    public String buildErrorEvent(String message) { return getName() + ":" + message; }
    /** The view is about to go on screen. */
    public void prepare() { markReady(); }
    /** The view starts over; the request keeps no failure text to clear. */
    public void reset() { }
    /** The view went on screen. */
    public void refresh() { notifyShown(); }
    public void trackClose() { notifyClosed(); }
    /**
     * Passes through notifyShowFailed to notifyError, which marks the request failed.
     */
    public void track(String code, String msg, String platformCode, String platformMsg) {
        notifyShowFailed(code, msg, platformCode, platformMsg);
    }
    public void report(String code, String msg, String platformCode, String platformMsg) {
        notifyError(code, msg, platformCode, platformMsg);
    }

    /**
     * The hub is not told. The params, extras and properties stay, and a closed request stays
     * closed, so later close calls remain no-ops.
     */
    public void release() {
        closeCallback = null;
        destroyCallback = null;
        adItem = null;
        cached = false;
        if (status != STATUS_CLOSED) status = STATUS_IDLE;
    }

    // ---- logs of the platform callbacks ----
    public static void logEvent(String event, AdLogTags tag, int requestId) {
        // Event "load" with tag SHOW on request 3 logs "SHOW load #3".
        AppLog.debug("AdRequest", tag + " " + event + " #" + requestId);
    }

    public static void report(String event, AdLogTags tag, String placementId) {
        AppLog.debug("AdRequest", tag + " " + event + " " + placementId);
    }

    public static void reportError(String event, AdLogTags tag, Object info) {
        AppLog.error("AdRequest", tag + " " + event + " " + info);
    }

    public static void sendEvent(Object event, AdLogTags tag, Object extras) {
        AppLog.debug("AdRequest", tag + " " + event + " " + extras);
    }

    public static void sendEvent(Object event, EventType type, Object extras) {
        AppLog.debug("AdRequest", type + " " + event + " " + extras);
    }

    /**
     * The live parameter map, not a copy.
     */
    public Map<String, String> getParams() { return params; }

    @Override
    public String toString() {
        return "AdRequest#" + id + "{" + params + "}";
    }
}
