package app.startup;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import account.callback.Callback2;
import app.module.base.runtime.service.lifecycle.LifecycleModuleCallback;

@ServiceImpl
public class StartupService implements LifecycleModuleCallback {


    @Override
    public void init(Context context) {
        StartupManager.getManager().init();
    }

    @Override
    public void runWithCallback(final Callback2 callback) {
        StartupManager.getManager().setCallback(new StartupManager.CompletionCallback() {
            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onAppCreate(Application application) {

    }
}
