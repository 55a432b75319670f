package com.quanerel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ads.banner.CyveVia;
import ads.banner.SplashManager;
import app.config.loader.AdConfig;
import ads.sdk.runtime.SdkBootstrap;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import ads.sdk.runtime.EventCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeeplinkActivity extends Activity {
    private final String TAG = StringDecoder2.decode(new byte[]{}, 245);
    private Bundle intentBundle;
    private Uri intentData;
    private final String TASK_DATA = StringDecoder.decode(new byte[]{}, 242);

    public DeeplinkActivity() {
    }

    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        } else {
            HashMap<String, String> params = new HashMap();
            String action = intent.getAction();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 130) + intent);
            Bundle extras = intent.getExtras();
            String key;
            Object value;
            if (extras != null) {
                Set<String> keys = extras.keySet();
                Iterator extraKeyIterator = keys.iterator();

                while (extraKeyIterator.hasNext()) {
                    key = (String) extraKeyIterator.next();
                    AppLog.debug(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 165) + key + StringDecoder2.decode(new byte[]{}, 23) + extras.get(key));
                    value = extras.get(key);
                    if (value != null) {
                        if (value instanceof String) {
                            params.put(key, extras.getString(key));
                        } else if (value instanceof Long) {
                            params.put(key, String.valueOf(extras.getLong(key)));
                        } else if (value instanceof Integer) {
                            params.put(key, String.valueOf(extras.getInt(key)));
                        } else if (value instanceof Boolean) {
                            params.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            params.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }
            } else {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 35));
            }

            Uri uri = intent.getData();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 55) + uri);
            if (!TextUtils.isEmpty(action) && uri != null) {
                key = uri.getHost();
                value = uri.getScheme();
                AppLog.debug(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 78) + key + StringDecoder.decode(new byte[]{}, 231) + value);
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 46), (String) value) && key != null && key.startsWith(StringDecoder2.decode(new byte[]{}, 47))) {
                    Set<String> keys = uri.getQueryParameterNames();
                    Iterator paramNameIterator = keys.iterator();

                    while (paramNameIterator.hasNext()) {
                        String keyName = (String) paramNameIterator.next();
                        String paramValue = uri.getQueryParameter(keyName);
                        params.put(keyName, paramValue);
                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 188) + keyName + StringDecoder2.decode(new byte[]{}, 77) + paramValue);
                    }
                }
            }

            return params;
        }
    }

    public void getActivityList() {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(StringDecoder.decode(new byte[]{}, 200));
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfo = mActivityManager.getRunningTasks(10);
        if (mRunningTaskInfo != null) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < mRunningTaskInfo.size(); ++i) {
                Log.d(StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 128) + mRunningTaskInfo.get(i).baseActivity.toShortString() + StringDecoder2.decode(new byte[]{}, 171) + mRunningTaskInfo.get(i).id);
                String name = mRunningTaskInfo.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(name)) {
                    if (i == mRunningTaskInfo.size() - 1) {
                        sb.append(name);
                    } else {
                        sb.append(name + StringDecoder2.decode(new byte[]{}, 195));
                    }
                }
            }

            if (sb.length() > 0) {
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 112), sb.toString());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.debug(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 68));
        AdConfig.getInstance().loadConfig(this);
        Intent intent = this.getIntent();
        HashMap<String, String> params = this.parserIntentForScheme(intent);
        if (params != null && params.size() > 0) {
            CyveVia.getInstance().setDeeplinkParams(params);
        }

        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            SdkBootstrap.onNewIntent(null, intent);
            this.finish();
        } else {
            SplashManager.getInstance().onResumed(this);
            EventCache.updateLevel(2);
            if (this.getIntent() != null) {
                Bundle bundle = this.getIntent().getExtras();
                if (bundle != null) {
                    this.intentBundle = new Bundle(bundle);
                }

                if (this.getIntent().getDataString() != null) {
                    this.intentData = this.getIntent().getData();
                }
            }

            SplashManager.getInstance().onActivityCreate(this, this.intentData, this.intentBundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.verbose(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 98) + requestCode);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 236), System.currentTimeMillis());
                    }

                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 203) + permissions[i] + StringDecoder2.decode(new byte[]{}, 70) + grantResults[i]);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    EventCache.sendSimpleEvent(StringDecoder2.decode(new byte[]{}, 201));
                }

                SplashManager.getInstance().launchDirectly(this);
            default:
        }
    }
}
