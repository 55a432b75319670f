/*
 * Turns a loaded real-name answer into the game's callback: a flag and an age, or a failure.
 */
package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/** Hands the web route's real-name answer to the game's callback: status "1" or "true" is real-named. */
public class RealNameCallbackWrapper implements DataLoadListener {
    public final UnionSdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameCallbackWrapper(UnionSdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // Any other result type, including null, is reported as a failure with a null error.
        if (!(result instanceof RealNameResult)) {
            onDataLoadFailed(null);
            return;
        }
        RealNameResult info = (RealNameResult) result;
        String status = info.getRealNameStatus();
        // "1" counts, and so does "true" in any letter case, since Boolean.parseBoolean ignores
        // case; null, "0" or "yes" give false.
        boolean realName = "1".equals(status) || Boolean.parseBoolean(status);
        int age = -1;
        // Age stays -1 unless the text is all digits: "18" gives 18, while "18y" or "" gives -1;
        // parseInt throws for a digit string beyond the int range.
        if (!TextUtils.isEmpty(info.getAge()) && TextUtils.isDigitsOnly(info.getAge())) {
            age = Integer.parseInt(info.getAge());
        }
        callback.onGetRealNameInfoSucc(realName, age);
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onGetRealNameInfoFailed();
    }
}
