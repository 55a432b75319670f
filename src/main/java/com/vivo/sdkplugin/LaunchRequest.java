/*
 * The request holds a fixed chain of three actions and the index of the next one. start() resets
 * the index, and each proceed() runs exactly one action, so the chain moves on only when each
 * action calls proceed() back. After all three have run, the next proceed() reports success to
 * AuthenticManager. An action that never calls proceed() stops the chain, and this class then
 * reports nothing.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.action.Action;
import com.vivo.sdkplugin.action.LaunchAction;
import com.vivo.sdkplugin.action.Request;
import com.vivo.sdkplugin.action.ShareAction;
import com.vivo.sdkplugin.action.ValidateAction;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.task.AuthenticManager;

/**
 * The verify request: runs validate, launch check and share in turn; each step calls proceed() to go on,
 * and after the last one the verify succeeds.
 */
public class LaunchRequest implements Request {
    private final Action[] actions = {new ValidateAction(), new LaunchAction(), new ShareAction()};
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String sharePlatform;
    private final String shareType;
    private final String shareUrl;
    private final String shareText;
    /**
     * Index of the action that the next proceed() runs; it goes from 0 to 3, and 3 means the chain
     * is done.
     */
    private int next;

    private LaunchRequest(AuthenticCallback callback, Activity activity, String packageName, String sessionId,
            String openId, String userName) {
        this.callback = callback;
        this.activity = activity;
        // The getters return the constructor arguments in order: getSharePlatform gives
        // packageName, getShareType gives sessionId, getShareUrl gives openId and getShareText
        // gives userName.
        this.sharePlatform = packageName;
        this.shareType = sessionId;
        this.shareUrl = openId;
        this.shareText = userName;
    }

    public static LaunchRequest create(AuthenticCallback callback, Activity activity, String packageName,
            String sessionId, String openId, String userName) {
        return new LaunchRequest(callback, activity, packageName, sessionId, openId, userName);
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < actions.length) {
            // The index moves on before execute runs, so an action that calls proceed() from
            // inside execute gets the following action rather than itself again.
            actions[next++].execute(this);
        } else {
            AuthenticManager.getInstance().onAuthSuccess();
        }
    }
}
