package com.vivo.unionsdk.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.remote.callback.ConnectCallback;

/* Stand-in for the vivo union SDK's remote service link: instead of binding the vivo service app, which is not
 * rebuilt, it connects to the service-app stand-in (cmd.CommandClient). */
public class ServiceTransport {
    private final Context context;
    private final String servicePackage;
    private final ConnectCallback callback;
    private ExecuteServiceAIDL service;

    public ServiceTransport(Context context, String servicePackage, int flags, int version, ConnectCallback callback) {
        this.context = context;
        this.servicePackage = servicePackage;
        this.callback = callback;
    }

    public void open() {
        service = new ExecuteServiceAIDL() {
            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int flags) throws RemoteException {
                CommandClient.getInstance().receive(packageName, commandKey, jsonArg);
            }

            @Override
            public boolean checkApkAbility(String key, String arg1, String arg2) throws RemoteException {
                return CommandClient.getInstance().checkApkAbility(key);
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnectResult(0));
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }
}
