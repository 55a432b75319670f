/*
 * Finds the app's distribution channel on a task run by TaskExecutor. It reads the channel from
 * the installed APK, picking a reader by the mode ChannelReaderUtil reports. A valid local channel
 * goes straight to the callback. When the read gives no valid channel or throws, the lookup is
 * handed to NetChannelReader with the same callback, so delivery is then up to that reader.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class ChannelLoader {

    /**
     * The package name always comes from the given context, so the channel read is the calling
     * app's own.
     */
    public static void load(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ChannelInfoTask(context, context.getPackageName(), callback));
    }

    /**
     * Holds everything one lookup needs: the context exactly as passed in, the package to inspect
     * and the callback that receives the channel.
     */
    public static class ChannelInfoTask implements Runnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelInfoTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With no callback there is no one to report to, so the task stops before touching the
            // package manager or the APK.
            if (callback == null) {
                return;
            }
            String channel = null;
            try {
                PackageManager packageManager = this.context.getPackageManager();
                // Flags 0 requests no extra metadata. Only sourceDir, the path of the installed
                // APK, is used, and a missing package throws into the catch below.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
                File apkFile = new File(applicationInfo.sourceDir);
                // Mode 1 selects V1ChannelReader and mode 2 selects V2ChannelReader. Any other
                // mode keeps the result of ChannelReaderUtil.readChannel.
                int mode = ChannelReaderUtil.getMode(apkFile, this.packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, this.packageName);
                if (mode == 1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, this.packageName);
                } else if (mode == 2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, this.packageName);
                }

                if (channelInfo.isRight()) {
                    channel = channelInfo.getChannel();
                    Logger.info(StringDecoder.decode(new byte[]{}, 95),
                            StringDecoder.decode(new byte[]{}, 97) + channel);
                    // The return after delivering keeps a successful local read from also starting
                    // the network lookup.
                    callback.onReadResult(channel);
                    return;
                }

                // Local reading failed: fall back to the network lookup
                if (channelInfo.mException != null) {
                    // When the reader captured an exception it is logged, otherwise a plain
                    // message is logged. Either way the network lookup follows.
                    Logger.info(StringDecoder2.decode(new byte[]{}, 172),
                            StringDecoder.decode(new byte[]{}, 116), channelInfo.mException);
                } else {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 52),
                            StringDecoder2.decode(new byte[]{}, 60));
                }
                NetChannelReader.getChannelInfo(this.context, this.packageName, callback);
            } catch (Exception e) {
                // Any exception, such as a missing package or a failure reading the APK, also
                // falls through to the network lookup.
                Logger.error(StringDecoder2.decode(new byte[]{}, 50),
                        StringDecoder2.decode(new byte[]{}, 219), e);
                NetChannelReader.getChannelInfo(this.context, this.packageName, callback);
            }
        }
    }
}
