package app.startup;

import ads.sdk.runtime.AdSdkManager;
import app.base.Singleton;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.ThreadUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class StartupManager extends Singleton {

    /**
    * 获取Singleton对象
    */
    public static StartupManager getManager() { return (StartupManager) Singleton.getInstance(StartupManager.class); }



    public interface StartupListener {

    }

    public static final List<String> classNames = new ArrayList<String>();

    public final List<StartupTask> tasks = new ArrayList<StartupTask>();


    public boolean initialized = false;

    // The decoded value is not used; the call is kept as the class initialiser makes it.
    static {
        StringDecoder.decode(new byte[]{}, 228);
    }

    public StartupManager() {

    }

    public interface CompletionCallback {
        void onDone();
    }

    public CompletionCallback callback = null;


    public final void loadAllTasks() {
        for (String className : classNames) {
            loadTask(className);
        }
    }

    public final boolean loadTask(String className) {
        if (className == null) return false;
        try {
            Class<?> clz = Class.forName(className);
            if (StartupTask.class.isAssignableFrom(clz) == false) return false;
            StartupTask task = (StartupTask) (clz.newInstance());
            if (task.isEnabled(AdSdkManager.obtain().getApplication())) {
                tasks.add(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }


    public void notifyFinished(int state) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 86) + state);
        if (this.callback != null) {

            if (state == 2) {

                AppLog.debug(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 71));
            }

            ThreadUtils.runOnMain(new Runnable() {

                @Override
                public void run() {
                    CompletionCallback cb = callback;
                    if (cb != null) {
                        cb.onDone();
                        callback = null;
                    }

                }
            });
        }
    }

    public void startDelayed() {
        MainThreadPoster.postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyFinished(2);
            }
        }, 5000L);
    }

    public void init() {
        if (initialized == true) return;
        initialized = true;
        loadAllTasks();
        if (classNames.size() > 0) {

            startDelayed();
        } else {
            notifyFinished(1);
        }
    }
}
