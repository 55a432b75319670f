package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;
import java.util.Map;

/* Stand-in for the vivo union SDK's page base: a page shown inside the host activity (PageHostActivity), with
 * the host's activity and the page's parameters. */
public class BasePage {
    protected final Activity activity;
    protected final Map params;

    public BasePage(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        setupOrientation();
    }

    public void setupOrientation() {
    }

    /** True when the page took the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
