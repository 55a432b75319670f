/*
 * Holds one process-wide set of device identifiers: an OAID, a VAID and a support status. They are
 * filled in when initIdentifiers is called. If the manufacturer matches a check, the values are
 * read at once through IdentifierUtils, using the context stored earlier by setContext. Otherwise
 * the MdidSdkHelper SDK is started with a dynamic-proxy listener that copies identifiers from the
 * IdSupplier it delivers, and OpenIdHelper is asked as well, with its result arriving through the
 * internal callback. The getters return whatever has arrived so far, so they may give null, or -1
 * for the status, until a source reports.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.util.OaidCallback;
import com.vivo.mobilead.identifier.openid.OpenIdHelper;
import com.vivo.mobilead.provider.IdentifierUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidManager {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile OaidManager instance;
    private String oaid;
    private String vaid;
    private boolean callbackReceived;
    /**
     * Stays -1 until loadIdentifiers runs, then becomes 1, 0 or 2 as queryIdStatus decides.
     */
    private int idStatus = -1;
    private Context appContext;
    /**
     * Receives results from OpenIdHelper. Success overwrites oaid, while failure only clears the
     * received flag and keeps any earlier oaid.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String identifier) {
            callbackReceived = true;
            oaid = identifier;
        }

        @Override
        public void onFailure(Exception e) {
            callbackReceived = false;
        }
    };

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception, from the manufacturer check or the IdentifierUtils path, is swallowed, so
     * this never throws and the identifiers simply stay unset.
     */
    public void initIdentifiers(Context context) {
        try {
            // This path reads appContext rather than the context argument, so setContext must have
            // been called first.
            if (isSupportedDevice()) {
                loadIdentifiers();
            } else {
                try {
                    // These lookups throw when the classes are absent, which skips InitSdk and
                    // goes to the log call; OpenIdHelper is still consulted afterwards.
                    Class.forName(StringDecoder.decode(new byte[]{}, 182));
                    Class.forName(StringDecoder.decode(new byte[]{}, 14));
                    Class.forName(StringDecoder.decode(new byte[]{}, 29));
                    // A proxy sends every listener method, whatever its name, to the same handler,
                    // which looks only at argument count and type.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    if (args == null) {
                                        return null;
                                    }
                                    // The supplier is either the only argument or the second one
                                    if (args.length == 1) {
                                        handleSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleSupplier(args[1]);
                                    }
                                    return null;
                                }

                                // Arguments that are not an IdSupplier are ignored. Errors from
                                // the getters are dropped, so oaid stays unchanged if getOAID
                                // fails, and only vaid stays unchanged if getVAID alone fails.
                                private void handleSupplier(Object supplierObj) {
                                    if (supplierObj instanceof IdSupplier) {
                                        IdSupplier supplier = (IdSupplier) supplierObj;

                                        try {
                                            oaid = supplier.getOAID();
                                            vaid = supplier.getVAID();
                                        } catch (Throwable e) {
                                        }
                                    }

                                }
                            }));
                } catch (Throwable e) {
                    sdklog.core.SdkLog.log(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 233));

                }
                // Runs whether or not the SDK started, so its callback may replace an oaid already
                // set by the proxy listener.
                OpenIdHelper.getOpenIds(context, callback);
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null or empty manufacturer gives false. Otherwise the lowercased name is checked against
     * two fixed strings, one by substring and one by prefix.
     */
    private static boolean isSupportedDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 193)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder2.decode(new byte[]{}, 146));
    }

    public String getOaid() {
        return oaid;
    }

    private void loadIdentifiers() {
        IdentifierUtils.init(appContext);
        oaid = IdentifierUtils.getOaid(appContext);
        vaid = IdentifierUtils.getVaid(appContext);
        idStatus = queryIdStatus(appContext);
    }

    public String getVaid() {
        return vaid;
    }

    /**
     * Null contexts and contexts without an application context are ignored. The context passed in
     * is stored as it is.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.appContext = context;
        }
    }

    /**
     * The status string from IdentifierUtils maps to 1 or 0 for two known values. Any other value,
     * a null, or an exception gives 2.
     */
    private int queryIdStatus(Context context) {
        try {
            String versionInfo = IdentifierUtils.getSupportStatus(context);
            if (StringDecoder2.decode(new byte[]{}, 8).equals(versionInfo)) {
                return 1;
            } else if (StringDecoder2.decode(new byte[]{}, 90).equals(versionInfo)) {
                return 0;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    public int getIdStatus() {
        return idStatus;
    }

}
