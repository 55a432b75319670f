package com.vivo.unionsdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.cmd.ServiceApp;
import com.vivo.unionsdk.task.LoginHelper;

/* Stand-in for the vivo union SDK's session with the vivo service app (not rebuilt). connect() reaches the
 * service-app stand-in (cmd.ServiceApp) at once: state 0 (connected), then LoginHelper.onInitComplete(0), as the
 * service app's answer would. States: 0 connected, 1 connecting, 3 not connected. */
public class SessionController {
    private final Context context;
    private final int appType;
    private ServiceTransport transport;
    private int state = 3;

    public SessionController(Context context, String appKey, int appType, boolean debug) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    public void connect() {
        state = 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            transport = new ServiceTransport(ServiceApp.version(context));
            transport.registerClient(appType);
            state = 0;
            LoginHelper.getInstance().onInitComplete(0);
        });
    }

    public void reset() {
        transport = null;
        state = 3;
    }

    public ServiceTransport getTransport() {
        return transport;
    }

    public int getState() {
        return state;
    }

    /** The service app's account token, as the service app stand-in holds it. */
    public String getCopyPath() {
        return ServiceApp.accountToken(context);
    }

    public int getMessageCount() {
        return 0;
    }
}
