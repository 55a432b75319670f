/*
 * Defines ad agents that follow activity creation, resume and pause, with separate prepare and
 * context-taking init steps whose order is left to callers.
 */
package app.ad.util.runtime.service.lifecycle;

import android.app.Activity;
import android.content.Context;

/*
 * The ad agents' part of the app's lifecycle.
 */
public interface AdLifecycleService {
    void onActivityResume(Activity activity);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void prepare();

    void init(Context context);
}
