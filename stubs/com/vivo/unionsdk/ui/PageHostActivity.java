package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/* Stand-in for the vivo union SDK's host activity: shows the page whose class the extra "page" names, with the
 * other string extras as its parameters, and hands it the activity's lifecycle. */
public class PageHostActivity extends Activity {
    public static final String EXTRA_PAGE = "page";
    private BasePage page;

    private Map<String, String> params(Intent intent) {
        Map<String, String> map = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!EXTRA_PAGE.equals(key) && extras.get(key) instanceof String) {
                    map.put(key, extras.getString(key));
                }
            }
        }
        return map;
    }

    public BasePage getPage() {
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            page = (BasePage) Class.forName(getIntent().getStringExtra(EXTRA_PAGE))
                    .getConstructor(Activity.class, Map.class).newInstance(this, params(getIntent()));
        } catch (Exception e) {
            finish();
            return;
        }
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page instanceof BaseLayer) {
            ((BaseLayer) page).onShow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (page instanceof BaseLayer) {
            page.params.putAll(params(intent));
            ((BaseLayer) page).onUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
