/*
 * Delivers a cached login token to queued ResultCallbacks and forwards union SDK account events to
 * listeners. addCallback queues a callback and then runs dispatchToken either at once, when a
 * stored boolean flag is true, or two seconds later through the main-thread poster. dispatchToken
 * falls back to a stored string when the token is null or empty, passes the token to each queued
 * callback and removes it. registerCallback hooks the union SDK so that login, cancel and logout
 * reach both the listener passed in and the listener field.
 */
package app.vivo.account;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import account.callback.listener.AccountListener;
import account.callback.listener.ResultCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.CopyOnWriteArrayList;

public class LoginManager {
    public AccountListener listener;
    public String cachedToken;
    /**
     * CopyOnWriteArrayList lets dispatchToken remove entries inside its for-each loop, because the
     * iterator walks a snapshot and does not throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ResultCallback> pendingCallbacks;
    public static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public LoginManager() {
        pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    public void dispatchToken(String token) {
        this.cachedToken = token;
        // The stored value is read with a default of "", so in this branch cachedToken ends up
        // non-null, though it may still be empty.
        if (token == null || token.isEmpty()) {
            this.cachedToken = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 79), "");
        }
        if (pendingCallbacks == null) {
            return;
        }
        for (ResultCallback callback : pendingCallbacks) {
            if (callback != null) {
                callback.onResult(cachedToken);
            }
            // Each callback is removed once it has been answered, so it gets one result; to get
            // another it must be queued again through addCallback.
            pendingCallbacks.remove(callback);
        }
    }

    public void addCallback(ResultCallback callback) {
        // The contains check keeps the same callback from being queued twice and answered twice in
        // one dispatch.
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
        if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 225), false)) {
            dispatchToken(cachedToken);
        } else {
            // With the flag false, a callback added at 0 ms is answered at about 2000 ms with
            // whatever cachedToken holds then, so a token set through setCachedToken in the
            // meantime is the one delivered.
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchToken(cachedToken);
                }
            }, 2000L);
        }
    }

    public void setCachedToken(String token) {
        this.cachedToken = token;
    }

    public void registerCallback(Activity activity, AccountListener listener) {
        // Register VivoAccountCallback 
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String token, String ticket) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 176) + token);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUsername(token);
                accountInfo.setToken(ticket);
                accountInfo.setUid(uid);
                if (listener != null) {
                    listener.onVivoAccountLogin(uid, token, ticket);
                }
                // The argument listener and the listener field are each notified only when they
                // are non-null; the same check is repeated for cancel and logout.
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onVivoAccountLogin(uid, token, ticket);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 71));
                if (listener != null) {
                    listener.onVivoAccountLoginCancel();
                }
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int resultCode) {
                String code = StringDecoder2.decode(new byte[]{}, 241) + resultCode;
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 89), code);
                if (listener != null) {
                    listener.onVivoAccountLogout(resultCode);
                }
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onVivoAccountLogout(resultCode);
                }
            }
        });
    }
}
