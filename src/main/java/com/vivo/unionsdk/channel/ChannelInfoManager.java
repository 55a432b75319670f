/*
 * Singleton that obtains a channel string, caches it through CacheTimeStore, and sends it to the
 * server through CommandClient. It also delivers the channel to registered ChannelInfoCallback
 * listeners on the main thread. init must run first: it stores the application context and either
 * restores a cached channel or starts ChannelLoader with this manager as its callback.
 * registerCallback queues listeners until a read has finished. requestChannelInfo then calls
 * ChannelRequest, whose ChannelReadListener sets channelStatus and passes the result to
 * postResult. NotifyReadResultTask reads the shared status, channel and listener list through the
 * static accessors.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.task.SessionManager;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channelInfo;
    /**
     * Set once a channel has been read or restored from cache; from then on, onReadResult ignores
     * any further results.
     */
    private AtomicBoolean readDone = new AtomicBoolean(false);
    /**
     * Set from ChannelReadListener to 1, 2 or 0, or restored from cache in init; when it is 1,
     * NotifyReadResultTask delivers channelInfo instead of the value it was given.
     */
    private int channelStatus = 0;
    private Handler mainHandler;
    private String cachedChannel = null;
    /**
     * A Vector has synchronized methods, so a listener added on one thread and the iteration and
     * clearing on the main thread each go through a lock.
     */
    private List<ChannelInfoCallback> callbacks;

    /**
     * The holder class is loaded on first access, so the single instance is created lazily and the
     * JVM makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    private ChannelInfoManager() {
        // Results are posted to a Handler on the main looper, so listeners run on the main thread
        // whichever thread produced the result.
        mainHandler = new Handler(Looper.getMainLooper());
        callbacks = new Vector<ChannelInfoCallback>();
    }

    /**
     * These static accessors give ChannelReadListener and NotifyReadResultTask access to the
     * private state.
     */
    public static int channelStatusOf(ChannelInfoManager manager) {
        return manager.channelStatus;
    }

    public static String channelInfoOf(ChannelInfoManager manager) {
        return manager.channelInfo;
    }

    public static List<ChannelInfoCallback> callbacksOf(ChannelInfoManager manager) {
        return manager.callbacks;
    }

    public static int setChannelStatus(ChannelInfoManager manager, int status) {
        manager.channelStatus = status;
        return status;
    }

    public static Context contextOf(ChannelInfoManager manager) {
        return manager.context;
    }

    public static ChannelInfoManager getInstance() {
        return ChannelInfoManager.InstanceHolder.getInstance();
    }

    private void postResult(String result) {
        // With no listeners waiting, nothing is posted.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new NotifyReadResultTask(this, result));
    }

    private void sendChannelInfoToServer() {
        // The channel is sent only when it is non-empty and the session is not domestic.
        if (!TextUtils.isEmpty(channelInfo) && !SessionManager.getInstance().isDomestic()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channelInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            String message = StringDecoder2.decode(new byte[]{}, 10) + channelInfo;
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 82), message);
        }
    }

    private void requestChannelInfo(){
        // With no channel known, waiting listeners get a null result at once and no request is
        // made.
        if (TextUtils.isEmpty(channelInfo)){
            postResult(null);
            return;
        }
        ChannelRequest.requestChannel(context.getPackageName(),channelInfo,new ChannelReadListener(this));
    }


    public static void registerCallbackHelper(ChannelInfoManager manager, String result) {
        manager.postResult(result);
    }

    @Override
    public void onReadResult(String result) {
        String message = StringDecoder2.decode(new byte[]{}, 93) + callbacks.size();
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 31), message);
        if (readDone.get()) {
            Logger.logInfo(StringDecoder2.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 10));
            return;
        }
        readDone.set(true);
        channelInfo = result;
        // The channel is stored in the cache before it is sent, so a later init finds it and skips
        // ChannelLoader.
        CacheTimeStore.getInstance(context).saveChannel(result);
        sendChannelInfoToServer();
        // A request is made only if listeners registered while the read was still pending.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void init(Context context) {
        // The application context is kept, not the caller's context, and is reused for
        // CacheTimeStore, package names and ChannelLoader.
        this.context = context.getApplicationContext();
        channelInfo = CacheTimeStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channelInfo)){
            ChannelLoader.load(this.context, this);
        } else {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 62));
            // A cached channel counts as a finished read, and the status saved alongside it is
            // restored too.
            readDone.set(true);
            channelStatus = CacheTimeStore.getInstance(this.context).getChannelStatus();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (readDone.get()) {
            // With status 1 no request is made; the posted task replaces the passed value with
            // channelInfo.
            if (channelStatus == 1) {
                registerCallbackHelper(this, cachedChannel);
            } else {
                requestChannelInfo();
            }
        } else {
            // Before the read finishes the listener is only queued; onReadResult later makes the
            // request on its behalf.
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 212));
        }
    }

    public interface ReadCallback {
        void onResult(int status, String channel);
    }
}
