/*
 * Everything runs on one shared instance; getManager and getInstance return the same object. init,
 * reached when the first activity is created, loads each channel class by name and registers the
 * installed ones, and the first registered channel becomes the pay type unless one was already
 * set. An order goes from processPayOrder to a channel, and every failure comes back through
 * onPayResult, which feeds the spending cap and then PayListener. Only init is synchronized; the
 * other members read and write the shared fields without locks.
 */
package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.social.plugin.SocialPlugin;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.runtime.AdSdkManager;

/*
 * The pay core: sets up the pay channels, hands the game's orders to the channel of the chosen pay type, and hands
 * the channels' results back (PayListener to the game; OrderHandler, the order bookkeeping, for the orders that the
 * server or a channel confirms later). Also the channel's settings (manifest meta-data), real-name status, market
 * and exit-game entries.
 */
public final class PaymentManager {

    /**
     * The game's side: payOrder gets every result passed to onPayResult, and onChannelAdded hears
     * each channel as it registers, though only channels registered after the listener is set.
     */
    public interface PayListener {
        void payOrder(ConfigState orderInfo);

        void onChannelAdded(SocialPlugin channel);
    }

    public interface ResultListener {
        void onOrderResult(ConfigState order);

        void onDismiss();
    }

    public interface CertificationListener {
        void onCertification(boolean certified);
    }

    public interface OrderHandler {
        void handleOrder(ConfigState order);
    }

    // the pay channels of this build, set up by init
    private static final String[] CHANNELS = {"com.synevo.pay.VivoSdkManager", "com.fg.pay.OrderPayChannel"};
    private static final PaymentManager INSTANCE = new PaymentManager();

    /**
     * Registered channels, at most one per platform id, in registration order; findChannel and the
     * activity forwards walk it front to back.
     */
    private final List<SocialPlugin> channels = new ArrayList<>();
    // the spending cap of minors on orders
    private final QuotaManager quota = new QuotaManager();
    private PayListener payListener;
    private OrderHandler orderHandler;
    private CertificationListener certificationListener;
    private Runnable loginCallback;
    private Runnable exitGameCallback;
    private Runnable settingsCallback;
    private Runnable privilegeGame;
    private ProgressDialog progress;
    /**
     * The chosen platform id; 0 means none chosen yet, which lets the first registered channel
     * claim it.
     */
    private int payType;
    private int certStatus;
    private boolean initialized;

    private PaymentManager() {
    }

    public static PaymentManager getManager() {
        return INSTANCE;
    }

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AdSdkManager.obtain().getApplication();
    }

    /**
     * The flag is set before set-up, so a second call returns at once even if every channel
     * failed; synchronized keeps two early activities from both setting up.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        quota.init("pay_quota");
        for (String name : CHANNELS) {
            try {
                // Each channel is made by class name through its no-argument constructor, and
                // isInstalled then decides whether it is registered, so an instance may be made
                // and dropped.
                SocialPlugin channel = (SocialPlugin) Class.forName(name).newInstance();
                if (channel.isInstalled(context)) {
                    registerChannel(channel);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // a channel that this build doesn't hold
            } catch (RuntimeException e) {
                // a channel whose set-up fails is left out; the others are still set up
                Log.e("PaymentManager", name + " failed to set up", e);
            }
        }
    }

    /**
     * A second channel with a known platform id is ignored; the first one added becomes the pay
     * type when none was chosen, so the order of CHANNELS decides the default.
     */
    public void registerChannel(SocialPlugin channel) {
        for (SocialPlugin known : channels) {
            if (known.getPlatformId() == channel.getPlatformId()) {
                return;
            }
        }
        channels.add(channel);
        if (payType == 0) {
            payType = channel.getPlatformId();
        }
        if (payListener != null) {
            payListener.onChannelAdded(channel);
        }
    }

    /**
     * The first channel with that platform id, or null when none was registered.
     */
    public SocialPlugin findChannel(int platformId) {
        for (SocialPlugin channel : channels) {
            if (channel.getPlatformId() == platformId) {
                return channel;
            }
        }
        return null;
    }

    // The game's order: to the channel of its pay type (else the chosen one); with none, or past the spending cap,
    // the order fails.
    public void processPayOrder(ConfigState order) {
        // Quality carries the pay type, so an order with 0 or with a type no channel serves falls
        // back to the chosen pay type.
        SocialPlugin channel = findChannel(order.getQuality());
        if (channel == null) {
            channel = findChannel(payType);
        }
        if (channel == null || !channel.isDestroyed()) {
            order.setErrorCode(1);
            onPayResult(order);
            return;
        }
        try {
            // The amount in cents goes to the cap; when checkLimit answers true the order fails
            // without reaching a channel.
            if (quota.checkLimit(order.getFrameCount())) {
                order.setErrorCode(1);
                onPayResult(order);
                return;
            }
            // A handed-on order reports nothing here; each failure path above ends in onPayResult
            // with error code 1.
            channel.processResponse(AdSdkManager.obtain().getCurrentActivity(), order);
        } catch (RuntimeException e) {
            // a cap or a channel that fails on the order answers it failed
            Log.e("PaymentManager", "channel " + channel.getPlatformId() + " failed", e);
            order.setErrorCode(1);
            onPayResult(order);
        }
    }

    // A channel's result: to the spending cap and the game.
    public void onPayResult(ConfigState result) {
        // Before init the cap isn't set up, so results are only passed on to the game.
        if (initialized) {
            quota.recordResult(result);
        }
        if (payListener != null) {
            payListener.payOrder(result);
        }
    }

    /**
     * With no handler set, the order is dropped.
     */
    public void handleOrder(ConfigState order) {
        if (orderHandler != null) {
            orderHandler.handleOrder(order);
        }
    }

    // An order whose state the server or the channel confirmed later: to the order bookkeeping.
    public void requestCertification(ConfigState order) {
        handleOrder(order);
    }

    /**
     * Builds an order from the call's values: order type as label, param name as title, order id
     * as code id, cp order id as amount in cents and cp code as trade no, all on the chosen pay
     * type; it then takes the same path as the game's orders.
     */
    public void reportPayment(String appName, String bundleName, int versionCode, String orderType, String regionCode,
                              String paramName, int orderId, int cpOrderId, String cpCode) {
        ConfigState order = new ConfigState();
        order.setLabel(orderType);
        order.setTitle(paramName);
        order.setTileIndex(orderId);
        order.setFrameCount(cpOrderId);
        order.setFooter(cpCode);
        order.setQuality(payType);
        processPayOrder(order);
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setOrderHandler(OrderHandler handler) {
        orderHandler = handler;
    }

    /**
     * Takes any id unchecked; resolvePayType only takes one that a registered channel serves.
     */
    public void setPayType(int type) {
        payType = type;
    }

    public void changePayType(int type) {
        setPayType(type);
    }

    // Chooses the pay type if a channel serves it.
    public void resolvePayType(int type) {
        if (findChannel(type) != null) {
            setPayType(type);
        }
    }

    public int getDefaultPayType() {
        return payType;
    }

    public int getMarketType() {
        return payType;
    }

    // A setting of the channel, from the application's meta-data.
    public String getParam(String key) {
        // Reads the application's meta-data; a missing bundle or key, or any lookup failure
        // including a null context, gives "" rather than null, and non-text values become text, so
        // an integer 5 reads "5".
        try {
            Context context = AdSdkManager.obtain().getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    /**
     * Only status 1 counts as certified; any other value, the starting 0 included, does not.
     */
    public boolean isCertificationed() {
        return certStatus == 1;
    }

    /**
     * The listener hears the state on every set, even when it didn't change.
     */
    public void setCertStatus(int status) {
        certStatus = status;
        if (certificationListener != null) {
            certificationListener.onCertification(isCertificationed());
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /**
     * Answers at once with the current state; a null listener throws NullPointerException.
     */
    public void openCertification(CertificationListener listener) {
        listener.onCertification(isCertificationed());
    }

    /**
     * False without a current activity or url, or when no app handles the view intent, so
     * startActivity is only reached when something can open the url.
     */
    public boolean openMarket(String url) {
        Activity activity = AdSdkManager.obtain().getCurrentActivity();
        if (activity == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public boolean openAppraise() {
        Context context = AdSdkManager.obtain().getContext();
        // The market url is built from this app's package name.
        return context != null && openMarket("market://details?id=" + context.getPackageName());
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean isExitGame() {
        return exitGameCallback != null;
    }

    public void openExitGame() {
        if (exitGameCallback != null) {
            exitGameCallback.run();
        }
    }

    /**
     * Finishes the current activity first, then System.exit(0) ends the whole process, so nothing
     * after this call runs.
     */
    public void onExitConfirmed() {
        Activity activity = AdSdkManager.obtain().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
        System.exit(0);
    }

    public void setLoginCallback(Runnable callback) {
        loginCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    public void setOpenSettingsCallback(Runnable callback) {
        settingsCallback = callback;
    }

    public void setvivoPrivilegeGame(Runnable showPrivilege) {
        privilegeGame = showPrivilege;
    }

    // The launcher's intent asked for the privilege page.
    public void handleIntentFlag() {
        if (privilegeGame != null) {
            privilegeGame.run();
        }
    }

    public void showProgress() {
        Activity activity = AdSdkManager.obtain().getCurrentActivity();
        // At most one dialog: while one is showing, further calls do nothing; it has no title or
        // message, is indeterminate and can't be cancelled by the user.
        if (activity != null && progress == null) {
            progress = ProgressDialog.show(activity, null, null, true, false);
        }
    }

    public void dismissProgress() {
        if (progress != null) {
            // Clearing the field lets the next showProgress open a new dialog.
            progress.dismiss();
            progress = null;
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
        init(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
        // Each forward walks every registered channel in order; activityOnDestroy hands on through
        // the channels' onActivityStop.
        for (SocialPlugin channel : channels) {
            channel.onActivityPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialPlugin channel : channels) {
            channel.onActivityStop(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (SocialPlugin channel : channels) {
            channel.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialPlugin channel : channels) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
