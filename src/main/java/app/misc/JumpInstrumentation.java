package app.misc;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.config.loader.AdConfig;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config3.ProcessUtil;

public class JumpInstrumentation extends Instrumentation {


    private Instrumentation base;


    private static final String TAG = null;

    public JumpInstrumentation(Instrumentation base) {
        this.base = base;
    }


    private Intent getJpIntent(Context activityContext, Intent intent) {
        if (ProcessUtil.checkFlagAndLog()) {
            return intent;
        }

        Uri dataUri = intent.getData();
        if (dataUri == null) {
            return intent;
        }

        String scheme = dataUri.getScheme();

        String path = dataUri.getPath();


        String id = dataUri.getQueryParameter(StringDecoder2.decode(new byte[]{}, 51));

        AppLog.verbose( StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 202) +
                scheme + StringDecoder.decode(new byte[]{}, 156) +
                path +
                StringDecoder2.decode(new byte[]{}, 147) +
                id);

        boolean isScheme = StringDecoder2.decode(new byte[]{}, 149).equals(scheme);
        boolean isPath = !TextUtils.isEmpty(path) && path.contains(StringDecoder2.decode(new byte[]{}, 32));


        boolean isId = !TextUtils.isEmpty(id) && (id.equals(StringDecoder2.decode(new byte[]{}, 121)) || id.equals(StringDecoder2.decode(new byte[]{}, 240))
                || dataUri.toString().contains(StringDecoder2.decode(new byte[]{}, 22)));
        boolean isConfig = isScheme && isPath && isId;


        AppLog.verbose( StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 58) + isConfig);

        if (!isConfig) {
            return intent;
        }

        String newIntentUri = AdConfig.getInstance().getConfigUrl();

        if (!TextUtils.isEmpty(newIntentUri)) {
            intent = new Intent();
            intent.setAction(StringDecoder2.decode(new byte[]{}, 128));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClassName(activityContext.getPackageName(), newIntentUri);
             AppLog.verbose( StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 22));
        }
        return intent;
    }

    public ActivityResult execStartActivity(Context who,
                                            IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {

        if (intent != null) {
            AppLog.trace( StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 137) + intent.getData());

        }
        intent = getJpIntent(who, intent);
        try {
            Method execStartActivity = Class.forName(StringDecoder.decode(new byte[]{}, 240)).getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 90),
                    Context.class, IBinder.class, IBinder.class, Activity.class,
                    Intent.class, int.class, Bundle.class);
            ActivityResult result = (ActivityResult) execStartActivity.invoke(base, who,
                    contextThread, token, target, intent, requestCode, options);
            return result;
        } catch (Exception e) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 250) + e);
        }

        return null;
    }


}
