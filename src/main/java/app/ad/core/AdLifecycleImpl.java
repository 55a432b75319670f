/*
 * Forwards activity create, resume and pause, plus app init, to the AgentManager singleton as the
 * ServiceImpl behind AdLifecycleService.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;

import com.social.agent.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.util.runtime.service.lifecycle.AdLifecycleService;

@ServiceImpl
public class AdLifecycleImpl implements AdLifecycleService {
    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void prepare() {
        // Only obtains the singleton, creating it early without calling its init.
        AgentManager.getInstance();
    }

    @Override
    public void init(Context context) {
        AgentManager.getInstance().init();
    }
}
