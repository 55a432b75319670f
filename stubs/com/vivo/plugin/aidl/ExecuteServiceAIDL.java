package com.vivo.plugin.aidl;

import android.os.RemoteException;

/* Stand-in for the AIDL interface of the vivo service app's command service (the service app is not rebuilt). */
public interface ExecuteServiceAIDL {
    void doCommand(String commandKey, String jsonArg, String packageName, int flags) throws RemoteException;

    boolean checkApkAbility(String key, String arg1, String arg2) throws RemoteException;
}
