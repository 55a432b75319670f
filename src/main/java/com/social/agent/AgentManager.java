/*
 * A stateless singleton. Every support query returns false. Each request calls its receiver's
 * deliver(null) on the caller's thread before returning. init and share only write a debug log.
 */
package com.social.agent;

import android.app.Activity;

import java.util.HashMap;

import app.ad.core.ResultReceiver;
import app.ads.util.runtime.AppLog;

/**
 * The social agents (sign-in, share and customer service of a social app, each by its type): tells them of the
 * activities and hands each request to the agent of its type. The app ships no agent: a request is answered at once
 * with no result (null), which the callers take as a failure.
 */
public final class AgentManager {
    private static final AgentManager INSTANCE = new AgentManager();
    private AgentManager() {
    }

    public static AgentManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        AppLog.debug("AgentManager", "social agents: none");
    }

    // no agent to tell of the activities
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public boolean isSupportSocialAgent(int type) {
        // False for every type, including values that match no agent.
        return false;
    }

    public void login(int type, ResultReceiver receiver) {
        // The receiver is called before login returns; a null receiver throws NullPointerException
        // here.
        receiver.deliver(null);
    }

    public void updateUserInfo(int type, ResultReceiver receiver) {
        receiver.deliver(null);
    }

    public void openWxCustomer(String extraMap, String mark, ResultReceiver receiver) {
        receiver.deliver(null);
    }

    public void share(HashMap<String, String> data) {
        // The map appears in the log through HashMap.toString, for example {title=x}.
        AppLog.debug("AgentManager", "share: no agent for " + data);
    }
}
